package com.sellaren.ips.internal.obfuscated;

/**
 * The data of one radio quantity of a map (a BLE beacon or a Wi-Fi access point): its radio id
 * and the device it was recorded with.
 */
public interface BeaconDataFormat {
    RadioId getRadioId();

    String getDeviceModel();

    String getDeviceManufacturer();

    DevicePlatform getDeviceOs();

    Companion Companion = new Companion();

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
            };
        }
    }
}
