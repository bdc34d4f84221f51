/*
 * Exercises SDK calls through a manager built and attached the way a caller would do it:
 * wayfinding along the map's node links, zone enter and exit, mock positions, the Android location
 * fallback, and the foreground service. The start helper builds the manager from each test's
 * builder, initializes and attaches it. In onAttached it registers listeners that fill the
 * locations and events lists, then starts positioning. Before each test the SDK is prepared and
 * Bluetooth turned on; after it, the handle is stopped and detached and the manager terminated.
 */
package com.sellaren.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.sellaren.ips.exceptions.InvalidFloorException;
import com.sellaren.ips.exceptions.ZoneDetectionNotEnabledException;
import com.sellaren.ips.internal.SellarenIPSService;
import com.sellaren.ips.mocking.SimpleMockPositioningProvider;
import com.welvarel.start.Beacons;
import com.welvarel.start.JsHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import sellaren.SellarenStart;

/** The SDK's public calls the app does not make, through its manager as a caller builds it. */
@RunWith(RobolectricTestRunner.class)
public class SellarenSdkCallsTest {
    private static final MapKey MAP_KEY = new MapKey("6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f");

    @Test
    public void wayfindingFindsThePathAlongTheNetworkAndRefusesAFloorTheMapLacks() throws Exception {
        // Zone detection is enabled as well, although this test only uses wayfinding.
        SellarenIPSHandle sdk = start(new SellarenIPSManager.Builder(app).withWayfinding().withZoneDetection(), false);
        Beacons.hear(host, adapter, 3, 1);
        // node 4 (x 20 m, y 10 m) from node 1, the geo reference: along links 1, 2 and 3
        Path path = sdk.wayfinding().startSessionTo(new LocationCoordinates(57.709080, 11.974432, new FloorId("0")), MAP_KEY)
                .findPathFrom(new LocationCoordinates(57.70890, 11.97460, new FloorId("0")));
        List<String> points = new ArrayList<>();
        for (SimplePathSegment segment : path.getSegments()) {
            // Rounds coordinates to five decimals, about a metre, so equal end points compare as
            // equal strings.
            String end = String.format(Locale.ROOT, "%.5f,%.5f", segment.getEnd().getLatitude(), segment.getEnd().getLongitude());
            // A repeated end point is dropped, leaving each node once, in path order.
            if (points.isEmpty() || !points.get(points.size() - 1).equals(end)) points.add(end);
        }
        // nodes 1, 2 (10 m north), 3 (20 m north) and 4 (10 m west of 3)
        assertEquals(List.of("57.70890,11.97460", "57.70899,11.97460", "57.70908,11.97460", "57.70908,11.97443"), points);
        // Floor 7 is not in the map, so starting the session already throws, before any path
        // search.
        assertThrows(InvalidFloorException.class, () -> sdk.wayfinding()
                .startSessionTo(new LocationCoordinates(57.709080, 11.974432, new FloorId("7")), MAP_KEY));
    }

    @Test
    public void theZoneAroundNode1IsEnteredThereAndExitedAtNode4() throws Exception {
        SellarenIPSHandle sdk = start(new SellarenIPSManager.Builder(app).withWayfinding().withZoneDetection(), false);
        Beacons.hear(host, adapter, 10, 1);
        // Exactly one entry so far, so staying inside z1 must not enter it again.
        assertEquals(events.toString(), List.of("entered z1"), events);
        assertEquals(List.of("z1"), sdk.zoneDetection().getCurrentZones().stream()
                .map(Zone::getExternalId).collect(Collectors.toList()));
        Beacons.hear(host, adapter, 10, 3);
        // Hearing beacon 3 moves the position out of z1, which must give one exit and no new
        // entry.
        assertEquals(events.toString(), List.of("entered z1", "exited z1"), events);
        assertTrue(sdk.zoneDetection().getCurrentZones().isEmpty());
    }

    @Test
    public void mockPositionsReachTheListener() throws Exception {
        Location first = new Location(57.70890, 11.97470, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date());
        Location second = new Location(57.70895, 11.97480, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date());
        start(new SellarenIPSManager.Builder(app)
                .withMockPositioningProvider(new SimpleMockPositioningProvider(List.of(first, second), 500L)), false);
        // 2.5 s covers both scripted positions; more may follow, so only the first two are
        // compared.
        host.idle(2500);
        assertEquals(List.of(first, second), locations.subList(0, 2));
        // The handle's last location must be the very object the listener received last.
        assertSame(locations.get(locations.size() - 1), handle.positioning().getLastLocation());
    }

