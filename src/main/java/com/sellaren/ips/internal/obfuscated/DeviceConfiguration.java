/*
 * Value object with final fields describing a device: its platform, plus flags for whether it has
 * an accelerometer, gyroscope, magnetometer and barometer. equals and hashCode use all five
 * fields, so two configurations match as map keys only when the platform and every flag agree.
 * Only the platform, gyroscope and barometer have getters. The accelerometer and magnetometer
 * flags are read only by equals, hashCode and toString.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DeviceConfiguration {
    private final DevicePlatform deviceOs;
    private final boolean hasAccelerometer;
    private final boolean hasGyro;
    private final boolean hasMagnetometer;
    private final boolean hasBarometer;

    public DeviceConfiguration(
            DevicePlatform deviceOs,
            boolean hasAccelerometer,
            boolean hasGyro,
            boolean hasMagnetometer,
            boolean hasBarometer) {
        // Rejecting a null platform here lets hashCode call deviceOs.hashCode() without a null
        // check.
        Preconditions.checkNotNull(deviceOs, "deviceOs");
        this.deviceOs = deviceOs;
        this.hasAccelerometer = hasAccelerometer;
        this.hasGyro = hasGyro;
        this.hasMagnetometer = hasMagnetometer;
        this.hasBarometer = hasBarometer;
    }

    public final DevicePlatform getDeviceOs() {
        return deviceOs;
    }

    public final boolean getHasBarometer() {
        return hasBarometer;
    }

    public final boolean getHasGyro() {
        return hasGyro;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof DeviceConfiguration))
            return false;
        DeviceConfiguration deviceConfiguration = (DeviceConfiguration) object;
        // The platform is compared by reference and the four flags by value.
        return deviceOs == deviceConfiguration.deviceOs && hasAccelerometer == deviceConfiguration.hasAccelerometer
                && hasGyro == deviceConfiguration.hasGyro && hasMagnetometer == deviceConfiguration.hasMagnetometer
                && hasBarometer == deviceConfiguration.hasBarometer;
    }

    public int hashCode() {
        // Folds the five fields with multiplier 31, counting each flag as 1 or 0; overflow wraps.
        // With platform hash h and only gyro set, the steps give 31h, then 961h+1, then 29791h+31,
        // then 923521h+961.
        int result = deviceOs.hashCode();
        result = result * 31 + (hasAccelerometer ? 1 : 0);
        result = result * 31 + (hasGyro ? 1 : 0);
        result = result * 31 + (hasMagnetometer ? 1 : 0);
        result = result * 31 + (hasBarometer ? 1 : 0);
        return result;
    }

    public String toString() {
        // Reads the fields into locals and builds text such as DeviceConfiguration(deviceOs=...,
        // hasAccelerometer=true, hasGyro=false, ...).
        DevicePlatform deviceOs = this.deviceOs;
        boolean hasAccelerometer = this.hasAccelerometer;
        boolean hasGyro = this.hasGyro;
        boolean hasMagnetometer = this.hasMagnetometer;
        boolean hasBarometer = this.hasBarometer;
        return (new StringBuilder()).append("DeviceConfiguration(deviceOs=")
                .append(deviceOs)
                .append(", hasAccelerometer=")
                .append(hasAccelerometer)
                .append(", hasGyro=")
                .append(hasGyro)
                .append(", hasMagnetometer=")
                .append(hasMagnetometer)
                .append(", hasBarometer=")
                .append(hasBarometer)
                .append(")")
                .toString();
    }
}
