/*
 * Listens for Bluetooth ACL connect and disconnect broadcasts while started. Each received intent
 * goes first to an IntentDispatcher, then, when reconnect reporting is on, to a
 * BluetoothStateReporter. start registers the receiver with the context and stop unregisters it.
 * stop must follow a start, because Android's unregisterReceiver throws for a receiver that is not
 * registered.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BluetoothConnectionMonitor implements Startable {
    private final Context context;
    private final BroadcastReceiver receiver;
    private final IntentDispatcher dispatcher;
    private final BluetoothStateReporter monitor;

    public BluetoothConnectionMonitor(Context context, boolean allowReconnect) {
        Preconditions.checkNotNullParameter(context, "context");
        this.context = context;
        // The reporter exists only when allowReconnect is true; otherwise it stays null and
        // onReceive skips it.
        monitor = allowReconnect ? new BluetoothStateReporter(context) : null;
        dispatcher = new IntentDispatcher();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Dispatch always runs first, so the reporter executes only after the dispatcher
                // has handled the intent.
                getDispatcher(BluetoothConnectionMonitor.this).dispatch(intent);
                BluetoothStateReporter reporter = getMonitor(BluetoothConnectionMonitor.this);
                if (reporter != null)
                    reporter.execute();
            }
        };
    }

    public BluetoothConnectionMonitor(Context context, boolean allowReconnect, int mask,
            DefaultConstructorMarker constructorMarker) {
        // Bit 2 of mask forces reconnect reporting off: mask 2 gives false whatever was passed,
        // while mask 0 keeps the allowReconnect argument.
        this(context, (mask & 2) != 0 ? false : allowReconnect);
    }

    /**
     * These static accessors let the anonymous receiver read the private fields of the enclosing
     * instance.
     */
    public static final BluetoothStateReporter getMonitor(BluetoothConnectionMonitor connectionMonitor) {
        return connectionMonitor.monitor;
    }

    public static final IntentDispatcher getDispatcher(BluetoothConnectionMonitor connectionMonitor) {
        return connectionMonitor.dispatcher;
    }

    @Override
    public void start() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        // Both actions share one filter, so the single receiver gets connects and disconnects
        // alike.
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void stop() {
        context.unregisterReceiver(receiver);
    }
}
