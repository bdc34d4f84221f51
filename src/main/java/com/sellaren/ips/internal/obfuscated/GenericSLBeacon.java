/*
 * Holds an immutable beacon record made of a beacon name plus the device model, manufacturer and
 * operating system, and converts it to and from JSON. The constructor rejects null for all four
 * values, so equals, hashCode and toString use them without null checks. Writing passes through a
 * fresh nested Serializer. Reading goes the same way: the Serializer keeps the beacon name itself,
 * forwards every other field to a DeviceInfoAdapter, and then validate and build turn what it
 * gathered into a beacon.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * A beacon identified by its name, together with the model, manufacturer and OS of the device.
 */
public final class GenericSLBeacon implements BeaconDataFormat {
    private final SLBeaconName beaconName;
    private final String deviceModel;
    private final String deviceManufacturer;
    private final DevicePlatform deviceOs;

    @Override
    public final String getDeviceModel() {
        return this.deviceModel;
    }

    @Override
    public RadioKind getRadioType() {
        // The radio type is decided by the shared converter, not by this class.
        return BeaconDataFormat.Converter.toSerializable(this);
    }

    @Override
    public QuantityWrapper toQuantity(BeaconContext context) {
        return BeaconDataFormat.Converter.toQuantity(this, context);
    }

    @Override
    public void writeTo(JsonGenerator jg) throws IOException {
        Preconditions.checkParameterIsNotNull(jg, "jg");
        // A new Serializer is made per call because the serializer keeps read state in its fields;
        // writing does not touch that state.
        new Serializer().write(jg, this);
    }

    @Override
    public RadioId getRadioId() {
        // The beacon name doubles as the radio id, so beacons with equal names report equal ids.
        return this.beaconName;
    }

    @Override
    public final String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    @Override
    public final DevicePlatform getDeviceOs() {
        return this.deviceOs;
    }

    public GenericSLBeacon(SLBeaconName beaconName, String deviceModel,
                                  String deviceManufacturer, DevicePlatform deviceOs) {
        Preconditions.checkParameterIsNotNull(beaconName, "beaconName");
        Preconditions.checkParameterIsNotNull(deviceModel, "deviceModel");
        Preconditions.checkParameterIsNotNull(deviceManufacturer, "deviceManufacturer");
        Preconditions.checkParameterIsNotNull(deviceOs, "deviceOs");
        this.beaconName = beaconName;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceOs = deviceOs;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof GenericSLBeacon)) return false;

        GenericSLBeacon that = (GenericSLBeacon) o;
        if(!Preconditions.areEqual(this.beaconName, that.beaconName)) return false;
        if(!Preconditions
                .areEqual(this.getDeviceModel(), that.getDeviceModel()))
            return false;
        if(!Preconditions
                .areEqual(this.getDeviceManufacturer(), that.getDeviceManufacturer()))
            return false;
        // The operating system is compared by reference, unlike the other three values.
        return this.getDeviceOs() == that.getDeviceOs();
    }

    public final SLBeaconName getBeaconName() {
        return this.beaconName;
    }

    @Override
    public int hashCode() {
        // Combines the same four values that equals compares, using the factor 31; all are
        // non-null by construction.
        int result = this.beaconName.hashCode();
        result = result * 31 + this.getDeviceModel().hashCode();
        result = result * 31 + this.getDeviceManufacturer().hashCode();
        result = result * 31 + this.getDeviceOs().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GenericSLBeacon(beaconName=" + this.beaconName + ", deviceModel="
                + this.getDeviceModel() + ", deviceManufacturer=" + this
                .getDeviceManufacturer() + ", deviceOs=" + this.getDeviceOs() + ")";
    }

    /**
     * Gathers one beacon across calls, so one instance serves one read: readField for each field,
     * then validate, then build. createNew gives a fresh instance for the next beacon.
     */
    public static final class Serializer extends JsonAdapter<GenericSLBeacon> {
        private SLBeaconName beaconName;
        /**
         * Reads and writes the model, manufacturer and OS fields and holds them until build.
         */
        private final DeviceInfoAdapter fieldCollector = new DeviceInfoAdapter();

        @Override
        public void write(JsonGenerator jg, GenericSLBeacon obj) throws IOException {
            Preconditions.checkParameterIsNotNull(jg, "jg");
            Preconditions.checkParameterIsNotNull(obj, "obj");
            // The name is written as a nested object under the key beaconName, and the device
            // fields then go into the enclosing object at the same level.
            jg.writeObjectFieldStart("beaconName");
            new SLBeaconName.BeaconNameAdapter().write(jg, obj.getBeaconName());
            jg.writeEndObject();
            this.fieldCollector.write(jg, obj);
        }

        @Override
        public boolean readField(String namefield0, JsonParser jp) throws DeserializeException, SdkException, IOException {
            Preconditions.checkParameterIsNotNull(namefield0, "namefield0");
            Preconditions.checkParameterIsNotNull(jp, "jp");
            boolean handled = true;
            boolean result;
            // Returns true once beaconName is consumed; for any other name the device adapter's
            // answer is passed through unchanged.
            if (Preconditions.areEqual("beaconName", namefield0)) {
                this.beaconName = new SLBeaconName.BeaconNameAdapter().read(jp);
            } else {
                result = this.fieldCollector.readField(namefield0, jp);
                return result;
            }
            result = handled;
            return result;
        }

        @Override
        public void validate() throws MissingFieldException {
            // Only the name is checked here; a missing device field is reported by the adapter's
            // own validate.
            if (this.beaconName == null) throw new MissingFieldException("beaconName field is missing");

            fieldCollector.validate();
        }

        @Override
        public JsonAdapter<GenericSLBeacon> createNew() {
            return new Serializer();
        }

        @Override
        public GenericSLBeacon build() {
            // The non-null checks are repeated so that calling build without validate still fails
            // before a beacon is constructed.
            SLBeaconName beaconName = this.beaconName;
            Preconditions.checkNotNull(beaconName);
            String deviceModel = this.fieldCollector.getDeviceModel();
            Preconditions.checkNotNull(deviceModel);
            String deviceManufacturer = this.fieldCollector.getDeviceManufacturer();
            Preconditions.checkNotNull(deviceManufacturer);
            DevicePlatform deviceOs = this.fieldCollector.getDeviceOs();
            Preconditions.checkNotNull(deviceOs);
            return new GenericSLBeacon(beaconName, deviceModel, deviceManufacturer, deviceOs);
        }
    }
}
