/*
 * Runs a BleScanner end to end on Robolectric's Bluetooth shadows. One iBeacon scan result is
 * placed in the shadow LE scanner. Scanning is started with a callback that queues each
 * AndroidBleScan report, and the test waits for the first non-empty report. The scanner is reset
 * before startScan and released before the assertions. The single reported scan must be an IBeacon
 * carrying the SLBeaconName from the record's major and minor and the RSSI of the shadow result.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BleScanReportTest {
    /** iBeacon advertisement of the network's beacons (major 258, minor 7). */
    private static byte[] ibeaconRecord() {
        // Index 3 (the second company byte) and index 24 (the minor's high byte) are left zero, so
        // the minor is 0x0007.
        byte[] record = new byte[27];
        record[0] = 26;
        record[1] = (byte) 0xFF;
        record[2] = 0x4C;
        record[4] = 0x02;
        record[5] = 0x15;
        System.arraycopy(ByteArrayUtils.hexStringToByteArray("6E42F68AD0D1467BA23E9D11FA746E43"), 0, record, 6, 16);
        record[22] = 0x01;
        record[23] = 0x02;
        record[25] = 0x07;
        record[26] = (byte) -59;
        return record;
    }

    @Test
    public void advertisementSeenByTheRadioIsReportedAsBleScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and adapter state are set on the shadows before the scanner exists, so
        // scanning starts against an enabled, permitted adapter.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // ScanRecord.parseFromBytes is not public API, so it is reached through reflection to turn
        // the raw bytes into the ScanRecord that ScanResult takes.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, ibeaconRecord()));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, -70, 0L));

        LinkedBlockingQueue<AndroidBleScan> reports = new LinkedBlockingQueue<>();
        // Two separate DelayedActionTimer instances are passed in. The empty key map leaves no key
        // for encrypted frames. The last callback does nothing.
        BleScanner scanner = new BleScanner(new AndroidBleScanProvider(app), new SystemClockProvider(), new DelayedActionTimer(),
                new DelayedActionTimer(), Collections.<Integer, EncryptionKey>emptyMap(), DataLogger.getInstance(), () -> { });
        scanner.reset();
        // The first callback and the report callback both answer with EmptyResult.INSTANCE. The
        // report callback also queues each scan for the loop below.
        scanner.startScan(0.6, 0.2, () -> EmptyResult.INSTANCE, scan -> {
            reports.add(scan);
            return EmptyResult.INSTANCE;
        });

        List<RadioScan> seen = Collections.emptyList();
        // Each poll waits up to 5 seconds. The loop stops at the first report holding any scans,
        // or when a poll times out and returns null. Empty early reports are therefore skipped,
        // and a scanner that reports nothing leaves seen empty and fails the size check.
        for (AndroidBleScan scan; seen.isEmpty() && (scan = reports.poll(5, TimeUnit.SECONDS)) != null; ) {
            seen = scan.getScans();
        }
        scanner.release();

        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof IBeacon);
        assertEquals(new SLBeaconName(0x102, 7), seen.get(0).getRadioId());
        assertEquals(-70.0, seen.get(0).getRssi(), 0.0);
    }
}
