/*
 * Reads and writes the device description of a BeaconDataFormat as JSON fields: model,
 * manufacturer and operating system. write emits the three fields from a finished object.
 * readField stores each recognised field in this adapter's own state. validate then fills defaults
 * for any field that never arrived, and the getters expose the result. createNew returns a fresh,
 * empty adapter, and build cannot produce an object.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoAdapter extends JsonAdapter<BeaconDataFormat> {
    private String deviceManufacturer;
    private String deviceModel;
    private DevicePlatform deviceOs;

    @Override // JsonAdapter
    public void write(JsonGenerator jg, BeaconDataFormat obj) throws IOException {
        Intrinsics.checkNotNullParameter(jg, "jg");
        Intrinsics.checkNotNullParameter(obj, "obj");
        jg.writeField("deviceModel", obj.getDeviceModel());
        jg.writeField("deviceManufacturer", obj.getDeviceManufacturer());
        // The OS enum is written as its string value, the same form fromValue reads back in
        // readField; a null device OS would throw here.
        jg.writeField("deviceOs", obj.getDeviceOs().getValue());
    }

    @Override // JsonAdapter
    public boolean readField(String namefield0, JsonParser jp) throws IOException {
        String str;
        Intrinsics.checkNotNullParameter(namefield0, "namefield0");
        Intrinsics.checkNotNullParameter(jp, "jp");
        // Dispatches on the name's hash first and confirms with equals, since different strings
        // can share a hash. Any unmatched name returns false so the caller can deal with it.
        int iHashCode = namefield0.hashCode();
        if (iHashCode != -1559661965) {
            if (iHashCode != 1109191386) {
                if (iHashCode == 1998308679 && namefield0.equals("deviceManufacturer")) {
                    this.deviceManufacturer = jp.getText();
                    return true;
                }
                return false;
            }
            if (!namefield0.equals("deviceOs")) return false;
            // Text is mapped to the enum through fromValue, which decides what happens with
            // unrecognised values.
            this.deviceOs = DevicePlatform.fromValue(jp.getText());
            return true;
        }
        if (!namefield0.equals("deviceModel")) {
            return false;
        }
        str = jp.getText();
        this.deviceModel = str;
        return true;
    }

    @Override // JsonAdapter
    public void validate() {
        // Missing fields get placeholders, so after validate none of the three getters returns
        // null.
        if (this.deviceModel == null) {
            this.deviceModel = "<NA>";
        }
        if (this.deviceManufacturer == null) {
            this.deviceManufacturer = "<NA>";
        }
        if (this.deviceOs == null) {
            this.deviceOs = DevicePlatform.UNDEFINED;
        }
    }

    @Override // JsonAdapter
    public JsonAdapter<BeaconDataFormat> createNew() {
        return new DeviceInfoAdapter();
    }

    // This adapter only reads fields; it cannot build an instance and throws the checked exception unchecked.
    @Override // JsonAdapter
    public BeaconDataFormat build() {
        try {
            throw new Exception("Abstract");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final DevicePlatform getDeviceOs() {
        return this.deviceOs;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
