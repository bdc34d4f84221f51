/*
 * Describes a property from an accessor, plus raw and converted values and two serializers
 * supplied later through setHandlers. A missing accessor is replaced by a shared empty one and its
 * config by EMPTY_CONFIG, so the getters never dereference null metadata.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;

public class PropertyBuilder extends BaseWrapper {

    protected final BeanProperty2 metadata;

    protected Object rawValue;

    protected Object value;

    protected final TypeDeserializer owner;

    protected ValueSerializer<Object> valueSerializer;

    protected ValueSerializer<Object> valueDeserializer;

    public PropertyBuilder(TypeDeserializer b, BeanProperty2 metadata) {
        super(metadata == null ? PropertyConfig.EMPTY_CONFIG : metadata.getConfig());
        owner = b;
        this.metadata = (metadata == null) ? EMPTY_ACCESSOR : metadata;
    }

    private static final BeanProperty2 EMPTY_ACCESSOR = new BeanProperty2.Empty();

    public void setHandlers(Object rawValue, Object value, ValueSerializer<Object> serializer,
                            ValueSerializer<Object> deserializer) {
        this.rawValue = rawValue;
        this.value = value;
        this.valueDeserializer = deserializer;
        this.valueSerializer = serializer;
    }

    @Override
    public Annotations getType() {
        return metadata.getType();
    }

    @Override
    public PropertyName getPropertyName() {
        return new PropertyName(getName());
    }

    @Override
    public AnnotatedMember getMetadata() {
        return metadata.getMember();
    }

    /**
     * A String raw value is returned as is, and any other value goes through String.valueOf, so 5
     * gives "5" and null gives "null".
     */
    @Override
    public String getName() {
        return (rawValue instanceof String) ? ((String) rawValue) : String.valueOf(rawValue);
    }
}
