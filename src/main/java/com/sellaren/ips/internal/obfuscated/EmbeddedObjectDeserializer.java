/*
 * A Jackson deserializer that accepts only an embedded-object token whose value is null or an
 * instance of the expected raw type. Any other token or value is reported to the context as a
 * mismatch for the named property.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Deserializer for values embedded via {@link JsonParser#getEmbeddedObject()}.
 */
public class EmbeddedObjectDeserializer extends com.fasterxml.jackson.databind.deser.std.z_2<Object> {
	protected final Annotations valueType;
	protected final String propertyName;

	public EmbeddedObjectDeserializer(Annotations valueType, String propertyName) {
		super(valueType);
		this.valueType = valueType;
		this.propertyName = propertyName;
	}

	@Override
	public Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
		Object value = null;
		if (jp.getCurrentToken() == JsonToken.VALUE_EMBEDDED_OBJECT) {
			value = jp.getEmbeddedObject();
			// Null passes without a type check, and an instance of any subtype of the raw type
			// also passes.
			if (value == null || valueType.getRawType().isAssignableFrom(value.getClass())) {
				return value;
			}
		}
		ctxt.reportMismatch(valueType, propertyName);
		return null;
	}
}
