/*
 * Tracks the device battery through the sticky battery-changed broadcast and passes each reading
 * to listeners and to the data logger. start registers the receiver and stores the current sticky
 * reading in lastStatus without notifying anyone. Each later broadcast replaces lastStatus,
 * dispatches it to listeners, then writes a log record. stop unregisters the receiver, so it must
 * follow a start, because Android throws IllegalArgumentException when unregistering a receiver
 * that is not registered. The nested reader turns a battery intent into a BatteryStatus and can
 * also read the current state once without a monitor.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BatteryMonitor extends ListenerBroadcaster<BatteryStatusListener> implements Startable {

    /**
     * Shared stateless reader, used both by the receiver and by start to parse intents.
     */
    public static final BatteryReader companion = new BatteryReader(null);
    /**
     * Null until start gets a sticky intent or the first broadcast arrives; dispatchStatus and
     * notifyStatus do nothing while it is null.
     */
    private BatteryStatus lastStatus;
    private final BroadcastReceiver receiver;
    private final Context context;
    private final String tag;

    public BatteryMonitor(Context context) {
        super();
        Preconditions.checkParameter(context, "context");
        this.context = context;
        this.tag = BatteryMonitor.class.getSimpleName();
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Preconditions.checkParameter(context, "c");
                Preconditions.checkParameter(intent, "intent");
                BatteryMonitor.this.lastStatus = BatteryReader.parseStatus(BatteryMonitor.companion, intent, new ReceiveTime());
                // Listeners are dispatched before the log record is written, and both use the
                // status just parsed.
                BatteryMonitor.this.dispatchStatus();
                BatteryMonitor.this.notifyStatus();
            }
        };
    }

    private final void dispatchStatus() {
        BatteryStatus status = this.lastStatus;
        if (status != null) {
            // Wraps the current status in a BatteryStateDispatch, which hands that same status to
            // a listener when invoked.
            this.addCallback(new BatteryStateDispatch(status));
        }
    }

    public void notifyStatus() {
        BatteryStatus bstStatus = this.lastStatus;
        if (bstStatus != null) {
            BatteryStatusRecord record = new BatteryStatusRecord(new ReceiveTime(), bstStatus.toLogData());
            DataLogger dataLogger = DataLogger.getInstance();
            dataLogger.log(record);
        }
    }

    @Override
    public void start() {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // For a sticky broadcast, registerReceiver returns the most recent intent, or null if none
        // has been sent yet.
        Intent intent = this.context.registerReceiver(this.receiver, intentFilter);
        if (intent != null) {
            this.lastStatus = BatteryReader.parseStatus(BatteryMonitor.companion, intent, new ReceiveTime());
        }
    }

    @Override
    public void stop() {
        this.context.unregisterReceiver(this.receiver);
    }

    public static final class BatteryReader {

        private BatteryReader() {
        }

        public BatteryReader(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final BatteryStatus readStatus(Context context) {
            Preconditions.checkParameter(context, "context");
            IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            // A null receiver only reads the sticky intent and registers nothing, so there is
            // nothing to unregister afterwards.
            Intent intent = context.registerReceiver(null, intentFilter);
            return intent != null ? this.parseIntent(intent, new ReceiveTime()) : null;
        }

        private final BatteryStatus parseIntent(Intent intent, ReceiveTime receiveTime) {
            int status = intent.getIntExtra("status", -1);
            int health = intent.getIntExtra("health", -1);
            // Tri-state: null when the extra is missing, so an absent value is kept apart from
            // false.
            Boolean present = intent.hasExtra("present") ? intent.getBooleanExtra("present", false) : null;
            // Missing integer extras come back as -1, so -1 marks an absent value in every int
            // field of the status.
            int level = intent.getIntExtra("level", -1);
            Boolean batteryLow = intent.hasExtra("battery_low") ? intent.getBooleanExtra("battery_low", false) : null;
            int scale = intent.getIntExtra("scale", -1);
            int iconSmall = intent.getIntExtra("icon-small", -1);
            int plugged = intent.getIntExtra("plugged", -1);
            int voltage = intent.getIntExtra("voltage", -1);
            int temperature = intent.getIntExtra("temperature", -1);
            String technology = intent.getStringExtra("technology");
            if (technology == null) {
                technology = "N/A";
            }
            return new BatteryStatus(receiveTime, status, health, present, level, batteryLow, scale, iconSmall, plugged, voltage, temperature, technology);
        }

        /**
         * Static entry point that takes the reader instance explicitly, so the outer class can
         * reach the private parseIntent.
         */
        public static BatteryStatus parseStatus(BatteryMonitor.BatteryReader $this, Intent intent, ReceiveTime receiveTime) {
            return $this.parseIntent(intent, receiveTime);
        }
    }
}
