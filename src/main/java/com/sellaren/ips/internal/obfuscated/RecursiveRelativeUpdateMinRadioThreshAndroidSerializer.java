/*
 * Shared function object that turns any value into a string through
 * SimpleSerializer.simpleSerialize, for RecursiveRelativeUpdateMinRadioThreshAndroidParser to read
 * back.
 */
package com.sellaren.ips.internal.obfuscated;

public final class RecursiveRelativeUpdateMinRadioThreshAndroidSerializer extends FunctionReferenceBase implements Transform {
    public static final RecursiveRelativeUpdateMinRadioThreshAndroidSerializer INSTANCE = new RecursiveRelativeUpdateMinRadioThreshAndroidSerializer();

    public RecursiveRelativeUpdateMinRadioThreshAndroidSerializer() {
        // Arity 1, owner class, and the wrapped method's name and descriptor.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
