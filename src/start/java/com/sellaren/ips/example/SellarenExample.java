/*
 * Drives five scripted sessions against the indoor-positioning SDK and exits with 0 only if all of
 * them succeed. main runs each named Session method as its own JUnit request. In each request,
 * boot brings up the host and Bluetooth, and start builds and attaches a manager. Listeners then
 * capture the handle and the last location, and stop tears everything down. Results go to standard
 * out and the stack traces of failures go to standard error.
 */
package com.sellaren.ips.example;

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

import com.sellaren.ips.ApiKey;
import com.sellaren.ips.FloorId;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationCoordinates;
import com.sellaren.ips.LocationSource;
import com.sellaren.ips.MapKey;
import com.sellaren.ips.Path;
import com.sellaren.ips.PositioningApi;
import com.sellaren.ips.SellarenIPSHandle;
import com.sellaren.ips.SellarenIPSManager;
import com.sellaren.ips.SellarenLocationSource;
import com.sellaren.ips.SimplePathSegment;
import com.sellaren.ips.Zone;
import com.sellaren.ips.ZoneDetectionApi;
import com.sellaren.ips.exceptions.InvalidFloorException;
import com.sellaren.ips.exceptions.ZoneDetectionNotEnabledException;
import com.sellaren.ips.internal.SellarenIPSService;
import com.sellaren.ips.mocking.SimpleMockPositioningProvider;
import com.welvarel.start.Beacons;
import com.welvarel.start.JsHost;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import sellaren.SellarenStart;

/**
 * Calls com.sellaren.ips's public API the way a host app does, under Robolectric (main runs each
 * call of {@link Session} through JUnit, as the start does, each in a new application: Robolectric
 * keeps a bound service created, so a second manager in the same application would get the first
 * one's runtime; not a test). Map files and zones come from the SIPS stand-in (stubs/sellaren); the
 * stand-in map's three beacons are heard through Robolectric's Bluetooth shadows, once a second.
 * Run: START_MAIN=com.sellaren.ips.example.SellarenExample ./start
 */
public final class SellarenExample {
    private SellarenExample() {
    }

    public static void main(String[] args) {
        boolean ok = true;
        // These names must match Session's @Test methods, because Request.method looks them up by
        // name; all five run even after a failure, since &= does not short-circuit.
        for (String call : new String[] {"wayfinding", "zones", "mockPositioning", "nativeFallback", "foregroundService"}) {
            ok &= run(call);
        }
        // The exit code is 1 if any call failed.
        System.exit(ok ? 0 : 1);
    }

