/*
 * Represents one advertising-data field of type 22, split into the UUID bytes and the service data
 * that follows them. The Companion's matches checks the type byte and minimum length, and parse
 * copies the two parts out of the raw bytes. The static access methods and the Companion getters
 * expose the same layout offsets.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ServiceData16BitAdField implements AdField {
	public static final Companion Companion = new Companion();
    private static final int TYPE_INDEX;
    private static final int LENGTH_INDEX;
    private static final int UUID_OFFSET;
    private static final int UUID_LENGTH;
    private static final int SERVICE_DATA_OFFSET;
    private final ByteWrapper uuid;
    private final byte[] serviceData;

    public ServiceData16BitAdField(ByteWrapper uuid, byte[] serviceData) {
        Preconditions.checkNotNullParameter(uuid, "uuid");
        Preconditions.checkNotNullParameter(serviceData, "serviceData");
        this.uuid = uuid;
        this.serviceData = serviceData;
    }

    public static final int accessServiceDataOffset() {
        return SERVICE_DATA_OFFSET;
    }

    public static final int accessTypeIndex() {
        return TYPE_INDEX;
    }

    public static final int accessUuidOffset() {
        return UUID_OFFSET;
    }

    public static final int accessUuidLength() {
        return UUID_LENGTH;
    }

    public String toString() {
        String uuidString = String.valueOf(this.uuid);
        return "ServiceData16bitAdField(uuid=" + uuidString + ", serviceData=" + HexUtils.toHexString(this.serviceData) + ")";
    }

    static {
        // Byte 0 holds the type, bytes 1 and 2 the UUID, and service data starts at byte 3.
        TYPE_INDEX = 0;
        LENGTH_INDEX = 1;
        UUID_OFFSET = TYPE_INDEX + 1;
        UUID_LENGTH = 2;
        SERVICE_DATA_OFFSET = TYPE_INDEX + 3;
    }

    public static final class Companion {
        public final int getServiceDataOffset() {
            return ServiceData16BitAdField.SERVICE_DATA_OFFSET;
        }

        public final int getTypeIndex() {
            return ServiceData16BitAdField.TYPE_INDEX;
        }

        public final int getUuidOffset() {
            return ServiceData16BitAdField.UUID_OFFSET;
        }

        public final int getUuidLength() {
            return ServiceData16BitAdField.UUID_LENGTH;
        }

        public final boolean matches(byte[] data) {
            Preconditions.checkNotNullParameter(data, "data");
            // 22 (0x16) is the AD type of 16-bit UUID service data
            return data.length >= this.getServiceDataOffset() && data[this.getTypeIndex()] == 22;
        }

        public final ServiceData16BitAdField parse(byte[] data) {
            Preconditions.checkNotNullParameter(data, "data");
            // Copies bytes 1 and 2 into the UUID; parse does not call matches, so arrays shorter
            // than 3 bytes make copyOfRange throw here.
            ByteWrapper primaryServiceUuid = new ByteWrapper(kotlin.collections.ArraysKt.copyOfRange(data, this.getUuidOffset(), this.getUuidOffset() + this.getUuidLength()));
            // Copies from byte 3 to the end; e.g. a 5-byte field gives 2 bytes of service data,
            // and a 3-byte field gives an empty array.
            byte[] serviceData = kotlin.collections.ArraysKt.copyOfRange(data, this.getServiceDataOffset(), data.length);
            return new ServiceData16BitAdField(primaryServiceUuid, serviceData);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
