/*
 * Value object describing a generic beacon: its name, which serves as the radio id, plus the
 * device model, manufacturer and OS, none of which may be null. writeTo serializes it through a
 * new GenericBeaconAdapter, which also reads the same shape back. The adapter parses the
 * beaconName object itself and passes the remaining fields to a device-info adapter. Quantity and
 * radio type conversions are handed to BeaconDataFormat.Converter.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public final class GenericBeaconData implements BeaconDataFormat {
    private final BeaconName beaconName;
    private final String deviceModel;
    private final String deviceManufacturer;
    private final DevicePlatform deviceOs;


    @Override
    public QuantityWrapper toQuantity(BeaconContext beaconContext) {
        return BeaconDataFormat.Converter.toQuantity(this, beaconContext);
    }

    @Override
    public void writeTo(JsonGenerator jg) throws IOException {
        Preconditions.checkNotNullParameter(jg, "jg");
        (new GenericBeaconAdapter()).write(jg, this);
    }

    @Override
    public String getDeviceModel() {
        return this.deviceModel;
    }

    @Override
    public String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    public GenericBeaconData(BeaconName beaconName, String deviceModel, String deviceManufacturer, DevicePlatform deviceOs) {
        super();
        Preconditions.checkNotNullParameter(beaconName, "beaconName");
        Preconditions.checkNotNullParameter(deviceModel, "deviceModel");
        Preconditions.checkNotNullParameter(deviceManufacturer, "deviceManufacturer");
        Preconditions.checkNotNullParameter(deviceOs, "deviceOs");

        this.beaconName = beaconName;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceOs = deviceOs;
    }

    @Override
    public RadioId getRadioId() {
        return beaconName;
    }

    @Override
    public RadioKind getRadioType() {
        return BeaconDataFormat.Converter.toSerializable(this);
    }

    @Override
    public DevicePlatform getDeviceOs() {
        return this.deviceOs;
    }

    /**
     * Streaming JSON adapter that holds parse state across calls: readField runs once per field,
     * then validate, then build. The beacon name is parsed here, and every other field goes to a
     * DeviceInfoAdapter that holds the device model, manufacturer and OS.
     */
    public static final class GenericBeaconAdapter extends JsonAdapter<GenericBeaconData> {
        private BeaconName beaconName;
        private final DeviceInfoAdapter unknownFields = new DeviceInfoAdapter();

        @Override
        public void write(JsonGenerator jg, GenericBeaconData obj) throws IOException {
            Preconditions.checkNotNullParameter(jg, "jg");
            Preconditions.checkNotNullParameter(obj, "obj");
            // beaconName is written as a nested object whose fields come from BeaconNameAdapter,
            // and the start and end calls must pair around it.
            jg.writeObjectFieldStart("beaconName");
            (new BeaconName.BeaconNameAdapter()).write(jg, obj.getBeaconNameRaw());
            jg.writeEndObject();
            // The device fields follow at the outer level.
            this.unknownFields.write(jg, obj);
        }

        @Override
        public boolean readField(String namefield0, JsonParser jp) throws DeserializeException, SdkException, IOException {
            Preconditions.checkNotNullParameter(namefield0, "namefield0");
            Preconditions.checkNotNullParameter(jp, "jp");
            boolean handled = true;
            // Returns whether this adapter or the device adapter recognized the field; false means
            // neither did.
            if (Preconditions.areEqual("beaconName", (Object)namefield0)) {
                this.beaconName = (new BeaconName.BeaconNameAdapter()).read(jp);
            } else {
                handled = this.unknownFields.readField(namefield0, jp);
            }

            return handled;
        }

        @Override
        public void validate() throws MissingFieldException {
            // The beacon name is checked before the device fields, so a document missing both
            // reports the beacon name.
            if (this.beaconName == null) {
                throw new MissingFieldException("beaconName field is missing");
            } else {
                this.unknownFields.validate();
            }
        }

        @Override
        public JsonAdapter<GenericBeaconData> createNew() {
            // A new adapter starts with no parsed state, which matters because readField stores
            // into its fields.
            return new GenericBeaconAdapter();
        }

        @Override
        public GenericBeaconData build() {
            BeaconName beaconName = this.beaconName;
            // These checks rely on validate having passed, since build reads whatever readField
            // stored.
            Preconditions.checkNotNull(beaconName);
            String deviceModel = this.unknownFields.getDeviceModel();
            Preconditions.checkNotNull(deviceModel);
            String deviceManufacturer = this.unknownFields.getDeviceManufacturer();
            Preconditions.checkNotNull(deviceManufacturer);
            DevicePlatform deviceOs = this.unknownFields.getDeviceOs();
            Preconditions.checkNotNull(deviceOs);
            return new GenericBeaconData(beaconName, deviceModel, deviceManufacturer, deviceOs);
        }
    }

    public final BeaconName getBeaconNameRaw() {
        return this.beaconName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof GenericBeaconData)) {
            return false;
        } else {
            GenericBeaconData other = (GenericBeaconData)o;
            // All four fields must match, and the OS is compared by reference.
            if (!Preconditions.areEqual(this.beaconName, other.beaconName)) {
                return false;
            } else if (!Preconditions.areEqual(this.getDeviceModel(), other.getDeviceModel())) {
                return false;
            } else if (!Preconditions.areEqual(this.getDeviceManufacturer(), other.getDeviceManufacturer())) {
                return false;
            } else {
                return this.getDeviceOs() == other.getDeviceOs();
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in equals order with the usual multiplier of 31.
        int result = this.beaconName.hashCode();
        result = result * 31 + this.getDeviceModel().hashCode();
        result = result * 31 + this.getDeviceManufacturer().hashCode();
        result = result * 31 + this.getDeviceOs().hashCode();
        return result;
    }

    @Override
    public String toString() {
        BeaconName name = this.beaconName;
        String model = this.getDeviceModel();
        String manufacturer = this.getDeviceManufacturer();
        DevicePlatform os = this.getDeviceOs();
        return "GenericBeacon(beaconName=" + name + ", deviceModel=" + model + ", deviceManufacturer=" + manufacturer + ", deviceOs=" + os + ")";
    }
}
