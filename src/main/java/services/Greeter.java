/*
 * Prefixes the given name with "Hello "; a null name gives "Hello null".
 */
package services;

public class Greeter {

	public String hello(String name) {
		return "Hello " + name;
	}
}
