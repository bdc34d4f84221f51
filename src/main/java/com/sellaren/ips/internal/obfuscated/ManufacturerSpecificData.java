/*
 * Parses and holds one manufacturer block as a two-byte manufacturer id plus the bytes that follow
 * it. The raw layout is a type byte at index 0, the id at indices 1 and 2, and the payload from
 * index 3 to the end. The static getters expose these offsets. Companion.parse checks the array
 * with isValid before copying the two ranges out of it.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Wrapper for the manufacturer specific data.
 */
public class ManufacturerSpecificData implements AdField {

    public static final Companion Companion = new Companion(null);


    /**
     * The value the first byte must have for isValid to accept the array.
     */
    private static final byte MANUFACTURER_AD_TYPE = -1;
    private static final int LENGTH_INDEX = 1;
    private static final int TYPE_INDEX = 0;

    private static final int ID_OFFSET = TYPE_INDEX + 1;
    private static final int ID_LENGTH = 2;
    private static final int DATA_OFFSET = TYPE_INDEX + 3; // after the type byte and the 2-byte id
    /**
     * Equal to DATA_OFFSET. Because isValid requires a strictly greater length, a parsed block
     * always has at least one data byte.
     */
    private static final int MIN_LENGTH = DATA_OFFSET;


    /**
     * 2 Byte Manufacturer ID.
     */
    private final byte[] manufacturerId;

    public final byte[] getData() {
        return this.data;
    }

    public final byte[] getManufacturerId() {
        return this.manufacturerId;
    }


    private final byte[] data;


    public static final int getDataOffset() {
        return DATA_OFFSET;
    }

    public static final byte getAdType() {
        return MANUFACTURER_AD_TYPE;
    }

    public static final int getIdOffset() {
        return ID_OFFSET;
    }

    public static final int getIdLength() {
        return ID_LENGTH;
    }

    public static final int getMinLength() {
        return MIN_LENGTH;
    }


    public ManufacturerSpecificData(byte[] manufacturerId, byte[] data) {
        Preconditions.checkParameterIsNotNull(manufacturerId, "manufacturerId");
        Preconditions.checkParameterIsNotNull(data, "data");
        this.manufacturerId = manufacturerId;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ManufacturerSpecificData(manufacturerId=" + HexUtils.toHexString(
                this.manufacturerId) + ", data=" + HexUtils.toHexString(this.data) + ")";
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isValid(byte[] data) {

            Preconditions.checkParameterIsNotNull(data, "data");
            // Example: {-1, 0x12, 0x34, 0x05} has length 4 > 3 and starts with -1, so it is valid;
            // {-1, 0x12, 0x34} is rejected. The length test runs first, so an empty array is
            // rejected without reading index 0.
            return data.length > ManufacturerSpecificData.getMinLength() && data[0] == this.getAdType();
        }

        public final byte getAdType() {
            return ManufacturerSpecificData.getAdType();
        }

        public final ManufacturerSpecificData parse(byte[] data) {

            Preconditions.checkParameterIsNotNull(data, "data");

            // Invalid input yields null rather than an exception, so callers must check the
            // result.
            if (!isValid(data)) {
                return null;
            }
            else {
                // Copies indices 1 to 2 as the id and 3 to the end as the payload; for the example
                // above these are {0x12, 0x34} and {0x05}.
                byte[] manufacturerId = kotlin.collections.ArraysKt.copyOfRange(data,
                        ManufacturerSpecificData.getIdOffset(),
                        ManufacturerSpecificData.getIdOffset() + ManufacturerSpecificData.getIdLength());
                byte[] bytes = kotlin.collections.ArraysKt.copyOfRange(data, ManufacturerSpecificData.getDataOffset(),
                        data.length);
                return new ManufacturerSpecificData(manufacturerId, bytes);
            }
        }

        private Companion() {
        }
    }
}
