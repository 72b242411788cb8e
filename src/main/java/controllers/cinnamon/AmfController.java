/*
 * Serves AMF remoting calls by decoding a raw HTTP body with a Cinnamon RequestProcessor and
 * sending back the encoded reply. The processor is built lazily from an XML config file and kept
 * in a field for later calls on the same instance. Each call first installs a PlayRequestContext,
 * then processes only bodies under 100000 bytes, and releases both MINA buffers in the finally
 * block.
 */
package controllers.cinnamon;

import java.io.File;

import javax.inject.Inject;

import org.apache.mina.common.ByteBuffer;
import org.spicefactory.cinnamon.config.CinnamonConfig;
import org.spicefactory.cinnamon.config.resource.FileSystemResource;
import org.spicefactory.cinnamon.config.xml.XmlConfigurationParser;
import org.spicefactory.cinnamon.io.RequestProcessor;
import org.spicefactory.cinnamon.service.RequestContext;

import play.Application;
import play.Logger;
import play.db.jpa.Transactional;
import play.mvc.Controller;
import play.mvc.Result;
import play.mvc.With;

/**
 * Play gateway for Cinnamon AMF remoting.
 **/
public class AmfController extends Controller {

	private final String PLAY_MODULE_ID = "AmfController";

	@Inject
	public AmfController(Application app) {
		this.app = app;
	}

	private Application app;
	private RequestProcessor _requestProcessor;

	/**
	 * Builds the processor only while the field is still null. The config path is "conf/" plus the
	 * cinnamon.config setting: "cinnamon.xml" gives "conf/cinnamon.xml", which is resolved through
	 * the application.
	 */
	protected void initCinnamon() {
		if (_requestProcessor == null) {
			String cfgPath = "conf/"
					+ app.configuration().getString("cinnamon.config");
			File configFile = app.getFile(cfgPath);
			FileSystemResource resource = new FileSystemResource(
					configFile.getAbsolutePath());
			XmlConfigurationParser xmlParser = new XmlConfigurationParser(
					resource, false);
			CinnamonConfig cinnamonConfig = xmlParser.build();
			_requestProcessor = new RequestProcessor(cinnamonConfig);
		}
	}

	@Transactional
	@With(BeforeAfterAction.class)
	public Result amf() {

		initCinnamon();
		// The context is set before processing, so code run inside process can reach the Play
		// request and response through RequestContext.
		RequestContext.setCurrentContext(new PlayRequestContext(
				_requestProcessor.getConfig(), request(), response()));

		// Stays an empty 200 when the body is rejected for size.
		Result result = ok();
		ByteBuffer requestBuffer = null;
		ByteBuffer responseBuffer = null;
		try {
			// A missing or non-numeric Content-Length throws NumberFormatException and yields a
			// 500.
			int len = Integer.parseInt(request().getHeader(
					play.mvc.Http.HeaderNames.CONTENT_LENGTH));
			// A length of 99999 is processed, while 100000 or more only logs and returns the empty
			// 200.
			if (len < 100000) { /* one hundred KB limit, beyond that it is probably too much data */

				// Wraps just the first len bytes of the raw body.
				requestBuffer = ByteBuffer.wrap(request().body().asRaw()
						.asBytes().toArray(), 0, len);
				responseBuffer = _requestProcessor.process(requestBuffer);

				// remaining() counts the bytes between position and limit, and exactly those bytes
				// are copied below.
				int responseLength = responseBuffer.remaining();
				response().setHeader(play.mvc.Http.HeaderNames.CONTENT_LENGTH,
						"" + responseLength);

				Logger.debug(PLAY_MODULE_ID + ", receive: " + len + ", send: "
						+ responseLength);
				// only the remaining bytes are sent, not the whole backing array
				byte[] sendBytes = new byte[responseLength];
				responseBuffer.get(sendBytes);
				result = ok(sendBytes).as("application/x-amf");
			} else {
				Logger.error(PLAY_MODULE_ID + ", receive: " + len + ", send: "
						+ 0 + " --> too many data !");
			}
		} catch (NumberFormatException e) {
			Logger.error(e.getMessage());
			return internalServerError();
		} finally {
			// The null checks are needed because the buffers stay null when parsing fails or the
			// size check rejects the body.
			if (requestBuffer != null) {
				requestBuffer.release();
			}
			if (responseBuffer != null) {
				responseBuffer.release();
			}
		}
		return result;
	}
}