    private static boolean run(String call) {
        // A separate request for each method gives each one its own Robolectric application, as
        // the class comment requires.
        Result result = new JUnitCore().run(Request.method(Session.class, call));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        return result.wasSuccessful();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        /**
         * The same map key is used to build every manager, to start wayfinding and as the source
         * of each mocked location.
         */
        private static final MapKey MAP_KEY = new MapKey("6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f");

        /** A path from node 1 (the map's geo reference) to node 4, and a destination on a floor the map lacks. */
        @Test
        public void wayfinding() throws Exception {
            // The handle returned is the one stored in onAttached during start's 300 ms of idling.
            SellarenIPSHandle sdk = start(new SellarenIPSManager.Builder(app).withWayfinding().withZoneDetection(), false);
            // Three seconds of beacon signals with beacon 1 strongest, so that the SDK has heard
            // the beacons before a path is asked for.
            Beacons.hear(host, adapter, 3, 1);
            LocationCoordinates destination = new LocationCoordinates(57.709080, 11.974432, new FloorId("0"));
            // The destination is fixed by startSessionTo, and findPathFrom supplies the start
            // point of the path.
            Path path = sdk.wayfinding().startSessionTo(destination, MAP_KEY)
                    .findPathFrom(new LocationCoordinates(57.70890, 11.97460, new FloorId("0")));
            System.out.println("wayfinding: path of " + path.getSegments().size() + " segments");
            for (SimplePathSegment segment : path.getSegments()) {
                System.out.println("  " + point(segment.getStart()) + " -> " + point(segment.getEnd()));
            }
            // The map has no floor 7, so startSessionTo is expected to throw here; if it does not,
            // no line is printed and the call still succeeds.
            try {
                sdk.wayfinding().startSessionTo(new LocationCoordinates(57.709080, 11.974432, new FloorId("7")), MAP_KEY);
            } catch (InvalidFloorException e) {
                System.out.println("wayfinding to floor 7: " + e.getClass().getSimpleName());
            }
        }

        /** The stand-in map's zone around node 1: entered there, exited once located at node 4. */
        @Test
        public void zones() throws Exception {
            SellarenIPSHandle sdk = start(new SellarenIPSManager.Builder(app).withWayfinding().withZoneDetection(), false);
            // Ten seconds near beacon 1, then ten near beacon 3; the zone listener added in start
            // prints the entry and exit between the two lines.
            Beacons.hear(host, adapter, 10, 1);
            System.out.println("located " + point(last) + "; current zones: " + zones(sdk));
            Beacons.hear(host, adapter, 10, 3);
            System.out.println("located " + point(last) + "; current zones: " + zones(sdk));
        }

        /** Two mocked locations, one every 500 ms, replayed in a loop; no beacons. */
        @Test
        public void mockPositioning() {
            // name is set before start, so location events are printed with this prefix from the
            // first update on; wayfinding and zones leave it null and print none.
            name = "mock";
            List<Location> locations = List.of(
                    new Location(57.70890, 11.97470, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date()),
                    new Location(57.70895, 11.97480, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date()));
            // With a 500 ms interval, the 300 ms in start plus the 2200 ms here add up to 2500 ms,
            // enough for about five updates alternating between the two locations.
            start(new SellarenIPSManager.Builder(app).withMockPositioningProvider(new SimpleMockPositioningProvider(locations, 500L)), false);
            host.idle(2200);
            printLast();
        }

        /** No beacons: after the engine's grace period the fused provider's fixes (here the LocationManager's) go out. */
        @Test
        public void nativeFallback() {
            name = "fallback";
            start(new SellarenIPSManager.Builder(app).withNativePositioningFallback(1000), false);
            // Robolectric's clock moves only when told: the 10 s the engine waits for a beacon location
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(57.70910);
            fix.setLongitude(11.97490);
            fix.setAccuracy(8f);
            fix.setTime(System.currentTimeMillis());
            System.out.println("fallback: the device's LocationManager gets a gps fix 57.70910, 11.97490 ±8 m");
            // The fix is delivered through the shadowed LocationManager, and the 300 ms of idling
            // lets it reach the SDK's listener before printLast reads the result.
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            host.idle(300);
            printLast();
        }

        /** startAsForegroundService with notification 42; the beacons heard for 5 s, beacon 1 strongest. */
        @Test
        public void foregroundService() {
            name = "foreground";
            Notification notification = new Notification.Builder(app, "positioning")
                    .setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle("Positioning").build();
            // true makes onAttached call startAsForegroundService instead of start.
            start(new SellarenIPSManager.Builder(app).withForegroundNotification(42, notification), true);
            Beacons.hear(host, adapter, 5, 1);
            // The service instance is fetched by binding a second time, and its shadow then
            // reports which notification it was put in the foreground with.
            ShadowService service = shadowOf(boundService());
            System.out.println("foreground: SellarenIPSService in the foreground with notification "
                    + service.getLastForegroundNotificationId() + " (the one given: "
                    + (service.getLastForegroundNotification() == notification) + ")");
            printLast();
        }

        private void printLast() {
            // handle comes from the latest start; getLastLocation may return null, which point
            // prints as nowhere.
            PositioningApi positioning = handle.positioning();
            System.out.println(name + ": getLastLocation " + point(positioning.getLastLocation())
                    + ", getLastLocationAvailability " + positioning.getLastLocationAvailability());
        }

        /** The SellarenIPSService the manager bound, as a bound client gets it. */
        private SellarenIPSService boundService() {
            // A one-element array lets the anonymous connection hand the service back, since a
            // local captured by it must be effectively final.
            SellarenIPSService[] bound = new SellarenIPSService[1];
            app.bindService(new Intent(app, SellarenIPSService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName component, IBinder binder) {
                    bound[0] = ((SellarenIPSService.LocalBinder) binder).getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName component) {
                }
            }, Context.BIND_AUTO_CREATE);
            // Robolectric delivers onServiceConnected only while the looper is idled; without
            // this, bound[0] would still be null.
            host.idle(100);
            return bound[0];
        }

