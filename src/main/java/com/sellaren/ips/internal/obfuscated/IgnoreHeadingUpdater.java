package com.sellaren.ips.internal.obfuscated;

/**
 * The step updater of IGNORE_HEADING_UPDATE: a step does not reweight the particles, so their
 * weights stay as they are whatever the step heading.
 */
public final class IgnoreHeadingUpdater implements Stepper {
    public IgnoreHeadingUpdater(NavigationNetwork networkMap, Parameters para) {
        Checks.checkParameterNotNull(networkMap, "networkMap");
        Checks.checkParameterNotNull(para, "para");
    }

    @Override
    public void update(DoubleValueHolder particle, Step step) {
        Checks.checkParameterNotNull(particle, "particle");
        Checks.checkParameterNotNull(step, "step");
    }
}
