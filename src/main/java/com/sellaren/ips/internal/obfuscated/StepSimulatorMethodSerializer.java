package com.sellaren.ips.internal.obfuscated;

/**
 * A typed Transform that writes a HeadingSimulationMode as its getValue string. The heading update
 * mode is written with getLabel instead.
 */
final class StepSimulatorMethodSerializer extends LambdaBase<String> implements Transform<HeadingSimulationMode, String> {
    public static final StepSimulatorMethodSerializer INSTANCE = new StepSimulatorMethodSerializer();

    StepSimulatorMethodSerializer() {
        super(1);
    }

    @Override
    public final String invoke(HeadingSimulationMode it) {
        Preconditions.checkNotNullParameter(it, "");
        return it.getValue();
    }
}
