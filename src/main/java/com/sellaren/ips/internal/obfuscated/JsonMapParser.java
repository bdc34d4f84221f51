/*
 * Turns a JSON string into a Map of strings. It creates a parser, reads it with JsonMapReader, and
 * closes the parser whether reading succeeds or fails.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

import kotlin.io.CloseableKt;

/**
 * Parses JSON encoded Map<String, String>.
 */
public final class JsonMapParser {

	public static final JsonMapParser INSTANCE = new JsonMapParser();

	private JsonMapParser() {
	}

	public static final Map<String, String> parse(String json) {
		try {
			Preconditions.requireParameterNotNull(json, "json");
			JsonParser parser = new JsonGeneratorFactory().createParser(json);
			Map<String, String> map;
			try {
				Preconditions.requireExpressionNotNull(parser, "jp");
				map = JsonMapReader.readStringMap(parser);
			} catch (Throwable e) {
				// On failure the parser is closed with the error as cause, so a failing close is
				// attached to it rather than replacing it, and then the original is rethrown.
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(parser, e);
				}
			}
			// On success the parser is closed with no cause, so an exception from close propagates
			// directly.
			CloseableKt.closeFinally(parser, (Throwable) null);
			return map;
		} catch (Throwable e) {
			// Any throwable, checked or not, leaves unchanged because rethrowUnchecked erases its
			// type.
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
