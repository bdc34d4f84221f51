/*
 * Pairs a BeaconContext uid with beacon data whose radio type is the wrapper's type. The nested
 * JSON adapter writes uid as a number, type as a name and data as a nested object. Reading handles
 * one field per call, and the data reader is chosen from the type read earlier, so type must come
 * before data in the input. validate then requires all three fields and a type that matches the
 * data's radio type before build creates the wrapper.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class QuantityWrapper implements Internable {
    private BeaconContext uid;
    private BeaconDataFormat data;

    /**
     * Static access to uid for the nested serializer; it gives the same value as getUid.
     */
    static BeaconContext uidOf(QuantityWrapper wrapper) {
        return wrapper.uid;
    }

    public BeaconDataFormat getData() {
        return this.data;
    }

    public QuantityWrapper(BeaconContext uid, BeaconDataFormat data) {
        this.uid = uid;
        this.data = data;
    }

    public BeaconContext getUid() {
        return this.uid;
    }

    public RadioKind getType() {
        // The type comes from the data, so a wrapper with null data throws NullPointerException
        // here.
        return this.data.getRadioType();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        } else {
            QuantityWrapper that = (QuantityWrapper)other;
            // Both fields compare null-safely, so two wrappers with null uid and null data are
            // equal.
            if (this.data == null) {
                if (that.data != null) {
                    return false;
                }
            } else if (!this.data.equals(that.data)) {
                return false;
            }

            if (this.uid == null) {
                if (that.uid != null) {
                    return false;
                }
            } else if (!this.uid.equals(that.uid)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // 31 is added to the data hash before multiplying, so null data gives 31 * 31 = 961 plus
        // the uid hash.
        int dataHash = (this.data == null ? 0 : this.data.hashCode()) + 31;
        int result = 31 * dataHash;
        BeaconContext uid = this.uid;
        return result + (uid == null ? 0 : uid.hashCode());
    }

    @Override
    public String toString() {
        BeaconContext uid = this.uid;
        BeaconDataFormat data = this.data;
        return "QuantityWrapper [uid=" + uid + ", data=" + data + "]";
    }

    public static class QuantityWrapperSerializer extends JsonAdapter<QuantityWrapper> {
        /**
         * These fields collect values as fields are read and persist across readField calls;
         * createNew supplies a fresh, empty instance.
         */
        private BeaconContext uid;
        private RadioKind type;
        private BeaconDataFormat data;

        @Override
        public void write(JsonGenerator generator, QuantityWrapper wrapper) throws IOException {
            // Writes uid through its getValue, type through its name, then opens a data object
            // that the data writes its own fields into.
            generator.writeNumberField("uid", QuantityWrapper.uidOf(wrapper).getValue());
            generator.writeStringField("type", wrapper.getType().getName());
            generator.writeObjectFieldStart("data");
            wrapper.getData().writeTo(generator);
            generator.writeEndObject();
        }

        @Override
        public boolean readField(String fieldName, JsonParser parser) throws IOException, SdkException {
            if ("uid".equals(fieldName)) {
                // Handled fields fall through to the final return true.
                this.uid = new BeaconContext(parser.getIntValue());
            } else {
                if ("type".equals(fieldName)) {
                    try {
                        // Unknown type names become UNDEFINED instead of failing, and the data
                        // field then takes the default branch below.
                        this.type = RadioKind.fromName(parser.getText());
                    } catch (IllegalArgumentException e) {
                        this.type = RadioKind.UNDEFINED;
                    }

                    return true;
                }

                // Returning false marks the field as one this adapter does not handle.
                if (!"data".equals(fieldName)) {
                    return false;
                }

                // Data that appears before type in the input throws here, because the reader for
                // data depends on type.
                if (this.type == null) {
                    throw new DeserializeException("type field is missing!");
                }

                // The data layout depends on the radio type read before it.
                JsonAdapter adapter;
                switch (this.type) {
                    case BLE_IBEACON:
                        adapter = new IBeaconData.Adapter();
                        break;
                    case BLE_EDDYSTONE_UID:
                        adapter = new EddystoneQuantity.EddystoneQuantityAdapter();
                        break;
                    case BLE_SENIONBEACON:
                        adapter = new SellarenBeaconQuantity.SellarenBeaconQuantityAdapter();
                        break;
                    case BLE_SLGENERIC:
                        adapter = new GenericSLBeacon.Serializer();
                        break;
                    case BLE_GENERIC:
                        adapter = new GenericBeaconData.GenericBeaconAdapter();
                        break;
                    case WIFI_5GHz:
                        adapter = new Wifi5GHzRecord.Wifi5GHzRecordAdapter();
                        break;
                    case WIFI_2p4GHz:
                        adapter = new Wifi2p4GHz.Wifi2p4GHzCodec();
                        break;
                    case WIFI_GENERIC:
                        adapter = new WifiGeneric.WifiGenericAdapter();
                        break;
                    default:
                        // UNDEFINED and unlisted types get an UndefinedDevice, and parser.skipChildren() is
                        // called instead of an adapter.
                        this.data = new UndefinedDevice();
                        parser.skipChildren();
                        return true;
                }

                // read consumes the whole data object from the parser.
                this.data = (BeaconDataFormat)adapter.read(parser);
            }

            return true;
        }

        @Override
        public void validate() throws SdkException {
            // Checks run in the order uid, type, data, so only the first missing field is
            // reported.
            if (this.uid == null) {
                throw new MissingFieldException("uid field is missing");
            } else if (this.type == null) {
                throw new MissingFieldException("type field is missing");
            } else if (this.data == null) {
                throw new MissingFieldException("data field is missing");
            } else if (!this.type.equals(this.data.getRadioType())) {
                throw new DeserializeException("log data type mismatch");
            }
        }

        @Override
        public JsonAdapter<QuantityWrapper> createNew() {
            // A new adapter, so values from an earlier parse are not carried over.
            return new QuantityWrapperSerializer();
        }

        @Override
        public QuantityWrapper build() throws SdkException {
            // Call this after validate, because build itself checks nothing.
            return new QuantityWrapper(this.uid, this.data);
        }
    }
}
