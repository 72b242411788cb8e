// Stand-in for Spicefactory Cinnamon, which no registry serves.
package org.spicefactory.cinnamon.config;

import java.util.HashMap;

public class CinnamonConfig extends HashMap<String, Object> {
}
