package com.sellaren.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.sellaren.ips.internal.obfuscated.RecurringWaitTimerImpl;
import com.welvarel.start.Beacons;
import com.welvarel.start.JsHost;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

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

    @Test
    public void beaconScansGiveLocationsNearTheStrongestBeacon() throws Exception {
        BluetoothAdapter adapter = Beacons.bluetoothOn(host.application());
        host.call("SellarenIPS", "start", "[\"" + KEY + "\", " + MAP_KEYS + "]");
        // Beacon 1 (node 1, x = y = 0) strongest; all three above the scan floor, as the engine's reinit needs.
        Beacons.hear(host, adapter, 8, 1);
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
        BluetoothAdapter adapter = Beacons.bluetoothOn(host.application());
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
        float[][] values = {{0, 0, 9.81f}, field, {0, 0, 0}};
        for (int tick = 0; tick < 250; tick++) {
            if (tick % 50 == 0) Beacons.hearOnce(adapter, 1);
            for (int i = 0; i < 3; i++) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(flat[i])
                        .setValues(values[i].clone()).setTimestamp(start + tick * 20_000_000L).build(), flat[i]);
            }
            host.idle(20);
        }
        List<String> headings = host.events("onHeadingUpdated");
        return new JSONObject(headings.get(headings.size() - 1)).getDouble("angle");
    }

    @Test
    public void mapRefreshTimerRunsAgainAfterStopAndStart() throws Exception {
        // MapDataManager stops its refresh timer in stop() and starts it again in the next start().
        RecurringWaitTimerImpl timer = new RecurringWaitTimerImpl(0.05, CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));
        CountDownLatch ran = new CountDownLatch(1);
        timer.start(() -> Unit.INSTANCE);
        timer.stop();
        timer.start(() -> {
            ran.countDown();
            return Unit.INSTANCE;
        });
        try {
            assertTrue(ran.await(5, TimeUnit.SECONDS));
        } finally {
            timer.stop();
        }
    }
}
