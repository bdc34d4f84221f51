package com.sellaren.ips.internal.obfuscated;

/**
 * The battery state as the last ACTION_BATTERY_CHANGED broadcast gave it (its extras, -1 or null
 * where the broadcast had none), and when it was read.
 */
public final class BatteryStatus {
    private final ReceiveTime time;
    private final int status;
    private final int health;
    private final Boolean present;
    private final int level;
    private final Boolean batteryLow;
    private final int scale;
    private final int iconSmall;
    private final int plugged;
    private final int voltage;
    private final int temperature;
    private final String technology;

    public BatteryStatus(ReceiveTime time, int status, int health, Boolean present, int level, Boolean batteryLow, int scale,
                         int iconSmall, int plugged, int voltage, int temperature, String technology) {
        this.time = time;
        this.status = status;
        this.health = health;
        this.present = present;
        this.level = level;
        this.batteryLow = batteryLow;
        this.scale = scale;
        this.iconSmall = iconSmall;
        this.plugged = plugged;
        this.voltage = voltage;
        this.temperature = temperature;
        this.technology = technology;
    }

    /** The charge in percent (level of scale), -1 when the broadcast had neither. */
    public int getPercentage() {
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public int getStatus() {
        return status;
    }

    public int getHealth() {
        return health;
    }

    /**
     * The status as the data log records it.
     */
    public AndroidBatteryStatus toLogData() {
        return new AndroidBatteryStatus(new Timestamp(time.receiveTimeMs1970), status, health, present, level, batteryLow, scale,
                iconSmall, plugged, voltage, temperature, technology);
    }
}
