/*
 * A typed Transform that maps a string to a HeadingSimulationMode through
 * HeadingSimulationMode.Companion.fromString, without trimming it. PositioningSettings pairs it
 * with StepSimulatorMethodSerializer.
 */
package com.sellaren.ips.internal.obfuscated;

final class StepSimulatorMethodParser extends LambdaBase<HeadingSimulationMode> implements Transform<String, HeadingSimulationMode> {
    public static final StepSimulatorMethodParser INSTANCE = new StepSimulatorMethodParser();

    StepSimulatorMethodParser() {
        super(1);
    }

    @Override
    public final HeadingSimulationMode invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return HeadingSimulationMode.Companion.fromString(it);
    }
}
