/*
 * Holds a voltage and a temperature that fromBytes parses from a byte array, with equality and
 * hashing on both values.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public class SellarenVoltageAndTemperatureAdField implements AdField {
    private double temperature;
    private double voltage;

    public SellarenVoltageAndTemperatureAdField(double voltage, double temperature) {
        this.voltage = voltage;
        this.temperature = temperature;
    }

    /**
     * Static helper that does not touch the fields; it returns true only for the byte 0.
     */
    public static boolean isZero(byte value) {
        return value == 0;
    }

    public static SellarenVoltageAndTemperatureAdField fromBytes(byte[] value) {
        // Bytes 0 and 1 go to decodeVoltage, and byte 2 is read unsigned, so 0xC8 gives
        // temperature 200 rather than -56. An array shorter than three bytes throws
        // ArrayIndexOutOfBoundsException at value[2], and any bytes after index 2 are ignored.
        return new SellarenVoltageAndTemperatureAdField(decodeVoltage(Arrays.copyOfRange(value, 0, 2)), (double) (value[2] & 255));
    }

    public int hashCode() {
        long temp = Double.doubleToLongBits(this.temperature);
        long temp2 = Double.doubleToLongBits(this.voltage);
        // Built from the same bit patterns that equals compares, with temperature first, so equal
        // objects hash alike.
        return ((((int) (temp ^ (temp >>> 32))) + 31) * 31) + ((int) (temp2 ^ (temp2 >>> 32)));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SellarenVoltageAndTemperatureAdField other = (SellarenVoltageAndTemperatureAdField) obj;
        // Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0.
        if (Double.doubleToLongBits(this.temperature) != Double.doubleToLongBits(other.temperature) || Double.doubleToLongBits(this.voltage) != Double.doubleToLongBits(other.voltage)) {
            return false;
        }
        return true;
    }

    public static double decodeVoltage(byte[] bytes) {
        // Rejects every length other than exactly two; fromBytes always passes a two-byte slice.
        if (bytes.length == 2) {
            return ByteDecoder.decode(3, 8, bytes);
        }
        throw new IllegalArgumentException("Invalid voltage byte length");
    }

    public String toString() {
        return "SellarenVoltageAndTemperatureAdField [voltage=" + this.voltage + ", temperature=" + this.temperature + "]";
    }
}
