/*
 * Holds device, map and customer data plus device timestamps, with null-safe equality, hashing and
 * a string form over all five fields. The start time is read from the wall clock when the object
 * is built, and only the customer, device and map values have getters.
 */
package com.sellaren.ips.internal.obfuscated;

public class UsageInfo implements UsageRecord {
    private String customerId;
    private DeviceInfo deviceInfo;
    private Long sentDeviceTime;
    private Long startDeviceTime;
    private UsedMapInfo usedMapInfo;

    public UsageInfo(DeviceInfo deviceInfo, UsedMapInfo usedMapInfo, String customerId) {
        this.deviceInfo = deviceInfo;
        this.usedMapInfo = usedMapInfo;
        this.customerId = customerId;
        // Set once at construction, in milliseconds since the epoch, so two objects built from the
        // same arguments in different milliseconds are not equal.
        this.startDeviceTime = Long.valueOf(System.currentTimeMillis());
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public UsedMapInfo getUsedMapInfo() {
        return this.usedMapInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a UsageInfo even when
        // the fields agree.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UsageInfo other = (UsageInfo) obj;
        // Each field is compared null-safely: two nulls match, a null and a non-null never do, and
        // otherwise the field's own equals decides.
        if (this.customerId == null) {
            if (other.customerId != null) {
                return false;
            }
        } else if (!this.customerId.equals(other.customerId)) {
            return false;
        }
        if (this.deviceInfo == null) {
            if (other.deviceInfo != null) {
                return false;
            }
        } else if (!this.deviceInfo.equals(other.deviceInfo)) {
            return false;
        }
        if (this.sentDeviceTime == null) {
            if (other.sentDeviceTime != null) {
                return false;
            }
        } else if (!this.sentDeviceTime.equals(other.sentDeviceTime)) {
            return false;
        }
        if (this.startDeviceTime == null) {
            if (other.startDeviceTime != null) {
                return false;
            }
        } else if (!this.startDeviceTime.equals(other.startDeviceTime)) {
            return false;
        }
        if (this.usedMapInfo == null) {
            if (other.usedMapInfo != null) {
                return false;
            }
        } else if (!this.usedMapInfo.equals(other.usedMapInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        int hashCode;
        int hashCode2;
        int hashCode3;
        String str = this.customerId;
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        // Gives the same result as starting from 1 and applying result = 31 * result + fieldHash
        // over customerId, deviceInfo, sentDeviceTime, startDeviceTime and usedMapInfo in that
        // order; with every field null it is 31^5 = 28629151, and int overflow wraps.
        int i2 = (hashCode + 31) * 31;
        DeviceInfo device = this.deviceInfo;
        if (device == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = device.hashCode();
        }
        int i3 = (i2 + hashCode2) * 31;
        Long l = this.sentDeviceTime;
        if (l == null) {
            hashCode3 = 0;
        } else {
            hashCode3 = l.hashCode();
        }
        int i4 = (i3 + hashCode3) * 31;
        Long l2 = this.startDeviceTime;
        if (l2 == null) {
            i = 0;
        } else {
            i = l2.hashCode();
        }
        int i5 = (i4 + i) * 31;
        UsedMapInfo usedMap = this.usedMapInfo;
        return i5 + (usedMap != null ? usedMap.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UsageInfo [deviceInfo=" + this.deviceInfo + ", usedMapInfo=" + this.usedMapInfo + ", customerId=" + this.customerId + ", startDeviceTime=" + this.startDeviceTime + ", sentDeviceTime=" + this.sentDeviceTime + "]";
    }
}
