/*
 * Pairs a property, which the base class builds from a parser, a name and a known type, with a
 * fixed value stored at construction; the static factory just calls the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public class ConstantProperty extends BaseProperty
{
    protected final Object constantValue;

    public ConstantProperty(JsonParser p, String pn, Object value, Class<?> knownType)
    {
        super(p, pn, knownType);
        constantValue = value;
    }

    public static ConstantProperty create(JsonParser p, String pn, Object value, Class<?> knownType)
    {
        return new ConstantProperty(p, pn, value, knownType);
    }
}
