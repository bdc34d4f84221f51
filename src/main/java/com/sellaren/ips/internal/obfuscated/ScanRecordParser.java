/*
 * Turns a raw BLE scan record into a list of AdField objects. parseRecord cuts the record into
 * length-prefixed structures, and parseSingleField tries each known decoder in a fixed order.
 * Manufacturer-specific data goes through Companion.parse, which dispatches further on the
 * manufacturer id. A structure that no decoder accepts, or whose decoder returns null, becomes an
 * UnknownAdField, so each complete structure adds exactly one entry.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Splits a BLE scan record into AD fields and decodes each into a AdField; both decoders share the
 * same keyStorage.
 */
public final class ScanRecordParser {
    public static final ScanRecordParser.Companion companion = new ScanRecordParser.Companion((DefaultConstructorMarker) null);
    private final PacketDecoder bleParser;
    private final FrameDecoder tlvParser;

    public ScanRecordParser(Map<Integer, ? extends EncryptionKey> keyStorage) {
        super();
        Intrinsics.checkNotNullParameter(keyStorage, "keyStorage");
        this.bleParser = new PacketDecoder((Map) keyStorage);
        this.tlvParser = new FrameDecoder((Map) keyStorage);
    }

    /**
     * Checks run in order and the first match wins, so a payload accepted by two decoders is read
     * by the earlier one; reordering the checks changes the results.
     */
    private final AdField parseSingleField(byte[] data) {
        if (Flags.isFlagSet(data)) {
            Flags flags = Flags.parse(data);
            Intrinsics.checkNotNullExpressionValue(flags, "fromBytes(data)");
            return (AdField) flags;
        } else {
            Object field = null;
            if (FrameDecoder.isValidFrame(data)) {
                field = this.tlvParser.decode(data);
            } else if (PacketDecoder.isValidPacket(data)) {
                field = this.bleParser.decode(data);
            } else if (EddystoneUrl.companion.matches(data)) {
                field = EddystoneUrl.companion.parse(data);
            } else if (ManufacturerSpecificData.Companion.isValid(data)) {
                // Resolves to this class's own Companion, not ManufacturerSpecificData's, so
                // manufacturer data is dispatched again by id.
                field = companion.parse(data);
            } else if (Uuid32ListAdField.isValid(data)) {
                field = Uuid32ListAdField.parse(data);
            } else if (Uuid128ListAdField.isValid(data)) {
                field = Uuid128ListAdField.parse(data);
            } else if (IncompleteUuid16List.isValid(data)) {
                field = IncompleteUuid16List.parse(data);
            } else {
                ServiceUuid16List.Uuid16ListFieldFactory uuid16Factory = ServiceUuid16List.Uuid16ListFieldFactory;
                if (uuid16Factory.isValid(data)) {
                    field = uuid16Factory.parse(data);
                } else if (TxPowerAdField.companion.isTxPowerAd(data)) {
                    field = TxPowerAdField.companion.fromBytes(data);
                } else if (ServiceData16BitAdField.Companion.matches(data)) {
                    field = ServiceData16BitAdField.Companion.parse(data);
                }
            }

            // A decoder that matched but returned null, and data that no check accepted, both end
            // up as UnknownAdField.
            if (field == null) {
                field = new UnknownAdField(data);
            }

            return (AdField) field;
        }
    }

    public final List<AdField> parseRecord(byte[] scanRecord) {
        Intrinsics.checkNotNullParameter(scanRecord, "scanRecord");
        List<AdField> result = new ArrayList<>();

        // Each AD structure is a length byte followed by that many bytes of type and data
        for (int i = 0; i < scanRecord.length; ) {
            // Example: bytes [3, t, x, y, 0] give one field [t, x, y]; i moves by 3 plus the
            // length byte, so by 4, and then the 0 length byte stops the loop.
            int fieldLength = scanRecord[i] & 255;
            // A zero length byte ends parsing, so any bytes after it are never read.
            if (fieldLength <= 0) {
                break;
            }

            int nextFieldOffset = fieldLength + 1;
            // A structure that runs past the array end stops parsing, but fields already read are
            // still returned.
            if (i + nextFieldOffset > scanRecord.length) {
                break;
            }

            byte[] fieldData = Arrays.copyOfRange(scanRecord, i + 1, i + nextFieldOffset);
            Intrinsics.checkNotNullExpressionValue(fieldData, "copyOfRange(scanRecord, …+ 1, i + nextFieldOffset)");
            i += nextFieldOffset;
            result.add(this.parseSingleField(fieldData));
        }

        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null when the data is not valid manufacturer data. Ids matching neither check
         * below keep the generic ManufacturerSpecificData.
         */
        public final AdField parse(byte[] data) {
            Intrinsics.checkNotNullParameter(data, "data");
            ManufacturerSpecificData mfg = ManufacturerSpecificData.Companion.parse(data);
            AdField field = mfg;
            if (field == null) {
                return null;
            }

            // Matching the BUILDER's two-byte company id leads to the header check; the fixed id
            // pair in hasSpecialMarker leads to the voltage and temperature decoders.
            if (hasAppleCompanyId(mfg.getManufacturerId())) {
                field = this.parseAppleData(mfg.getData());
            } else if (hasSpecialMarker(mfg.getManufacturerId())) {
                field = this.parseVoltageTemperatureAd(mfg.getData());
            }
            return field;
        }

        private final boolean hasAppleCompanyId(byte[] manufacturerId) {
            return manufacturerId[0] == AppleManufacturerSpecificData.BUILDER.getCompanyId()[0] && manufacturerId[1] == AppleManufacturerSpecificData.BUILDER.getCompanyId()[1];
        }

        private final boolean hasSpecialMarker(byte[] manufacturerId) {
            return manufacturerId[0] == -68 && manufacturerId[1] == 1;
        }

        private final AdField parseAppleData(byte[] data) {
            byte[] header = new byte[]{data[0], data[1]};
            // Needs at least two data bytes. With a matching header, only the bytes after it reach
            // SecureBlock.parse; otherwise the whole data is kept.
            return (AdField) (SecureBlock.matchesHeader(header) ? SecureBlock.parse(Arrays.copyOfRange(data, 2, data.length)) : new AppleManufacturerSpecificData(data));
        }

        private final AdField parseVoltageTemperatureAd(byte[] data) {
            // The first byte is a flag that selects the decoder and the rest is the payload, so
            // the data must not be empty. An unmatched flag yields null, which parseSingleField
            // turns into UnknownAdField.
            byte flags = data[0];
            byte[] payload = Arrays.copyOfRange(data, 1, data.length);
            AdField field;
            if (SellarenVoltageAndTemperatureAdField.isZero(flags)) {
                field = SellarenVoltageAndTemperatureAdField.fromBytes(payload);
            } else if (IdentifierVoltageTemperatureAd.isFlagSet(flags)) {
                field = IdentifierVoltageTemperatureAd.fromBytes(payload);
            } else {
                field = null;
            }

            return field;
        }
    }
}
