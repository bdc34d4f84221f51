/*
 * Describes a device of undefined radio type and undefined OS, with both model and manufacturer
 * set to <NA>. Each instance gets its own random radio id, and writeTo emits nothing beyond a null
 * check.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.UUID;

public final class UndefinedDevice implements BeaconDataFormat {
    private final String label;
    private final String name = "<NA>";
    private final RadioId address;
    private final DevicePlatform status = DevicePlatform.UNDEFINED;

    @Override
    public RadioKind getRadioType() {
        return RadioKind.UNDEFINED;
    }

    @Override
    public RadioId getRadioId() {
        return this.address;
    }

    @Override
    public DevicePlatform getDeviceOs() {
        return this.status;
    }

    @Override
    public String getDeviceModel() {
        return this.name;
    }

    @Override
    public String getDeviceManufacturer() {
        return this.label;
    }

    @Override
    public QuantityWrapper toQuantity(BeaconContext context) {
        // Delegates the conversion to the shared BeaconDataFormat.Converter.
        return BeaconDataFormat.Converter.toQuantity(this, context);
    }

    @Override
    public void writeTo(JsonGenerator jsonGenerator) {
        Preconditions.checkNotNullParameter(jsonGenerator, "jg");
    }

    public UndefinedDevice() {
        this.label = "<NA>";
        Object beaconType = BeaconName.BEACON_TYPE;
        // The id is "undefined-" followed by the first eight hex characters of a random UUID, such
        // as undefined-3f2a9c1b, so separate instances are unlikely to share an id.
        String uuid = UUID.randomUUID().toString();
        Preconditions.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        String substring = uuid.substring(0, 8);
        Preconditions.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        StringBuilder sb = new StringBuilder();
        sb.append("undefined-");
        sb.append(substring);
        String sb2 = sb.toString();
        this.address = new BeaconName(sb2);
    }
}
