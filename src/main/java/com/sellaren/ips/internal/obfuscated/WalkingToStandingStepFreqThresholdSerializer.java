/*
 * A function reference to SimpleSerializer.simpleSerialize: invoke turns the setting's value into
 * its stored text, the form its parser reads back.
 */
package com.sellaren.ips.internal.obfuscated;

public final class WalkingToStandingStepFreqThresholdSerializer extends FunctionReferenceBase implements Transform {
    public static final WalkingToStandingStepFreqThresholdSerializer INSTANCE = new WalkingToStandingStepFreqThresholdSerializer();

    public WalkingToStandingStepFreqThresholdSerializer() {
        // Arity 1, owner class, name and JVM signature describe the referenced method; the last
        // argument goes on to FunctionReferenceBase.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
