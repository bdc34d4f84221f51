/*
 * Answers radio questions through Android system services: whether the device declares Bluetooth
 * LE support, whether its Bluetooth adapter is on, and whether Wi-Fi is on; each call queries the
 * given context afresh and keeps no state.
 */
package com.sellaren.ips.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

public class Sensors {

    /**
     * Private so the class cannot be instantiated; callers use only the static checks.
     */
    private Sensors() {
    }

    public static boolean isBleAvailable(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBleEnabled(@NonNull Context context) {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter, as on hardware without Bluetooth, yields false instead of throwing.
        return (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    public static boolean isWifiEnabled(@NonNull Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service likewise reports false.
        return (wifiManager != null && wifiManager.isWifiEnabled());
    }

}
