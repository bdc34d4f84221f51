package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * The data of one radio quantity of a map (a BLE beacon or a Wi-Fi access point): its radio id
 * and the device it was recorded with.
 */
public interface BeaconDataFormat {
    RadioId getRadioId();

    RadioKind getRadioType();

    QuantityWrapper toQuantity(BeaconContext context);

    void writeTo(JsonGenerator jg) throws IOException;

    String getDeviceModel();

    String getDeviceManufacturer();

    DevicePlatform getDeviceOs();

    Companion Companion = new Companion();

    /**
     * What every format does alike: it is paired with its map uid, and its type is its radio id's.
     */
    final class Converter {
        private Converter() {
        }

        public static QuantityWrapper toQuantity(BeaconDataFormat data, BeaconContext context) {
            return new QuantityWrapper(context, data);
        }

        public static RadioKind toSerializable(BeaconDataFormat data) {
            return data.getRadioId().getType();
        }
    }

    final class Companion {
        private Companion() {
        }

        /**
         * A format that holds only what it is given: a radio id with its recording device.
         */
        public BeaconDataFormat create(final RadioId radioId, final String deviceModel,
                final String deviceManufacturer, final DevicePlatform deviceOs) {
            return new BeaconDataFormat() {
                @Override
                public RadioId getRadioId() {
                    return radioId;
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
                    return Converter.toSerializable(this);
                }

                @Override
                public QuantityWrapper toQuantity(BeaconContext context) {
                    return Converter.toQuantity(this, context);
                }

                @Override
                public void writeTo(JsonGenerator jg) throws IOException {
                    new DeviceInfoAdapter().write(jg, this);
                }
            };
        }
    }
}
