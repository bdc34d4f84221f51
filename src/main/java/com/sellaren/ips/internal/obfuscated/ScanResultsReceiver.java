/*
 * Android broadcast receiver, requiring API level 26, that takes Bluetooth LE scan results from an
 * incoming intent's LIST_SCAN_RESULT extra and forwards the list to the listener given at
 * construction.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;

@RequiresApi(api = 26)
public final class ScanResultsReceiver extends BroadcastReceiver {
    private final ScanResultsListener listener;

    public ScanResultsReceiver(ScanResultsListener listener) {
        Preconditions.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(intent, "intent");
        // Intents without the scan-result extra are ignored.
        if (intent.hasExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT")) {
            ArrayList scanResults = intent.getParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
            // A null list is dropped as well, so the listener only ever receives a non-null list.
            if (scanResults == null) {
                return;
            }
            this.listener.onScanResults(scanResults);
        }
    }

}
