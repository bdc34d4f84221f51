/*
 * Holds a string given at construction; the null check throws before the field is set.
 */
package com.sellaren.ips.internal.obfuscated;

public final class StringValue
{
    private String value;

    public StringValue(String stringValue)
    {
        Preconditions.checkNotNullParameter(stringValue, "stringValue");
        this.value = stringValue;
    }
}
