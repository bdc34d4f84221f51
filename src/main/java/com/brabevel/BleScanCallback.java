/*
 * Receives Android BLE scan callbacks for a BleScanner and relays every single or batched
 * ScanResult through the owner's advertise method, which is given a lambda that passes the result
 * to the CycledLeScanCallback it receives. Scan failures are logged by error code, and two codes
 * are also broadcast locally through the owner's context.
 */
package com.brabevel;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brabevel.core.bluetooth.scanner.CycledLeScanCallback;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.List;

final class BleScanCallback extends ScanCallback {
    final BleScanner owner;

    BleScanCallback(BleScanner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        Plog.v( "got scan result");
        // The lambda runs inside advertise, not here, so which callbacks see the result and when
        // depends on the owner.
        owner.advertise(callback -> deliverScanResult(scanResult, callback));
        // A positive background scan time only adds a log line; the result has already been
        // forwarded either way.
        if (BleScanner.getBackgroundScanTime(owner) > 0) {
            Plog.v( "got a filtered scan result in the background."
            );
        }
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> list) {
        Plog.v( "got batch records");
        // Batch entries are forwarded one at a time in list order, each through its own advertise
        // call.
        for (ScanResult scanResult : list) {
            owner.advertise(callback -> deliverBatchResult(scanResult, callback));
        }
        if (BleScanner.getBackgroundScanTime(owner) > 0) {
            Plog.v(
                    "got a filtered batch scan result in the background.");
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        switch (errorCode) {
            // This is the only code logged at info level, and it sends no broadcast.
            case SCAN_FAILED_ALREADY_STARTED:
                Plog.i(
                        "A BLE scan with the same settings is already started by the app");
                return;
            case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                // Registration failure uses the action ON_SCAN_FAILED while the
                // unsupported-feature case below uses ON_START_SCAN_FAILED, so a receiver must
                // register for both actions to hear both.
                Intent intent = new Intent("ON_SCAN_FAILED");
                intent.putExtra("ERROR_CODE", errorCode);
                LocalBroadcastManager.getInstance(owner.context).sendBroadcast(intent);
                Plog.e("Scan failed: app cannot be registered");
                return;
            // Internal errors, like unknown codes in the default branch, are only logged and reach
            // no receiver.
            case SCAN_FAILED_INTERNAL_ERROR:
                Plog.e("Scan failed: internal error");
                return;
            case SCAN_FAILED_FEATURE_UNSUPPORTED:
                Intent intent2 = new Intent("ON_START_SCAN_FAILED");
                intent2.putExtra("ERROR_CODE", errorCode);
                LocalBroadcastManager.getInstance(owner.context).sendBroadcast(intent2);
                Plog.e("Scan failed: power optimized scan feature is not supported");
                return;
            default:
                Plog.e("Scan failed with unknown error (errorCode=" + errorCode + ")");
        }
    }

    /**
     * Both deliver helpers call onLeScan with the result unchanged, so a callback cannot tell a
     * batched result from a single one.
     */
    private static void deliverScanResult(ScanResult scanResult, CycledLeScanCallback callback) {
        callback.onLeScan(scanResult);
    }

    private static void deliverBatchResult(ScanResult scanResult, CycledLeScanCallback callback) {
        callback.onLeScan(scanResult);
    }
}
