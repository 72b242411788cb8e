/*
 * Tests the application's POST /amf route using Play's test helpers and hand-built raw bodies. One
 * test sends two calls in one message and checks the reply. The other checks how an oversized or
 * non-numeric Content-Length header is handled.
 */
package controllers.cinnamon;

import static org.junit.Assert.*;
import static play.test.Helpers.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import play.mvc.Http;
import play.mvc.Result;
import play.test.WithApplication;

public class AmfControllerTest extends WithApplication {

	private Http.RequestBuilder post(String body) {
		return fakeRequest("POST", "/amf").bodyRaw(body.getBytes());
	}

	@Test
	public void answersEveryCallInOneAmfMessage() {
		// A template for one call body; N becomes 1 or 2, and the answer for that call appears
		// under /1/onResult or /2/onResult.
		String call = "\0\rgreeter.hello\0\2/N\0\0\0\13\n\0\0\0\1\2\0\3";
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured so the lines printed while the call runs can be matched, then
		// restored right after routing.
		System.setOut(new PrintStream(printed));
		// The six-byte prefix comes first, then one body per name, so the answers must keep this
		// order.
		Result result = route(app, post("\0\0\0\0\0\2" + call.replace('N', '1') + "Ann" + call.replace('N', '2') + "Bob"));
		System.setOut(out);
		assertEquals("application/x-amf", result.contentType().get());
		assertTrue(contentAsString(result).matches("(?s).*/1/onResult.*Hello Ann.*/2/onResult.*Hello Bob"));
		assertTrue(printed.toString().matches("(?s).*@Before amf call.*@After amf call.*"));
	}

	@Test
	public void refusesLongOrUnreadableContentLength() {
		// A declared length of 100000 gives an empty 200 reply, while a non-numeric length fails
		// with 500.
		Result tooLong = route(app, post("x").header(CONTENT_LENGTH, "100000"));
		assertEquals(200, tooLong.status());
		assertEquals("", contentAsString(tooLong));
		assertEquals(500, route(app, post("x").header(CONTENT_LENGTH, "many")).status());
	}
}
