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
}
