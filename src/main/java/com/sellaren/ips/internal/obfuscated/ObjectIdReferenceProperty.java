/*
 * Bean property that reads an object id from JSON, binds the bean being built to that id and, when
 * the reader has a settable property, also stores the id through it. The copies made by withName,
 * withValueDeserializer and withNullProvider all share the same ObjectIdReader, so the generator,
 * resolver and settable property are the same across them.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.PropertyName;
import java.io.IOException;

/**
 * Property that deserializes an object id and binds it to the bean.
 */
public final class ObjectIdReferenceProperty extends BeanProperty
{
    protected final ObjectIdReader objectIdInfo;

    public ObjectIdReferenceProperty(ObjectIdReader objectIdInfo, PropertyConfig config) {
        super(objectIdInfo.propertyName, objectIdInfo.getConfig(), config,
                objectIdInfo.getValueDeserializer());
        this.objectIdInfo = objectIdInfo;
    }

    protected ObjectIdReferenceProperty(ObjectIdReferenceProperty src,
                                        ValueDeserializer2<?> deser, NullValueSource nva)
    {
        super(src, deser, nva);
        objectIdInfo = src.objectIdInfo;
    }

    protected ObjectIdReferenceProperty(ObjectIdReferenceProperty src, PropertyName transformer) {
        super(src, transformer);
        objectIdInfo = src.objectIdInfo;
    }

    @Override
    public BeanProperty withName(PropertyName transformer) {
        return new ObjectIdReferenceProperty(this, transformer);
    }

    @Override
    public BeanProperty withValueDeserializer(ValueDeserializer2<?> deser) {
        if (valueDeserializer == deser) {
            return this;
        }
        // If the null provider was the old deserializer, the new deserializer takes that role too,
        // keeping the two in step; otherwise the existing provider is kept.
        NullValueSource nva = (nullProvider == valueDeserializer) ? deser : nullProvider;
        return new ObjectIdReferenceProperty(this, deser, nva);
    }

    @Override
    public BeanProperty withNullProvider(NullValueSource nva) {
        return new ObjectIdReferenceProperty(this, valueDeserializer, nva);
    }

    @Override
    public void deserializeAndSet(JsonParser p, DeserializationContext ctxt, Object bean) throws IOException {
        deserializeAndSetReturning(p, ctxt, bean);
    }

    @Override
    public Object deserializeAndSetReturning(JsonParser p, DeserializationContext ctxt, Object bean)
            throws IOException {
        // When the check against VALUE_NULL passes, no id is read or bound, and null is returned
        // instead of the bean.
        if (p.a(JsonToken.VALUE_NULL)) {
            return null;
        }
        Object id = valueDeserializer.deserialize(p, ctxt);
        ObjectIdReader info = objectIdInfo;
        // The object that ctxt.a returns for this id, generator and resolver gets the bean bound
        // to it before any property is set.
        ctxt.a(id, info.idGenerator, info.idResolver).bindItem(bean);
        // also pass the id on to the settable property, if there is one
        BeanProperty lu = objectIdInfo.settableProperty;
        // With a settable property its return value becomes this method's result; without one the
        // bean itself is returned.
        if (lu != null) {
            return lu.setAndReturn(bean, id);
        }
        return bean;
    }

    @Override
    public AnnotatedMember getObjectIdInfo() {
        // Returns null, so callers get no annotated member for this property.
        return null;
    }

    @Override
    public void setValue(Object instance, Object value) throws IOException {
        setAndReturn(instance, value);
    }

    @Override
    public Object setAndReturn(Object instance, Object value) throws IOException {
        BeanProperty lu = objectIdInfo.settableProperty;
        // Setting a value directly works only through the settable property; without it every set
        // call fails.
        if (lu == null) {
            throw new UnsupportedOperationException(
                    "Should not call set() on ObjectIdProperty that has no SettableBeanProperty");
        }
        return lu.setAndReturn(instance, value);
    }
}
