/*
 * Serializes a value to a String by forwarding it to SimpleSerializer.simpleSerialize, and
 * INSTANCE is the shared Transform.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MinNrRadioForReinitSerializer extends FunctionReferenceBase implements Transform {
    public static final MinNrRadioForReinitSerializer INSTANCE = new MinNrRadioForReinitSerializer();

    public MinNrRadioForReinitSerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        // Does no formatting of its own, so the String comes entirely from SimpleSerializer.
        return SimpleSerializer.simpleSerialize(p0);
    }
}
