/*
 * Adapts a Play request and response pair to Cinnamon's RequestContext. Every create...Map
 * override returns a new empty HashMap, so no parameters, session values or application values are
 * taken from Play. Only getRequest and getResponse expose the Play objects.
 */
package controllers.cinnamon;

import java.util.HashMap;
import java.util.Map;

import org.spicefactory.cinnamon.config.CinnamonConfig;
import org.spicefactory.cinnamon.service.RequestContext;

import play.mvc.Http;

public class PlayRequestContext extends RequestContext {

	private final Http.Request request;
	private final Http.Response response;

	public PlayRequestContext(CinnamonConfig config, Http.Request request,
			Http.Response response) {
		super(config);
		this.request = request;
		this.response = response;
	}

	@Override
	protected Map<String, Object> createApplicationMap() {
		return new HashMap<String, Object>();
	}

	@Override
	protected Map<String, String> createInitMap() {
		return new HashMap<String, String>();
	}

	@Override
	protected Map<String, String> createParameterMap() {
		return new HashMap<String, String>();
	}

	@Override
	protected Map<String, String[]> createParameterValuesMap() {
		return new HashMap<String, String[]>();
	}

	@Override
	protected Map<String, Object> createRequestMap() {
		return new HashMap<String, Object>();
	}

	@Override
	protected Map<String, Object> createSessionMap() {
		return new HashMap<String, Object>();
	}

	/**
	 * Returned as Object, so callers must cast it to Http.Request; getResponse likewise needs a
	 * cast to Http.Response.
	 */
	@Override
	public Object getRequest() {
		return request;
	}

	@Override
	public Object getResponse() {
		return response;
	}
}
