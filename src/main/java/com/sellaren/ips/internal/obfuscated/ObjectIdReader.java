/*
 * Bundles what is needed to read object ids: the id property name, the id generator and resolver,
 * the id value deserializer, the settable property and the config. deserialize hands parsing to
 * the deserializer, and the reference-name and readability checks go to the generator. create is a
 * factory that only forwards to the protected constructor.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdResolver;

import com.fasterxml.jackson.databind.PropertyName;
import java.io.IOException;
import java.io.Serializable;

/**
 * Holds what is needed to read object ids.
 */
public class ObjectIdReader implements Serializable
{

    public final PropertyName propertyName;

    public final ObjectIdGenerator<?> idGenerator;
    public final ObjectIdResolver idResolver;
    protected final ValueDeserializer2<Object> valueDeserializer;
    public final BeanProperty settableProperty;

    public ValueDeserializer2<Object> getValueDeserializer() {
        return valueDeserializer;
    }

    public static ObjectIdReader create(Annotations config, PropertyName pname, ObjectIdGenerator<?> gen, ValueDeserializer2<?> deser, BeanProperty settable, ObjectIdResolver resolver) {
        return new ObjectIdReader(config, pname, gen, deser, settable, resolver);
    }

    public Object deserialize(JsonParser parser, DeserializationContext ctxt)
            throws IOException {

       return valueDeserializer.deserialize(parser, ctxt);
    }

    public boolean isValidReferenceName(String name, JsonParser parser) {

        // Relies on ObjectIdGenerator's isValidReferencePropertyName with the current parser.
        return this.idGenerator.isValidReferencePropertyName(name, parser);
    }

    protected ObjectIdReader(Annotations config, PropertyName pname, ObjectIdGenerator<?> gen, ValueDeserializer2<?> deser, BeanProperty settable, ObjectIdResolver resolver) {
        this.propertyName = pname;
        this.config = config;
        this.idGenerator = gen;
        this.idResolver = resolver;
        // Unchecked cast: the deserializer's type parameter is widened to Object without any
        // runtime check.
        this.valueDeserializer = (ValueDeserializer2<Object>) deser;
        this.settableProperty = settable;
    }

    public Annotations getConfig() {
        return this.config;
    }

    /**
     * Declared after the constructor, but final and assigned there like the other fields.
     */
    protected final Annotations config;

    public boolean isObjectIdReadable() {

        // Readability is whatever the generator's maySerializeAsObject reports.
        return idGenerator.maySerializeAsObject();
    }
}
