// Stand-in for Spicefactory Cinnamon, which no registry serves.
package org.spicefactory.cinnamon.service;

import java.util.Map;

import org.spicefactory.cinnamon.config.CinnamonConfig;

public abstract class RequestContext {

	private static final ThreadLocal<RequestContext> current = new ThreadLocal<RequestContext>();

	public RequestContext(CinnamonConfig config) {
	}

	public static void setCurrentContext(RequestContext context) {
		current.set(context);
	}

	protected abstract Map<String, Object> createApplicationMap();
	protected abstract Map<String, String> createInitMap();
	protected abstract Map<String, String> createParameterMap();
	protected abstract Map<String, String[]> createParameterValuesMap();
	protected abstract Map<String, Object> createRequestMap();
	protected abstract Map<String, Object> createSessionMap();
	public abstract Object getRequest();
	public abstract Object getResponse();
}
