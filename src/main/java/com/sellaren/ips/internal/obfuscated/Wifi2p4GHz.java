/*
 * Value object for a 2.4 GHz Wi-Fi source: a WifiId2p4GHz plus device model, manufacturer and
 * platform, all required to be non-null. Equality and hashing cover all four fields. JSON goes
 * through the nested Wifi2p4GHzCodec, which handles the wifiId and leaves the device fields to
 * DeviceInfoAdapter. Reading collects fields one at a time, after which validate and build produce
 * the instance. The quantity and radio-type conversions are delegated to
 * BeaconDataFormat.Converter.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class Wifi2p4GHz implements BeaconDataFormat {
    private final WifiId2p4GHz wifiId;
    private final String deviceModel;
    private final String deviceManufacturer;
    private final DevicePlatform deviceOs;

    @Override
    public String getDeviceModel() {
        return this.deviceModel;
    }

    @Override
    public QuantityWrapper toQuantity(BeaconContext context) {
        return BeaconDataFormat.Converter.toQuantity(this, context);
    }

    @Override
    public void writeTo(JsonGenerator jg) throws IOException {
        Intrinsics.checkNotNullParameter(jg, "jg");
        // Uses a new codec on each call, so no codec state is shared between writes.
        new Wifi2p4GHz.Wifi2p4GHzCodec().write(jg, this);
    }

    @Override
    public String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    @Override
    public RadioKind getRadioType() {
        return BeaconDataFormat.Converter.toSerializable(this);
    }

    @Override
    public RadioId getRadioId() {
        return this.wifiId;
    }

    @Override
    public DevicePlatform getDeviceOs() {
        return this.deviceOs;
    }

    public final WifiId2p4GHz getWifiId() {
        return this.wifiId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Wifi2p4GHz)) {
            return false;
        } else {
            Wifi2p4GHz that = (Wifi2p4GHz) other;
            if (!Intrinsics.areEqual((Object) this.wifiId, (Object) that.wifiId)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.getDeviceModel(), (Object) that.getDeviceModel())) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.getDeviceManufacturer(), (Object) that.getDeviceManufacturer())) {
                return false;
            } else {
                // The platform is compared by reference with ==.
                return this.getDeviceOs() == that.getDeviceOs();
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with the multiplier 31: ((id*31 + model)*31 +
        // manufacturer)*31 + os.
        int result = ((this.wifiId.hashCode() * 31 + this.getDeviceModel().hashCode()) * 31 + this.getDeviceManufacturer().hashCode()) * 31;
        return result + this.getDeviceOs().hashCode();
    }

    @Override
    public String toString() {
        return "Wifi2p4GHz(wifiId=" + this.wifiId + ", deviceModel=" + this.getDeviceModel() + ", deviceManufacturer=" + this.getDeviceManufacturer() + ", deviceOs=" + this.getDeviceOs() + ")";
    }

    public Wifi2p4GHz(WifiId2p4GHz wifiId, String deviceModel, String deviceManufacturer, DevicePlatform deviceOs) {
        super();
        Intrinsics.checkNotNullParameter(wifiId, "wifiId");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(deviceManufacturer, "deviceManufacturer");
        Intrinsics.checkNotNullParameter(deviceOs, "deviceOs");
        this.wifiId = wifiId;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceOs = deviceOs;
    }

    public static final class Wifi2p4GHzCodec extends JsonAdapter<Wifi2p4GHz> {
        /**
         * Mutable read state that stays null until readField sees a wifiId field; createNew
         * supplies a fresh codec per object.
         */
        private WifiId2p4GHz wifiId;
        private final DeviceInfoAdapter deviceInfoAdapter;

        @Override
        public void write(JsonGenerator jg, Wifi2p4GHz obj) throws IOException {
            Intrinsics.checkNotNullParameter(jg, "jg");
            Intrinsics.checkNotNullParameter(obj, "obj");
            // The id is written as a nested object under wifiId. After that object is closed,
            // DeviceInfoAdapter writes the device fields.
            jg.writeObjectFieldStart("wifiId");
            (new WifiId2p4GHz.Adapter()).write(jg, obj.getWifiId());
            jg.writeEndObject();
            this.deviceInfoAdapter.write(jg, obj);
        }

        @Override
        public boolean readField(String namefield0, JsonParser jp) throws DeserializeException, SdkException, IOException {
            Intrinsics.checkNotNullParameter(namefield0, "namefield0");
            Intrinsics.checkNotNullParameter(jp, "jp");
            boolean handled;
            // Returns true only when the field was consumed, either here or by DeviceInfoAdapter,
            // so the caller can deal with unknown names.
            if (Intrinsics.areEqual((Object) "wifiId", (Object) namefield0)) {
                this.wifiId = (new WifiId2p4GHz.Adapter()).read(jp);
                handled = true;
            } else {
                handled = this.deviceInfoAdapter.readField(namefield0, jp);
            }

            return handled;
        }

        @Override
        public void validate() throws MissingFieldException {
            // A missing wifiId is reported first; the device fields are checked afterwards by
            // their own adapter.
            if (this.wifiId == null) {
                throw new MissingFieldException("wifiId field is missing");
            } else {
                this.deviceInfoAdapter.validate();
            }
        }

        @Override
        public JsonAdapter<Wifi2p4GHz> createNew() {
            // Returns a codec with empty state, since values read so far are kept in fields.
            return new Wifi2p4GHz.Wifi2p4GHzCodec();
        }

        @Override
        public Wifi2p4GHz build() {
            WifiId2p4GHz wifiIdValue = this.wifiId;
            // Each checkNotNull throws NullPointerException for a missing value; calling validate
            // first reports a MissingFieldException instead.
            Intrinsics.checkNotNull(wifiIdValue);
            String model = this.deviceInfoAdapter.getDeviceModel();
            Intrinsics.checkNotNull(model);
            String manufacturer = this.deviceInfoAdapter.getDeviceManufacturer();
            Intrinsics.checkNotNull(manufacturer);
            DevicePlatform os = this.deviceInfoAdapter.getDeviceOs();
            Intrinsics.checkNotNull(os);
            return new Wifi2p4GHz(wifiIdValue, model, manufacturer, os);
        }

        public Wifi2p4GHzCodec() {
            super();
            this.deviceInfoAdapter = new DeviceInfoAdapter();
        }
    }
}
