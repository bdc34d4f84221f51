/*
 * Holds a beacon id together with the device that recorded it, as an immutable value whose four
 * fields the constructor checks for null. Radio type and quantity conversion go through
 * BeaconDataFormat.Converter, and JSON goes through the nested Adapter. writeTo writes with a
 * fresh adapter; reading fills an adapter field by field, and then validate and build turn it into
 * an object.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * The radio map quantity of one iBeacon: its id with the model, manufacturer and OS of the device
 * that recorded it.
 */
public final class IBeaconData implements BeaconDataFormat {

    private final BeaconId beaconId;
    private final String deviceModel;
    private final String deviceManufacturer;
    private final DevicePlatform deviceOs;

    public IBeaconData(BeaconId beaconId, String deviceModel, String deviceManufacturer, DevicePlatform deviceOs) {
        // equals and hashCode dereference every field directly and rely on these checks.
        Preconditions.checkParameterIsNotNull(beaconId, "beaconId");
        Preconditions.checkParameterIsNotNull(deviceModel, "deviceModel");
        Preconditions.checkParameterIsNotNull(deviceManufacturer, "deviceManufacturer");
        Preconditions.checkParameterIsNotNull(deviceOs, "deviceOs");
        this.beaconId = beaconId;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceOs = deviceOs;
    }

    @Override
    public RadioId getRadioId() {
        return beaconId;
    }

    @Override
    public String getDeviceModel() {
        return deviceModel;
    }

    @Override
    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    @Override
    public DevicePlatform getDeviceOs() {
        return deviceOs;
    }

    @Override
    public RadioKind getRadioType() {
        // The kind comes from the shared converter applied to this object, not from a stored
        // field.
        return BeaconDataFormat.Converter.toSerializable(this);
    }

    @Override
    public QuantityWrapper toQuantity(BeaconContext context) {
        return BeaconDataFormat.Converter.toQuantity(this, context);
    }

    @Override
    public void writeTo(JsonGenerator jg) throws IOException {
        new Adapter().write(jg, this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IBeaconData)) return false;
        IBeaconData other = (IBeaconData) o;
        // deviceOs is compared with ==, and the other three fields with equals.
        return beaconId.equals(other.beaconId) && deviceModel.equals(other.deviceModel)
                && deviceManufacturer.equals(other.deviceManufacturer) && deviceOs == other.deviceOs;
    }

    @Override
    public int hashCode() {
        // The same 31-multiplier chain over the fields that equals compares. With every hash equal
        // to 1 it gives ((1*31+1)*31+1)*31+1 = 30784.
        return ((beaconId.hashCode() * 31 + deviceModel.hashCode()) * 31 + deviceManufacturer.hashCode()) * 31 + deviceOs.hashCode();
    }

    @Override
    public String toString() {
        return "IBeacon(beaconId=" + beaconId + ", deviceModel=" + deviceModel + ", deviceManufacturer=" + deviceManufacturer + ", deviceOs=" + deviceOs + ")";
    }

    /** Reads "beaconId" itself and hands the device fields to a DeviceInfoAdapter. */
    public static final class Adapter extends JsonAdapter<IBeaconData> {
        /**
         * Stays null until readField meets a beaconId field; validate rejects the record if it is
         * still null.
         */
        private BeaconId beaconId;
        private final DeviceInfoAdapter deviceInfo = new DeviceInfoAdapter();

        @Override
        public void write(JsonGenerator jg, IBeaconData obj) throws IOException {
            // beaconId goes out as a nested object; the device fields follow beside it at the
            // current level.
            jg.writeObjectFieldStart("beaconId");
            new BeaconId.Adapter().write(jg, obj.beaconId);
            jg.writeEndObject();
            deviceInfo.write(jg, obj);
        }

        @Override
        public boolean readField(String fieldName, JsonParser parser) throws IOException, SdkException {
            if ("beaconId".equals(fieldName)) {
                beaconId = new BeaconId.Adapter().read(parser);
                return true;
            }
            // Any other name goes to deviceInfo, whose answer tells the caller whether the field
            // was taken.
            return deviceInfo.readField(fieldName, parser);
        }

        @Override
        public void validate() throws SdkException {
            // beaconId is checked before the device fields, so a missing beaconId is the first
            // fault reported.
            if (beaconId == null) {
                throw new MissingFieldException("beaconId field is missing");
            }
            deviceInfo.validate();
        }

        @Override
        public IBeaconData build() {
            // Assumes validate has passed; the device values are read back from deviceInfo.
            return new IBeaconData(beaconId, deviceInfo.getDeviceModel(), deviceInfo.getDeviceManufacturer(), deviceInfo.getDeviceOs());
        }

        @Override
        public JsonAdapter<IBeaconData> createNew() {
            // A fresh adapter carries none of this one's read state.
            return new Adapter();
        }
    }
}
