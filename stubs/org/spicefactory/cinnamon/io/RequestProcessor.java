// Stand-in for Spicefactory Cinnamon, which no registry serves.
package org.spicefactory.cinnamon.io;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.common.ByteBuffer;
import org.spicefactory.cinnamon.config.CinnamonConfig;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.*;
import flex.messaging.util.MethodMatcher;

public class RequestProcessor {

	private final CinnamonConfig config;

	public RequestProcessor(CinnamonConfig config) {
		this.config = config;
	}

	public CinnamonConfig getConfig() {
		return config;
	}

	public ByteBuffer process(ByteBuffer request) {
		SerializationContext context = SerializationContext.getSerializationContext();
		ActionMessage in = new ActionMessage();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			AmfMessageDeserializer reader = new AmfMessageDeserializer();
			reader.initialize(context, request.asInputStream(), null);
			reader.readMessage(in, new ActionContext());
			ActionMessage answer = new ActionMessage(in.getVersion());
			for (Object o : in.getBodies()) {
				MessageBody body = (MessageBody) o;
				String[] target = body.getTargetURI().split("\\.");
				Object service = config.get(target[0]);
				List<Object> args = Arrays.asList((Object[]) body.getData());
				Object result = new MethodMatcher().getMethod(service.getClass(), target[1], args)
						.invoke(service, args.toArray());
				answer.addBody(new MessageBody(body.getResponseURI() + "/onResult", null, result));
			}
			AmfMessageSerializer writer = new AmfMessageSerializer();
			writer.initialize(context, out, null);
			writer.writeMessage(answer);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return ByteBuffer.wrap(out.toByteArray());
	}
}
