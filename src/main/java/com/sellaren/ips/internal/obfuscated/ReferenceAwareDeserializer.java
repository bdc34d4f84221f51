/*
 * Property deserializer that reuses an object already held in the target property. It reads the
 * current value through valueAccessor, reads JSON into that existing instance when there is one or
 * deserializes a new value otherwise, and writes back only when the result is a different object.
 * The set and setAndReturn overrides skip null values.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class ReferenceAwareDeserializer extends SettableProperty.Delegating {
    /**
     * Reads the property's current value from the instance being populated.
     */
    protected final AnnotatedMember valueAccessor;

    public static ReferenceAwareDeserializer create(SettableProperty base, AnnotatedMember valueAccessor) {
        return new ReferenceAwareDeserializer(base, valueAccessor);
    }

    @Override
    protected SettableProperty withDelegate(SettableProperty newDelegate) {
        // Keeps the same accessor when the delegate is replaced, so the reuse behavior survives
        // rewrapping.
        return new ReferenceAwareDeserializer(newDelegate, valueAccessor);
    }

    @Override
    public void deserializeAndSet(JsonParser p, DeserializationContext ctxt, Object intoValue) throws IOException {
        Object currentReference = valueAccessor.getValue(intoValue);
        Object actualReference;
        // Without an existing value a new one is deserialized; otherwise the parser's content is
        // read into the existing object.
        if (currentReference == null) {
            actualReference = delegate.deserialize(p, ctxt);
        } else {
            actualReference = delegate.deserializeWith(p, ctxt, currentReference);
        }
        // Identity comparison: if the existing object was updated in place nothing is written
        // back; any different result, including null, goes straight to the delegate's set.
        if (actualReference != currentReference) {
            delegate.set(intoValue, actualReference);
        }
    }

    @Override
    public Object deserializeSetAndReturn(JsonParser p, DeserializationContext ctxt, Object intoValue) throws IOException {
        Object currentReference = valueAccessor.getValue(intoValue);
        Object actualReference;
        if (currentReference == null) {
            actualReference = delegate.deserialize(p, ctxt);
        } else {
            actualReference = delegate.deserializeWith(p, ctxt, currentReference);
        }
        // Unlike deserializeAndSet, a null result is not written here and the instance is returned
        // as is.
        if (actualReference != currentReference && actualReference != null) {
            return delegate.setAndReturn(intoValue, actualReference);
        }
        return intoValue;
    }

    @Override
    public void set(Object instance, Object value) throws IOException {
        // A null value is dropped, leaving the property's current value in place.
        if (value != null) {
            delegate.set(instance, value);
        }
    }

    @Override
    public Object setAndReturn(Object instance, Object value) throws IOException {
        if (value != null) {
            return delegate.setAndReturn(instance, value);
        }
        return instance;
    }

    protected ReferenceAwareDeserializer(SettableProperty base, AnnotatedMember valueAccessor) {
        super(base);
        this.valueAccessor = valueAccessor;
    }
}
