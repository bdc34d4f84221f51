package com.sellaren.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import com.sellaren.ips.internal.obfuscated.ByteArrayUtils;
import com.welvarel.start.JsHost;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import sellaren.SellarenStart;

/** The SellarenIPS jobs, called as JS would through SenionPackage's module. */
@RunWith(RobolectricTestRunner.class)
public class SellarenIpsJobsTest {
    /** Of the form CustomerIdConverter accepts: a UUID. */
    private static final String KEY = "5b0c7e1a-3d2f-4a6b-9c8d-7e6f5a4b3c2d";
    private static final String MAP_KEYS =
            "[\"6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f\", \"a2c4e6f8-1b3d-4f5a-8c7e-9d0b1a2c3e4f\"]";

    private JsHost host;

    @Before
    public void boot() throws Exception {
        host = JsHost.boot();
        SellarenStart.prepare(host.application());
    }

    @After
    public void stop() {
        host.call("SellarenIPS", "stop", "[]");
    }

    private List<String> settled() {
        return host.output().stream().filter(l -> l.startsWith("resolve") || l.startsWith("reject"))
                .collect(Collectors.toList());
    }

    @Test
    public void startReportsToJsAndStopThenStartAgainWorks() {
        host.call("SellarenIPS", "start", "[\"" + KEY + "\", " + MAP_KEYS + "]");
        host.idle(3000);
        // What the SDK reports comes back to JS: availability, source, location, or its error code.
        assertFalse(host.events("onLocationAvailabilityUpdated").isEmpty()
                && host.events("onLocationSourceUpdated").isEmpty()
                && host.events("onLocationUpdated").isEmpty()
                && host.events("onError").isEmpty());
        host.call("SellarenIPS", "stop", "[]");
        host.call("SellarenIPS", "start", "[\"" + KEY + "\", " + MAP_KEYS + "]");
        assertEquals(List.of("resolve null", "resolve null", "resolve null"), settled());
    }

    @Test
    public void startWithAKeyTheSdkRefusesIsRejected() {
        host.call("SellarenIPS", "start", "[\"not-a-key\", " + MAP_KEYS + "]");
        assertEquals(1, settled().size());
        assertTrue(settled().get(0), settled().get(0).startsWith("reject"));
    }

    /** An iBeacon advertisement of the stand-in map's beacon (UUID 6E42F68A-..., major 1) with this minor. */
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

    @Test
    public void beaconScansGiveLocationsNearTheStrongestBeacon() throws Exception {
        shadowOf(host.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(host.application().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) host.application()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        host.call("SellarenIPS", "start", "[\"" + KEY + "\", " + MAP_KEYS + "]");
        // Beacon 1 (node 1, x = y = 0) strongest; all three above the scan floor, as the engine's reinit needs.
        int[] rssi = {-60, -78, -79};
        for (int second = 0; second < 8; second++) {
            for (int minor = 1; minor <= 3; minor++) {
                ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:0" + minor), beacon(minor),
                        rssi[minor - 1], SystemClock.elapsedRealtimeNanos());
                for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            host.idle(1000);
        }
        List<String> locations = host.events("onLocationUpdated");
        assertFalse(host.output().toString(), locations.isEmpty());
        // Node 1 is the map's geo reference (57.7089, 11.9746): the last location lies within about 5 m of it.
        JSONObject last = new JSONObject(locations.get(locations.size() - 1));
        assertEquals(57.7089, last.getDouble("latitude"), 5e-5);
        assertEquals(11.9746, last.getDouble("longitude"), 1e-4);
        // Its source is the SDK's map: both stand-in maps hold these beacons, the first loaded (first key) is chosen.
        assertEquals("SELLAREN", last.getJSONObject("source").getString("type"));
        assertEquals("6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f", last.getJSONObject("source").getString("mapKey"));
    }

    @Test
    public void headingsFollowTheCompassAQuarterTurnApart() throws Exception {
        shadowOf(host.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(host.application().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) host.application()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        SensorManager sensors = (SensorManager) host.application().getSystemService(Context.SENSOR_SERVICE);
        Sensor[] flat = new Sensor[3];
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE};
        for (int i = 0; i < 3; i++) {
            flat[i] = ShadowSensor.newInstance(types[i]);
            shadowOf(sensors).addSensor(flat[i]);
        }
        // The phone lies flat, its top toward magnetic north, then (a new session, 20 s later) toward east.
        double north = lastHeading(adapter, sensors, flat, new float[] {0, 20, -40}, 0);
        host.call("SellarenIPS", "stop", "[]");
        double east = lastHeading(adapter, sensors, flat, new float[] {-20, 0, -40}, 20_000_000_000L);
        // In degrees, true north (the map's declination, about 3 degrees east here, added): a quarter turn apart.
        assertEquals(0, north, 5);
        assertEquals(90, east - north, 5);
    }

    /**
     * Starts positioning and, for 5 s, hears the beacons each second and feeds the accelerometer (0, 0, 9.81), this
     * magnetic field (µT) and a still gyroscope at 50 Hz from the sensor time start (ns); the last heading JS got.
     */
    private double lastHeading(BluetoothAdapter adapter, SensorManager sensors, Sensor[] flat, float[] field,
            long start) throws Exception {
        host.call("SellarenIPS", "start", "[\"" + KEY + "\", " + MAP_KEYS + "]");
        int[] rssi = {-60, -78, -79};
        float[][] values = {{0, 0, 9.81f}, field, {0, 0, 0}};
        for (int tick = 0; tick < 250; tick++) {
            if (tick % 50 == 0) {
                for (int minor = 1; minor <= 3; minor++) {
                    ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:0" + minor),
                            beacon(minor), rssi[minor - 1], SystemClock.elapsedRealtimeNanos());
                    for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
            }
            for (int i = 0; i < 3; i++) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(flat[i])
                        .setValues(values[i].clone()).setTimestamp(start + tick * 20_000_000L).build(), flat[i]);
            }
            host.idle(20);
        }
        List<String> headings = host.events("onHeadingUpdated");
        return new JSONObject(headings.get(headings.size() - 1)).getDouble("angle");
    }
}