        private static String zones(SellarenIPSHandle sdk) throws ZoneDetectionNotEnabledException {
            StringBuilder s = new StringBuilder("[");
            for (Zone zone : sdk.zoneDetection().getCurrentZones()) {
                // A separator is added only after the opening bracket, giving for example [a (1),
                // b (2)].
                s.append(s.length() > 1 ? ", " : "").append(zone.getExternalId()).append(" (").append(zone.getZoneId()).append(")");
            }
            return s.append("]").toString();
        }

        private static String point(LocationCoordinates c) {
            // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is.
            return String.format(Locale.ROOT, "%.6f,%.6f", c.getLatitude(), c.getLongitude());
        }

        private static String point(Location l) {
            // A null location prints as nowhere, and a null floor prints as null.
            return l == null ? "nowhere" : String.format(Locale.ROOT, "%.6f,%.6f floor %s ±%.1f m", l.getLatitude(), l.getLongitude(),
                    l.getFloorId() == null ? null : l.getFloorId().getValue(), l.getUncertaintyRadius());
        }

        // ---- shared setup: the app booted, the stand-ins up, Bluetooth on, the SDK started as a caller does ----

        private Application app;
        private JsHost host;
        private BluetoothAdapter adapter;
        private SellarenIPSManager manager;
        private SellarenIPSHandle handle;
        /**
         * Written by onLocationUpdated and read by zones to show where the SDK placed the device.
         */
        private Location last;
        /** Set by the calls whose listener events are printed, as "name: event". */
        private String name;

        @Before
        public void boot() throws Exception {
            host = JsHost.boot();
            host.setQuiet(true);
            app = host.application();
            SellarenStart.prepare(app);
            adapter = Beacons.bluetoothOn(app);
        }

        /** Builds the manager (the key and map key added), initializes and attaches it; in onAttached: listeners, start(). */
        private SellarenIPSHandle start(SellarenIPSManager.Builder builder, boolean asForegroundService) {
            // The API key and map key are added here, so each call's builder chooses only its
            // features and fallbacks.
            manager = builder.withApiKey(new ApiKey("0e7c2a51-9b3d-4f6e-8a1c-2d4b6f8e0a13")).withMapKey(MAP_KEY).build();
            manager.initialize();
            // onAttached stores the handle, adds the listeners and starts positioning, all during
            // the idling below.
            manager.attachHighPerformanceMode(app, new SellarenIPSManager.AttachCallback() {
                @Override
                public void onAttached(SellarenIPSHandle sdk) {
                    handle = sdk;
                    sdk.positioning().addListener(new PositioningApi.Listener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            last = location;
                            if (name != null) System.out.println(name + ": onLocationUpdated " + point(location));
                        }

                        @Override
                        public void onLocationSourceUpdated(LocationSource source) {
                            if (name != null) System.out.println(name + ": onLocationSourceUpdated " + source);
                        }

                        @Override
                        public void onLocationAvailabilityUpdated(LocationAvailability availability) {
                            if (name != null) System.out.println(name + ": onLocationAvailabilityUpdated " + availability);
                        }
                    });
                    try {
                        // The catch covers builders made without withZoneDetection, which then get
                        // no zone listener.
                        sdk.zoneDetection().addListener(new ZoneDetectionApi.Listener() {
                            @Override
                            public void onZoneEntered(Zone zone) {
                                System.out.println("zone entered: " + zone.getExternalId() + " (" + zone.getZoneId() + ")");
                            }

                            @Override
                            public void onZoneExited(Zone zone) {
                                System.out.println("zone exited: " + zone.getExternalId() + " (" + zone.getZoneId() + ")");
                            }
                        });
                    } catch (ZoneDetectionNotEnabledException e) {
                        // not asked for by this builder
                    }
                    if (asForegroundService) sdk.startAsForegroundService();
                    else sdk.start();
                }
            });
            // 300 ms of idling lets attachment finish; if it has not, the handle returned is null.
            host.idle(300);
            return handle;
        }

        @After
        public void stop() {
            // When attachment never completed, the handle is null and only the manager is
            // terminated.
            if (handle != null) {
                handle.stop();
                handle.detach();
            }
            manager.terminate();
        }
    }
}
