/*
 * Wraps the annotated action and prints a line to standard output before and after delegating to
 * it.
 */
package controllers.cinnamon;

import java.util.concurrent.CompletionStage;

import play.mvc.Action;
import play.mvc.Http;
import play.mvc.Result;

public class BeforeAfterAction extends Action.Simple {

	private void before(Http.Context ctx) {
		System.out.println("@Before amf call");
	}

	private void after(Http.Context ctx) {
		System.out.println("@After amf call");
	}

	public CompletionStage<Result> call(Http.Context ctx) {
		before(ctx);
		// after runs once the delegate has returned its CompletionStage, which may not have
		// completed yet.
		CompletionStage<Result> result = delegate.call(ctx);
		after(ctx);
		return result;
	}
}
