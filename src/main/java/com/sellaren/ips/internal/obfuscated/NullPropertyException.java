package com.sellaren.ips.internal.obfuscated;

public class NullPropertyException extends InvalidInputException
{
	protected final NameTransformer2 property;

    protected NullPropertyException(DeserializationContext ctxt, String msg, NameTransformer2 prop) {
        super(ctxt.n(), msg);
        property = prop;
    }

    /**
     * The message names the property, or "<UNKNOWN>" if it cannot. The target type is set only
     * when prevRef is non-null.
     */
    public static NullPropertyException create(DeserializationContext ctxt, NameTransformer2 prop, JavaType prevRef) {
        String msg = String.format("Invalid `null` value encountered for property %s",
                AnnotationUtils.nameOrDefault(prop, "<UNKNOWN>"));
        NullPropertyException e = new NullPropertyException(ctxt, msg, prop);
        if (prevRef != null) {
            e.setTargetType(prevRef);
        }
        return e;
    }
}
