/*
 * Holds one immutable set of battery values with the time they were taken. equals, hashCode and
 * toString cover all twelve fields in the same order: time first, then the values in constructor
 * order.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidBatteryStatus implements Internable {
    /**
     * Nullable. hashCode counts a null flag as 0, and the constructor does not check it.
     */
    private final Boolean batteryLow;
    private final int health;
    private final int iconSmall;
    private final int level;
    private final Boolean present;
    private final int plugged;
    private final int scale;
    private final int status;
    private final String technology;
    private final int temperature;
    private final Timestamp time;
    private final int voltage;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidBatteryStatus)) {
            return false;
        }
        AndroidBatteryStatus androidBatteryStatus = (AndroidBatteryStatus) obj;
        if (!Preconditions.areEqual(this.time, androidBatteryStatus.time)) {
            return false;
        }
        if (this.status != androidBatteryStatus.status) {
            return false;
        }
        if (this.health != androidBatteryStatus.health) {
            return false;
        }
        if (!Preconditions.areEqual(this.present, androidBatteryStatus.present)) {
            return false;
        }
        if (this.level != androidBatteryStatus.level) {
            return false;
        }
        if (!Preconditions.areEqual(this.batteryLow, androidBatteryStatus.batteryLow)) {
            return false;
        }
        if (this.scale != androidBatteryStatus.scale) {
            return false;
        }
        if (this.iconSmall != androidBatteryStatus.iconSmall) {
            return false;
        }
        if (this.plugged != androidBatteryStatus.plugged) {
            return false;
        }
        if (this.voltage != androidBatteryStatus.voltage) {
            return false;
        }
        if (this.temperature != androidBatteryStatus.temperature) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.technology, (Object) androidBatteryStatus.technology)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Timestamp timestamp = this.time;
        int i = 0;
        // Uses the usual multiply-by-31 fold in the same field order as equals, so equal objects
        // give equal hashes. A null time counts as 0.
        int hashCode = ((((timestamp != null ? timestamp.hashCode() : 0) * 31 + Integer.hashCode(this.status)) * 31 + Integer.hashCode(this.health)) * 31) + 0;
        Boolean bool = this.present;
        if (bool != null) {
            i = bool.hashCode();
        }
        int i2 = (((hashCode + i) * 31) + Integer.hashCode(this.level)) * 31;
        Boolean bool2 = this.batteryLow;
        // The variable i is reused here, so the batteryLow hash replaces the present hash that was
        // added on the line before.
        i = bool2 != null ? bool2.hashCode() : 0;
        // technology is dereferenced without a null test because the constructor has already
        // checked it.
        return ((((((((((((i2 + i) * 31) + Integer.hashCode(this.scale)) * 31) + Integer.hashCode(this.iconSmall)) * 31) + Integer.hashCode(this.plugged)) * 31) + Integer.hashCode(this.voltage)) * 31) + Integer.hashCode(this.temperature)) * 31) + this.technology.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AndroidBatteryStatus(time=");
        sb.append(this.time);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", health=");
        sb.append(this.health);
        sb.append(", present=");
        sb.append(this.present);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", batteryLow=");
        sb.append(this.batteryLow);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append(", iconSmall=");
        sb.append(this.iconSmall);
        sb.append(", plugged=");
        sb.append(this.plugged);
        sb.append(", voltage=");
        sb.append(this.voltage);
        sb.append(", temperature=");
        sb.append(this.temperature);
        sb.append(", technology=");
        sb.append(this.technology);
        sb.append(')');
        return sb.toString();
    }

    /**
     * After time, the arguments map in order to status, health, present, level, batteryLow, scale,
     * iconSmall, plugged, voltage, temperature and technology.
     */
    public AndroidBatteryStatus(Timestamp time, int i, int i2, Boolean bool, int i3, Boolean bool2, int i4, int i5, int i6, int i7, int i8, String str) {
        Timestamp timestamp = time;
        // Only time and technology are null-checked. Both Boolean flags may be null.
        Preconditions.checkNotNullParameter(timestamp, "time");
        String str2 = str;
        Preconditions.checkNotNullParameter(str2, "technology");
        this.time = timestamp;
        this.status = i;
        this.health = i2;
        this.present = bool;
        this.level = i3;
        this.batteryLow = bool2;
        this.scale = i4;
        this.iconSmall = i5;
        this.plugged = i6;
        this.voltage = i7;
        this.temperature = i8;
        this.technology = str2;
    }
}
