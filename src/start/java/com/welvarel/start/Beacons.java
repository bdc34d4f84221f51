package com.welvarel.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import com.sellaren.ips.internal.obfuscated.ByteArrayUtils;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device input for the host: Bluetooth on, and the three beacons of the SIPS stand-in's maps
 * (iBeacon UUID 6E42F68A-D0D1-467B-A23E-9D11FA746E43, major 1, minor 1-3) heard through
 * Robolectric's Bluetooth shadows, as a device's scanner hears them.
 */
public final class Beacons {
  private Beacons() {
  }

  /** Grants the location and Bluetooth-scan permissions, gives the device BLE and turns Bluetooth on. */
  public static BluetoothAdapter bluetoothOn(Application app) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    shadowOf(adapter).setEnabled(true);
    shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
    return adapter;
  }

  /** The three beacons heard once a second for this many seconds, the given one strongest. */
  public static void hear(JsHost host, BluetoothAdapter adapter, int seconds, int strongest) {
    for (int second = 0; second < seconds; second++) {
      hearOnce(adapter, strongest);
      host.idle(1000);
    }
  }

  /** Each scan callback hears the three beacons once: the given one at -60 dBm, the others near -80. */
  public static void hearOnce(BluetoothAdapter adapter, int strongest) {
    for (int minor = 1; minor <= 3; minor++) {
      int rssi = minor == strongest ? -60 : minor == 2 ? -78 : -79;
      ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:0" + minor), beacon(minor), rssi,
          SystemClock.elapsedRealtimeNanos());
      for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
      }
    }
  }

  private static ScanRecord beacon(int minor) {
    byte[] r = new byte[27];
    r[0] = 26;
    r[1] = (byte) 0xFF;
    r[2] = 0x4C;
    r[4] = 0x02;
    r[5] = 0x15;
    System.arraycopy(ByteArrayUtils.hexStringToByteArray("6E42F68AD0D1467BA23E9D11FA746E43"), 0, r, 6, 16);
    r[23] = 1;
    r[25] = (byte) minor;
    r[26] = (byte) -59;
    return ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
        ReflectionHelpers.ClassParameter.from(byte[].class, r));
  }
}
