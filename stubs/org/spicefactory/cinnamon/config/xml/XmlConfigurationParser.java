// Stand-in for Spicefactory Cinnamon, which no registry serves.
package org.spicefactory.cinnamon.config.xml;

import javax.xml.parsers.DocumentBuilderFactory;

import org.spicefactory.cinnamon.config.CinnamonConfig;
import org.spicefactory.cinnamon.config.resource.FileSystemResource;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlConfigurationParser {

	private final FileSystemResource resource;

	public XmlConfigurationParser(FileSystemResource resource, boolean validate) {
		this.resource = resource;
	}

	public CinnamonConfig build() {
		CinnamonConfig config = new CinnamonConfig();
		try {
			NodeList services = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(resource).getElementsByTagName("service");
			for (int i = 0; i < services.getLength(); i++) {
				Element service = (Element) services.item(i);
				config.put(service.getAttribute("name"),
						Class.forName(service.getAttribute("class")).newInstance());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return config;
	}
}
