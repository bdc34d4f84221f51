/*
 * Value object for iBeacon identity and transmit power: a UUID, major and minor numbers and a
 * txPower value. Equality requires the exact same class and equal values in all four fields, with
 * a null UUID allowed, and hashCode is built from the same four fields.
 */
package com.sellaren.ips.internal.obfuscated;

public class IbeaconData implements Internable {
    private Uuid uuid;
    private int major;
    private int minor;
    private int txPower;

    public IbeaconData(Uuid uuid, int major, int minor, int txPower) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getTxPower() {
        return txPower;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass is never equal to a plain
        // IbeaconData.
        if (getClass() != obj.getClass()) {
            return false;
        }
        IbeaconData other = (IbeaconData) obj;
        if (major != other.major) {
            return false;
        }
        if (minor != other.minor) {
            return false;
        }
        if (txPower != other.txPower) {
            return false;
        }
        // A null UUID equals only another null UUID.
        if (this.uuid == null) {
            return (other.uuid == null);
        } else return this.uuid.equals(other.uuid);
    }

    public Uuid getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + major;
        result = prime * result + minor;
        result = prime * result + txPower;
        // A null UUID contributes 0, mirroring the null handling in equals.
        result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IbeaconData [uuid=" + uuid + ", major=" + major + ", minor=" + minor + ", txPower=" + txPower + "]";
    }

}
