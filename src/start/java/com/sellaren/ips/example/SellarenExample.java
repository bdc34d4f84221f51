package com.sellaren.ips.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.sellaren.ips.ApiKey;
import com.sellaren.ips.FloorId;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;
import com.sellaren.ips.MapKey;
import com.sellaren.ips.PositioningApi;
import com.sellaren.ips.SellarenIPSHandle;
import com.sellaren.ips.SellarenIPSManager;
import com.sellaren.ips.SellarenLocationSource;
import com.sellaren.ips.internal.SellarenIPSService;
import com.sellaren.ips.internal.obfuscated.ByteArrayUtils;
import com.sellaren.ips.mocking.SimpleMockPositioningProvider;
import com.welvarel.start.JsHost;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import sellaren.SellarenStart;

/**
 * Calls com.sellaren.ips's public API that the app itself does not use, as a host app does, under
 * Robolectric (main runs {@link Session} through JUnit, as the start does; not a test), on the
 * SIPS stand-in's maps (stubs/sellaren). Run: START_MAIN=com.sellaren.ips.example.SellarenExample ./start
 */
public final class SellarenExample {
    private static final ApiKey API_KEY = new ApiKey("0e7c2a51-9b3d-4f6e-8a1c-2d4b6f8e0a13");
    private static final MapKey MAP_KEY = new MapKey("6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f");

    private static JsHost host;

    private SellarenExample() {
    }

    /** Each call runs in an app of its own (Robolectric keeps a stopped service, and with it the first manager's runtime). */
    public static void main(String[] args) {
        boolean ok = true;
        for (String call : new String[] {"mockPositioning", "nativeFallback", "foregroundService"}) {
            Result result = new JUnitCore().run(Request.method(Session.class, call));
            result.getFailures().forEach(f -> System.err.println(f.getTrace()));
            ok &= result.wasSuccessful();
        }
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void mockPositioning() throws Exception {
            boot();
            SellarenExample.mockPositioning();
        }

        @Test
        public void nativeFallback() throws Exception {
            boot();
            SellarenExample.nativeFallback();
        }

        @Test
        public void foregroundService() throws Exception {
            boot();
            SellarenExample.foregroundService();
        }
    }

    /** The app and the SDK's stand-ins; the device: location and Bluetooth scan permissions granted, Bluetooth LE on. */
    private static void boot() throws Exception {
        host = JsHost.boot();
        Application app = host.application();
        SellarenStart.prepare(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter()).setEnabled(true);
        shadowOf(adapter()).setState(BluetoothAdapter.STATE_ON);
    }

    // ---- h18b: mock positioning, native positioning fallback, foreground service ----

    /** Two mocked locations, one every 500 ms, replayed in a loop; no beacons. */
    static void mockPositioning() {
        List<Location> locations = List.of(
                new Location(57.70890, 11.97470, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date()),
                new Location(57.70895, 11.97480, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date()));
        Run run = new Run("mock", builder().withMockPositioningProvider(new SimpleMockPositioningProvider(locations, 500L)), false);
        host.idle(2200);
        run.end();
    }

    /** No beacons: after the engine's grace period the fused provider's fixes (here the LocationManager's) go out. */
    static void nativeFallback() {
        Run run = new Run("fallback", builder().withNativePositioningFallback(1000), false);
        // Robolectric's clock moves only when told: the 10 s the engine waits for a beacon location
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(57.70910);
        fix.setLongitude(11.97490);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        System.out.println("fallback: the device's LocationManager gets a gps fix 57.70910, 11.97490 ±8 m");
        shadowOf(host.application().getSystemService(LocationManager.class)).simulateLocation(fix);
        host.idle(300);
        run.end();
    }

    /** startAsForegroundService with notification 42; the beacons heard for 5 s, beacon 1 strongest. */
    static void foregroundService() {
        Notification notification = new Notification.Builder(host.application(), "positioning")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle("Positioning").build();
        Run run = new Run("foreground", builder().withForegroundNotification(42, notification), true);
        hearBeacons(5);
        ShadowService service = shadowOf(boundService());
        System.out.println("foreground: SellarenIPSService in the foreground with notification "
                + service.getLastForegroundNotificationId() + " (the one given: "
                + (service.getLastForegroundNotification() == notification) + ")");
        run.end();
    }

    private static SellarenIPSManager.Builder builder() {
        return new SellarenIPSManager.Builder(host.application()).withApiKey(API_KEY).withMapKey(MAP_KEY);
    }

    /** One manager: built, initialized, attached in high-performance mode; onAttached: a listener that prints, then start. */
    private static final class Run {
        private final String name;
        private final SellarenIPSManager manager;
        private SellarenIPSHandle handle;

        Run(String name, SellarenIPSManager.Builder builder, boolean asForegroundService) {
            this.name = name;
            manager = builder.build();
            manager.initialize();
            manager.attachHighPerformanceMode(host.application(), new SellarenIPSManager.AttachCallback() {
                @Override
                public void onAttached(SellarenIPSHandle attached) {
                    handle = attached;
                    attached.positioning().addListener(new PositioningApi.Listener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            System.out.println(name + ": onLocationUpdated " + format(location));
                        }

                        @Override
                        public void onLocationSourceUpdated(LocationSource source) {
                            System.out.println(name + ": onLocationSourceUpdated " + source);
                        }

                        @Override
                        public void onLocationAvailabilityUpdated(LocationAvailability availability) {
                            System.out.println(name + ": onLocationAvailabilityUpdated " + availability);
                        }
                    });
                    if (asForegroundService) attached.startAsForegroundService();
                    else attached.start();
                }
            });
            host.idle(300);
        }

        void end() {
            PositioningApi positioning = handle.positioning();
            System.out.println(name + ": getLastLocation " + format(positioning.getLastLocation())
                    + ", getLastLocationAvailability " + positioning.getLastLocationAvailability());
            handle.stop();
            handle.detach();
            manager.terminate();
            host.idle(300);
        }
    }

    private static String format(Location l) {
        return l == null ? "null" : String.format(Locale.ROOT, "%.5f, %.5f floor %s ±%.1f m", l.getLatitude(),
                l.getLongitude(), l.getFloorId() == null ? null : l.getFloorId().getValue(), l.getUncertaintyRadius());
    }

    /** The stand-in map's three beacons (UUID 6E42F68A-..., major 1, minor 1-3), beacon 1 strongest, once a second. */
    private static void hearBeacons(int seconds) {
        int[] rssi = {-60, -78, -79};
        for (int second = 0; second < seconds; second++) {
            for (int minor = 1; minor <= 3; minor++) {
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
                ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                        ReflectionHelpers.ClassParameter.from(byte[].class, r));
                ScanResult result = new ScanResult(adapter().getRemoteDevice("00:11:22:33:44:0" + minor), record,
                        rssi[minor - 1], SystemClock.elapsedRealtimeNanos());
                for (ScanCallback callback : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            host.idle(1000);
        }
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) host.application().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The SellarenIPSService the manager bound, as a bound client gets it. */
    private static SellarenIPSService boundService() {
        SellarenIPSService[] bound = new SellarenIPSService[1];
        host.application().bindService(new Intent(host.application(), SellarenIPSService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((SellarenIPSService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        host.idle(100);
        return bound[0];
    }
}
