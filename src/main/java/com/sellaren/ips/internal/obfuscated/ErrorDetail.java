package com.sellaren.ips.internal.obfuscated;

/**
 * One object id that was referenced but never resolved: the id, the type it was wanted as and
 * where the reference was read.
 */
public class ErrorDetail {
    private final Object id;
    private final Class<?> type;
    private final ValueDeserializer location;

    public ErrorDetail(Object id, Class<?> type, ValueDeserializer location) {
        this.id = id;
        this.type = type;
        this.location = location;
    }

    public Object getId() { return id; }

    public Class<?> getType() { return type; }

    public ValueDeserializer getLocation() { return location; }

    @Override
    public String toString() {
        return String.format("Object id [%s] (for %s) at %s", id, AnnotationUtils.nameOf(type), location);
    }
}
