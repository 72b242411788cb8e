// Stand-in for Spicefactory Cinnamon, which no registry serves.
package org.spicefactory.cinnamon.config.resource;

import java.io.File;

public class FileSystemResource extends File {

	public FileSystemResource(String path) {
		super(path);
	}
}
