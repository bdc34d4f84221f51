package com.sellaren.ips.internal.obfuscated;

/**
 * Input that cannot become a value of the wanted type, with that type when known.
 */
public class InvalidInputException extends JsonMappingException {
    protected Class<?> targetType;

    protected InvalidInputException(JsonParser p, String msg) {
        super(p, msg);
    }

    public InvalidInputException setTargetType(JavaType type) {
        targetType = (type == null) ? null : type.getRawClass();
        return this;
    }

    public Class<?> getTargetType() {
        return targetType;
    }
}