    @Test
    public void nativeFallbackFixReachesTheListenerWithTheAndroidSource() throws Exception {
        start(new SellarenIPSManager.Builder(app).withNativePositioningFallback(1000), false);
        // No beacons are heard: once the engine's grace period has passed, the Android locations go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(57.70910);
        fix.setLongitude(11.97490);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        // Injects the fix through the LocationManager shadow, as the GPS provider would deliver
        // it.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        host.idle(300);
        assertFalse(locations.isEmpty());
        Location last = locations.get(locations.size() - 1);
        assertEquals(57.70910, last.getLatitude(), 1e-9);
        // A fallback location keeps the Android provider name inside an AndroidLocationSource.
        assertEquals("gps", ((AndroidLocationSource) last.getSource()).getProvider());
        assertEquals(LocationAvailability.Available, handle.positioning().getLastLocationAvailability());
    }

    @Test
    public void foregroundServiceRunsWithTheNotificationAndGivesPositions() throws Exception {
        Notification notification = new Notification.Builder(app, "positioning")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle("Positioning").build();
        // Passing true makes onAttached call startAsForegroundService instead of start.
        start(new SellarenIPSManager.Builder(app).withForegroundNotification(42, notification), true);
        Beacons.hear(host, adapter, 8, 1);
        // The service is reached by binding to it, as any local client would.
        ShadowService service = shadowOf(service());
        assertEquals(42, service.getLastForegroundNotificationId());
        // The notification must be the same instance the builder received.
        assertSame(notification, service.getLastForegroundNotification());
        assertFalse(locations.isEmpty());
        assertEquals(LocationAvailability.Available, handle.positioning().getLastLocationAvailability());
    }

    // ---- shared setup: the SDK started through SellarenIPSManager, the stand-in beacons heard ----

    private final List<String> events = new ArrayList<>();
    private final List<Location> locations = new ArrayList<>();
    private Application app;
    private JsHost host;
    private BluetoothAdapter adapter;
    private SellarenIPSManager manager;
    /**
     * Set in onAttached; it stays null if attachment never happens, which start() then asserts
     * against.
     */
    private SellarenIPSHandle handle;

    @Before
    public void boot() throws Exception {
        host = JsHost.boot();
        app = host.application();
        SellarenStart.prepare(app);
        adapter = Beacons.bluetoothOn(app);
    }

    @After
    public void stop() {
        // Only an attached handle is stopped and detached before the manager is terminated.
        if (handle != null) {
            handle.stop();
            handle.detach();
        }
        manager.terminate();
    }

    /** Builds the manager (an API key and the map key added), initializes and attaches it; in onAttached: listeners, start(). */
    private SellarenIPSHandle start(SellarenIPSManager.Builder builder, boolean asForegroundService) {
        // Every test's manager gets the same API key and MAP_KEY, while the builder supplies the
        // feature under test.
        manager = builder.withApiKey(new ApiKey("0e7c2a51-9b3d-4f6e-8a1c-2d4b6f8e0a13")).withMapKey(MAP_KEY).build();
        manager.initialize();
        // Listeners are added in onAttached before start, so they are in place when positioning
        // begins.
        manager.attachHighPerformanceMode(app, new SellarenIPSManager.AttachCallback() {
            @Override
            public void onAttached(SellarenIPSHandle sdk) {
                handle = sdk;
                sdk.positioning().addListener(new PositioningApi.Listener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        locations.add(location);
                    }
                });
                // zoneDetection() throws when the builder did not enable it, and those tests then
                // collect no zone events.
                try {
                    sdk.zoneDetection().addListener(new ZoneDetectionApi.Listener() {
                        @Override
                        public void onZoneEntered(Zone zone) {
                            events.add("entered " + zone.getExternalId());
                        }

                        @Override
                        public void onZoneExited(Zone zone) {
                            events.add("exited " + zone.getExternalId());
                        }
                    });
                } catch (ZoneDetectionNotEnabledException e) {
                    // not asked for by this builder
                }
                if (asForegroundService) sdk.startAsForegroundService();
                else sdk.start();
            }
        });
        // Running the looper for 300 ms lets the attach callback run, and the assert confirms that
        // it did.
        host.idle(300);
        assertFalse("not attached", handle == null);
        return handle;
    }

    /** The SellarenIPSService the manager bound, as a bound client gets it. */
    private SellarenIPSService service() {
        // A one-element array lets the anonymous connection store the service it receives.
        SellarenIPSService[] bound = new SellarenIPSService[1];
        app.bindService(new Intent(app, SellarenIPSService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The binder is the service's LocalBinder, which hands back the service object
                // itself.
                bound[0] = ((SellarenIPSService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The connection is delivered on the looper, so the looper must run before bound[0] is
        // read.
        host.idle(100);
        return bound[0];
    }
}
