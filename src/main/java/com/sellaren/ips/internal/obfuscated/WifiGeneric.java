/*
 * Value object for a generic Wi-Fi beacon record: a Wi-Fi id plus device model, manufacturer and
 * OS, all required non-null. The nested adapter writes it as JSON, with the id as a nested
 * "wifiId" object followed by the device fields. It reads the record back field by field,
 * validates it, then builds a new instance. Radio type and quantity conversion are delegated to
 * BeaconDataFormat.Converter.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class WifiGeneric implements BeaconDataFormat {
    public WifiGeneric(WifiGenericId wifiId, String deviceModel,
                       String deviceManufacturer, DevicePlatform deviceOs) {
        Intrinsics.checkNotNullParameter(wifiId, "wifiId");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(deviceManufacturer, "deviceManufacturer");
        Intrinsics.checkNotNullParameter(deviceOs, "deviceOs");
        this.wifiId = wifiId;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceOs = deviceOs;
    }

    private final WifiGenericId wifiId;
    private final String deviceModel;
    private final String deviceManufacturer;
    private final DevicePlatform deviceOs;

    public final WifiGenericId getWifiId() {
        return wifiId;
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

    /**
     * Returns the same wifiId as getWifiId, typed as the general RadioId.
     */
    @Override
    public RadioId getRadioId() {
        return wifiId;
    }

    /**
     * Stateful reader: readField fills wifiId and the delegate adapter as fields arrive, so one
     * instance serves one object and createNew supplies a fresh one.
     */
    public static final class WifiGenericAdapter extends JsonAdapter<WifiGeneric> {

        private WifiGenericId wifiId;

        /**
         * Handles deviceModel, deviceManufacturer and deviceOs for both writing and reading.
         */
        private final DeviceInfoAdapter fieldAdapter = new DeviceInfoAdapter();

        @Override
        public void write(JsonGenerator jg, WifiGeneric obj) throws IOException {

            Intrinsics.checkNotNullParameter(jg, "jg");
            Intrinsics.checkNotNullParameter(obj, "obj");
            // The id goes inside its own object under the "wifiId" key; opening and closing it
            // here leaves the enclosing object open for the device fields.
            jg.writeObjectFieldStart("wifiId");
            new WifiGenericId.WifiGenericIdAdapter().write(jg, obj.getWifiId());
            jg.writeEndObject();
            fieldAdapter.write(jg, obj);
        }

        @Override
        public boolean readField(String namefield0, JsonParser jp) throws DeserializeException, SdkException, IOException {

            Intrinsics.checkNotNullParameter(namefield0, "namefield0");
            Intrinsics.checkNotNullParameter(jp, "jp");
            // Example: "wifiId" is consumed here and returns true; any other name, such as
            // "deviceModel", goes to the delegate, whose result is returned.
            if (Intrinsics.areEqual((Object) "wifiId", (Object) namefield0)) {
                wifiId = new WifiGenericId.WifiGenericIdAdapter().read(jp);
                return true;
            }
            return fieldAdapter.readField(namefield0, jp);
        }

        @Override
        public void validate() throws MissingFieldException {

            // build relies on these checks: without them a missing field reaches checkNotNull
            // there and throws NullPointerException instead of MissingFieldException.
            if (wifiId == null) {
                throw new MissingFieldException("wifiId field is missing");
            }
            fieldAdapter.validate();
        }

        @Override
        public JsonAdapter<WifiGeneric> createNew() {

            return new WifiGenericAdapter();
        }

        @Override
        public WifiGeneric build() {

            WifiGenericId wifiId = this.wifiId;
            Intrinsics.checkNotNull(wifiId);
            String deviceModel = fieldAdapter.getDeviceModel();
            Intrinsics.checkNotNull(deviceModel);
            String deviceManufacturer = fieldAdapter.getDeviceManufacturer();
            Intrinsics.checkNotNull(deviceManufacturer);
            DevicePlatform deviceOs = fieldAdapter.getDeviceOs();
            Intrinsics.checkNotNull(deviceOs);
            return new WifiGeneric(wifiId, deviceModel, deviceManufacturer, deviceOs);
        }
    }

    @Override
    public RadioKind getRadioType() {
        // getRadioType and toQuantity hold no logic here; both pass this instance to
        // BeaconDataFormat.Converter.
        return BeaconDataFormat.Converter.toSerializable(this);
    }

    @Override
    public QuantityWrapper toQuantity(BeaconContext ctx) {
        return BeaconDataFormat.Converter.toQuantity(this, ctx);
    }

    @Override
    public void writeTo(JsonGenerator jg) throws IOException {
        Intrinsics.checkNotNullParameter(jg, "jg");
        // A new adapter per call, so separate writes share no state.
        new WifiGenericAdapter().write(jg, this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WifiGeneric)) {
            return false;
        }

        WifiGeneric that = (WifiGeneric) other;

        if (!Intrinsics.areEqual(this.wifiId, that.wifiId)) {
            return false;
        } else if (!Intrinsics.areEqual((Object) getDeviceModel(), (Object) that.getDeviceModel())) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) getDeviceManufacturer(), (Object) that.getDeviceManufacturer())) {
            return false;
        }

        // The OS is compared by reference, unlike the other fields, which use Intrinsics.areEqual.
        return getDeviceOs() == that.getDeviceOs();
    }

    @Override
    public int hashCode() {
        // Combines the four fields in declaration order with multiplier 31; no null handling is
        // needed since the constructor rejects nulls.
        return (31 * ((31 * ((31 * wifiId.hashCode()) + getDeviceModel().hashCode())) + getDeviceManufacturer().hashCode())) + getDeviceOs().hashCode();
    }

    @Override
    public String toString() {
        return "WifiGeneric(wifiId=" + wifiId + ", deviceModel=" + getDeviceModel() + ", deviceManufacturer=" + getDeviceManufacturer() + ", deviceOs=" + getDeviceOs() + ')';
    }
}
