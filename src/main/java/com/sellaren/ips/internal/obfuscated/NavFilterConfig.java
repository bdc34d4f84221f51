package com.sellaren.ips.internal.obfuscated;

/**
 * Builds the navigation filter of one map: a switch that starts on the particle filter with
 * barometric height (EstimateFilter) and, once that reports bad performance, goes over for good to
 * the step-only particle filter (PressureSensor). Each gets its own particle filter parts.
 */
public final class NavFilterConfig {
    private final boolean useDefaultFilter;
    private final DeviceConfiguration deviceConfiguration;

    public NavFilterConfig(boolean useDefaultFilter, DeviceConfiguration deviceConfiguration) {
        Preconditions.checkNotNullParameter(deviceConfiguration, "deviceConfiguration");
        this.useDefaultFilter = useDefaultFilter;
        this.deviceConfiguration = deviceConfiguration;
    }

    /**
     * The particle count, motion and radio parameters are read from settings on each use; the
     * step updater mode among them is the one given here.
     */
    public NavFilter create(HeadingUpdateMode stepUpdaterMethod, NetworkMap subMap, RadioMapSource radioMap, AllSettings settings, ReinitPrior reinitPrior) {
        Preconditions.checkNotNullParameter(stepUpdaterMethod, "stepUpdaterMethod");
        Preconditions.checkNotNullParameter(subMap, "subMap");
        Preconditions.checkNotNullParameter(settings, "settings");
        Parameters parameters = new NavFilterSettingsImpl(settings, stepUpdaterMethod);
        EstimateFilter defaultFilter = new EstimateFilter(new DefaultParticleFilterFactory(subMap, radioMap, parameters, deviceConfiguration, reinitPrior).build());
        PressureSensor fallbackFilter = new PressureSensor(new DefaultParticleFilterFactory(subMap, radioMap, parameters, deviceConfiguration, reinitPrior).build());
        return new NavFilterSwitch(defaultFilter, fallbackFilter, useDefaultFilter);
    }
}
