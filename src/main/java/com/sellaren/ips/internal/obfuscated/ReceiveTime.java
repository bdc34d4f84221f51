/*
 * Records the wall-clock and monotonic nanosecond times at which an element arrived, with value
 * equality and hashing over both. The nested adapter serializes the two longs as named JSON fields
 * and rebuilds an instance through the sequence readField for each field, then validate, then
 * build.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class ReceiveTime implements Internable {

    /**
     * Wall clock time when element was created
     */
    public long receiveTimeMs1970;

    /**
     * Nano time when element was created, i.e. {@link System#nanoTime()}.
     */
    public long receiveTimeNs;

    /**
     * Both clocks are read one after the other, so the pair is close together but not from a
     * single instant.
     */
    public ReceiveTime() {
        this.receiveTimeMs1970 = System.currentTimeMillis();
        this.receiveTimeNs = System.nanoTime();
    }

    public ReceiveTime(long receiveTimeMs1970, long receiveTimeNs) {
        this.receiveTimeMs1970 = receiveTimeMs1970;
        this.receiveTimeNs = receiveTimeNs;
    }

    /**
     * Copies both fields; a null argument throws NullPointerException.
     */
    public ReceiveTime(ReceiveTime receiveTime) {
        this.receiveTimeMs1970 = receiveTime.receiveTimeMs1970;
        this.receiveTimeNs = receiveTime.receiveTimeNs;
    }

    @Override
    public ReceiveTime clone() {
        return new ReceiveTime(receiveTimeMs1970, receiveTimeNs);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // ReceiveTime.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ReceiveTime other = (ReceiveTime) obj;
        if (receiveTimeMs1970 != other.receiveTimeMs1970) {
            return false;
        }
        if (receiveTimeNs != other.receiveTimeNs) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded to an int by XOR of its high and low 32 bits, so equal objects
        // always hash the same.
        result = prime * result + (int) (receiveTimeMs1970 ^ (receiveTimeMs1970 >>> 32));
        result = prime * result + (int) (receiveTimeNs ^ (receiveTimeNs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "LogRecordTime [receiveTimeMs1970=" + receiveTimeMs1970 + ", receiveTimeNs=" + receiveTimeNs + "]";
    }

    public static class ReceiveTimeAdapter
            extends JsonAdapter<ReceiveTime> {

        /**
         * Boxed and null until read, so validate can tell a missing field from a zero value.
         */
        private Long receiveTimeMs1970Value = null;

        private Long receiveTimeNsValue = null;

        @Override
        public void write(JsonGenerator wrt, ReceiveTime data)
                throws JsonWriteException, IOException {
            wrt.writeLong("receiveTimeMs1970", data.receiveTimeMs1970);
            wrt.writeLong("receiveTimeNs", data.receiveTimeNs);
        }

        @Override
        public JsonAdapter<ReceiveTime> createNew() {
            // Gives a fresh adapter with both values null, so values read for one object do not
            // carry over to the next.
            return new ReceiveTimeAdapter();
        }

        @Override
        public boolean readField(String fieldName, JsonParser par)
                throws PositioningException, IOException, SdkException, DeserializeException {
            // Unknown names return false and are left to the caller; a repeated field simply
            // overwrites the earlier value.
            if ("receiveTimeMs1970".equals(fieldName)) {
                    receiveTimeMs1970Value = par.readLong();
                } else if ("receiveTimeNs".equals(fieldName)) {
                    receiveTimeNsValue = par.readLong();
                } else {
                    return false;
                }
            return true;
        }

        @Override
        public void validate() throws SdkException, DeserializeException {
            if (receiveTimeMs1970Value == null) {
                throw new MissingFieldException("receiveTimeMs1970 field is missing");
            }
            if (receiveTimeNsValue == null) {
                throw new MissingFieldException("receiveTimeNs field is missing");
            }
        }

        @Override
        public ReceiveTime build() throws SdkException {
            // Unboxing assumes validate has passed; calling build with a field still null throws
            // NullPointerException.
            return new ReceiveTime(
                    this.receiveTimeMs1970Value, this.receiveTimeNsValue);
        }
    }

}
