/*
 * Turns a setting value into its stored string by forwarding it to
 * SimpleSerializer.simpleSerialize; INSTANCE is the shared function object.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ScanMeasureRelativeGridWildcardThresholdSerializer extends FunctionReferenceBase implements Transform {
    public static final ScanMeasureRelativeGridWildcardThresholdSerializer INSTANCE = new ScanMeasureRelativeGridWildcardThresholdSerializer();

    public ScanMeasureRelativeGridWildcardThresholdSerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        // No null or type check happens here, so the argument reaches simpleSerialize exactly as
        // given.
        return SimpleSerializer.simpleSerialize(p0);
    }
}
