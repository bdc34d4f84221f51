package com.sellaren.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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

import com.sellaren.ips.internal.SellarenIPSService;
import com.sellaren.ips.internal.obfuscated.ByteArrayUtils;
import com.sellaren.ips.mocking.SimpleMockPositioningProvider;
import com.welvarel.start.JsHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import sellaren.SellarenStart;

/** The SDK's public calls that the app does not make, made as a caller makes them through SellarenIPSManager. */
@RunWith(RobolectricTestRunner.class)
public class SellarenSdkCallsTest {

    @Test
    public void mockPositionsReachTheListener() throws Exception {
        Location first = new Location(57.70890, 11.97470, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date());
        Location second = new Location(57.70895, 11.97480, new FloorId("0"), 2.0, new SellarenLocationSource(MAP_KEY), new Date());
        PositioningSession s = session.start(session.builder()
                .withMockPositioningProvider(new SimpleMockPositioningProvider(List.of(first, second), 500L)), false);
        s.host.idle(2500);
        assertEquals(List.of(first, second), s.locations.subList(0, 2));
        assertSame(s.locations.get(s.locations.size() - 1), s.handle.positioning().getLastLocation());
    }

    @Test
    public void nativeFallbackFixReachesTheListenerWithTheAndroidSource() throws Exception {
        PositioningSession s = session.start(session.builder().withNativePositioningFallback(1000), false);
        // No beacons are heard: once the engine's grace period has passed, the Android locations go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(57.70910);
        fix.setLongitude(11.97490);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(s.host.application().getSystemService(LocationManager.class)).simulateLocation(fix);
        s.host.idle(300);
        assertFalse(s.locations.isEmpty());
        Location last = s.locations.get(s.locations.size() - 1);
        assertEquals(57.70910, last.getLatitude(), 1e-9);
        assertEquals("gps", ((AndroidLocationSource) last.getSource()).getProvider());
        assertEquals(LocationAvailability.Available, s.handle.positioning().getLastLocationAvailability());
    }

    @Test
    public void foregroundServiceRunsWithTheNotificationAndGivesPositions() throws Exception {
        SellarenIPSManager.Builder builder = session.builder();
        Notification notification = new Notification.Builder(session.host.application(), "positioning")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle("Positioning").build();
        PositioningSession s = session.start(builder.withForegroundNotification(42, notification), true);
        s.hearBeacons(8);
        ShadowService service = shadowOf(s.service());
        assertEquals(42, service.getLastForegroundNotificationId());
        assertSame(notification, service.getLastForegroundNotification());
        assertFalse(s.locations.isEmpty());
        assertEquals(LocationAvailability.Available, s.handle.positioning().getLastLocationAvailability());
    }

    // ---- h18b: shared setup of the tests above (mock positioning, native fallback, foreground service) ----

    private static final ApiKey API_KEY = new ApiKey("0e7c2a51-9b3d-4f6e-8a1c-2d4b6f8e0a13");
    private static final MapKey MAP_KEY = new MapKey("6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f");

    private final PositioningSession session = new PositioningSession();

    @After
    public void endPositioningSession() {
        session.end();
    }

    /** One manager's run: the app booted, a positioning listener's record, the handle. */
    private static final class PositioningSession {
        JsHost host;
        SellarenIPSManager manager;
        SellarenIPSHandle handle;
        final List<Location> locations = new ArrayList<>();

        /**
         * Boots the app (JsHost, the SDK's stand-ins), with ACCESS_FINE_LOCATION and BLUETOOTH_SCAN
         * granted and Bluetooth LE on, as SellarenIpsJobsTest does; the builder.
         */
        SellarenIPSManager.Builder builder() throws Exception {
            host = JsHost.boot();
            Application app = host.application();
            SellarenStart.prepare(app);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            shadowOf(adapter()).setEnabled(true);
            shadowOf(adapter()).setState(BluetoothAdapter.STATE_ON);
            return new SellarenIPSManager.Builder(app).withApiKey(API_KEY).withMapKey(MAP_KEY);
        }

        /** build, initialize, attach in high-performance mode; onAttached: a listener, then start. */
        PositioningSession start(SellarenIPSManager.Builder builder, boolean asForegroundService) {
            manager = builder.build();
            manager.initialize();
            manager.attachHighPerformanceMode(host.application(), new SellarenIPSManager.AttachCallback() {
                @Override
                public void onAttached(SellarenIPSHandle attached) {
                    handle = attached;
                    attached.positioning().addListener(new PositioningApi.Listener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            locations.add(location);
                        }
                    });
                    if (asForegroundService) attached.startAsForegroundService();
                    else attached.start();
                }
            });
            host.idle(300);
            return this;
        }

        /** The stand-in map's three beacons, beacon 1 (node 1) strongest, heard once a second. */
        void hearBeacons(int seconds) {
            int[] rssi = {-60, -78, -79};
            for (int second = 0; second < seconds; second++) {
                for (int minor = 1; minor <= 3; minor++) {
                    ScanResult result = new ScanResult(adapter().getRemoteDevice("00:11:22:33:44:0" + minor), beacon(minor),
                            rssi[minor - 1], SystemClock.elapsedRealtimeNanos());
                    for (ScanCallback callback : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
                host.idle(1000);
            }
        }

        /** The SellarenIPSService the manager bound, as a bound client gets it. */
        SellarenIPSService service() {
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

        void end() {
            if (handle != null) {
                handle.stop();
                handle.detach();
            }
            if (manager != null) manager.terminate();
        }

        private BluetoothAdapter adapter() {
            return ((BluetoothManager) host.application().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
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
    }
}
