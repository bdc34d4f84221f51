/*
 * Hosts the positioning runtime inside an Android Service. Clients bind through LocalBinder and
 * call ensureInitialized, which builds a SellarenIPSImpl from the static configuration set via
 * Companion.setConfiguration; they then fetch it with getRuntime. Start intents that carry
 * location, BLE scan or scan-alarm data are re-broadcast under a fixed action. Any other start
 * request puts the service in the foreground, but only once startForeground has armed it. State
 * changes requested by callers are posted to a Handler on the main thread, and onDestroy runs the
 * registered callbacks before it stops and shuts down the runtime.
 */
package com.sellaren.ips.internal;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.sellaren.ips.internal.obfuscated.EmptyResult;
import com.sellaren.ips.internal.obfuscated.Initializer;
import com.sellaren.ips.internal.obfuscated.IpsLog;
import com.sellaren.ips.internal.obfuscated.Preconditions;
import com.sellaren.ips.internal.obfuscated.SellarenIPSImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SellarenIPSService extends Service {

    /**
     * Single static entry point for setting the shared configuration before any service instance
     * builds its runtime.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Shared by all instances: startForeground reads the notification from it and
     * ensureInitialized builds the runtime from it, so it has to be set before either runs.
     */
    private static SellarenIPSImpl.Configuration2 configuration;
    private SellarenIPSImpl _runtime;
    private Integer foregroundNotificationId;
    private Notification foregroundNotification;
    private boolean shouldRunAsForegroundService;
    /**
     * Passed to stopForeground(boolean); true removes the notification when the service leaves the
     * foreground.
     */
    private boolean removeForegroundNotificationOnStop = true;
    /**
     * Synchronized because callbacks may be added from any thread; onDestroy iterates over a copy
     * of it.
     */
    private final List<Initializer<EmptyResult>> onDestroyedCallbacks = Collections.synchronizedList(new ArrayList());
    /**
     * Created while the service is constructed, which Android does on the main thread, so every
     * posted task runs there in order.
     */
    private final Handler handler = new Handler();

    // Forwards intents delivered to the service as broadcasts to the matching receivers.
    private final boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        } else {
            Intent copy;
            // Tests run in a fixed order: location, then BLE scan results, then scan alarm, so an
            // intent that matches several is forwarded as the first match. Only the action and the
            // extras carry over; the original component and data are not copied.
            if (this.isLocationIntent(intent)) {
                copy = new Intent().setAction("com.sellaren.ips.action.LOCATION_BROADCAST");
            } else if (this.isBleScanIntent(intent)) {
                copy = new Intent().setAction("com.sellaren.ips.action.BLE_SCAN");
            } else {
                if (!this.isBleScanAlarm(intent)) {
                    return false;
                }

                copy = new Intent().setAction("com.sellaren.ips.action.BLE_SCAN_ALARM_ACTION");
            }

            Bundle extras = intent.getExtras();
            // Each test reads an extra from the intent, so a matching intent has a non-null extras
            // bundle to copy.
            Preconditions.checkNotNull(extras);
            copy.putExtras(extras);
            // Sent through the application context as an ordinary broadcast to any receivers
            // registered for these actions.
            this.getApplicationContext().sendBroadcast(copy);
            return true;
        }
    }

    private final boolean isLocationIntent(Intent intent) {
        // Either a location result or a location-availability extra counts as a location delivery.
        return intent.hasExtra("com.google.android.location.LOCATION") || intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_AVAILABILITY");
    }

    private final boolean isBleScanIntent(Intent intent) {
        return intent.hasExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
    }

    private final boolean isBleScanAlarm(Intent intent) {
        // Matches alarms whose id extra holds the legacy beacon detector's class name.
        return (Preconditions.areEqual(intent.getStringExtra("id"), "com.sellaren.ips.internal.beacondetector.SellarenBeaconDetectorLegacy"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Preconditions.checkParameterIsNotNull(intent, "intent");
        // Each bind returns a new binder wrapping this instance; in-process clients reach the
        // service through getService.
        return new LocalBinder(this);
    }

    @Override
    public void onCreate() {
        IpsLog log = IpsLog.INSTANCE;
        int priority = log.getPriorities().getDebug();
        // A log level of 0 suppresses output; otherwise the message prints when the debug priority
        // is at or above the configured level.
        if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
            log.getPrinter().apply(priority, log.getTag(), "SellarenIPSService created");
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        IpsLog log = IpsLog.INSTANCE;
        int priority = log.getPriorities().getDebug();
        if (priority >= log.getLogLevel() && log.getLogLevel() != 0)
            log.getPrinter().apply(priority, log.getTag(), "SellarenIPSService destroyed");
        // Iterates over a snapshot, so a callback that adds callbacks does not break the loop, and
        // the synchronized list needs no external lock here.
        Iterator destroyListenerIterator = new ArrayList(this.onDestroyedCallbacks).iterator();
        Initializer destroyListener;

        while (destroyListenerIterator.hasNext()) {
            destroyListener = (Initializer) destroyListenerIterator.next();
            destroyListener.invoke();
        }

        this.onDestroyedCallbacks.clear();
        SellarenIPSImpl runtime = this._runtime;

        // The runtime is stopped before it is shut down, and the field is read again between the
        // two calls.
        if (runtime != null)
            runtime.stop();
        runtime = this._runtime;

        if (runtime != null)
            runtime.shutdown();
        // With the runtime cleared, getRuntime throws from now on, and ensureInitialized would
        // build a new runtime.
        this._runtime = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!this.handleIntent(intent)) {
            // This branch handles the self-start issued by startForeground: with the flag set, the
            // stored id and notification take the service into the foreground.
            if (this.shouldRunAsForegroundService) {
                Integer storedNotificationId = this.foregroundNotificationId;

                Preconditions.checkNotNull(storedNotificationId);
                int notificationId = storedNotificationId.intValue();
                Notification notification = this.foregroundNotification;

                Preconditions.checkNotNull(notification);
                this.startForeground(notificationId, notification);
            }
        }
        // START_STICKY: the system recreates the service after killing it and passes a null
        // intent, which handleIntent rejects.
        return START_STICKY;
    }

    public final void startForeground() {
        // Reads the static configuration; a missing configuration, or a missing notification or
        // id, throws before anything is posted.
        this.foregroundNotification = configuration == null ? null : configuration.getForegroundNotification();
        this.foregroundNotificationId = configuration == null ? null : configuration.getForegroundNotificationId();

        if ((this.foregroundNotification == null) || (this.foregroundNotificationId == null))
            throw new IllegalStateException("No foreground notification has been configured!");
        // The flag is set on the main thread before the self-start, so the onStartCommand that
        // follows sees it and enters the foreground.
        this.handler.post(() -> {
            Preconditions.checkParameterIsNotNull(this, "this$0");
            this.shouldRunAsForegroundService = true;

            this.startForegroundService(new Intent(this.getApplicationContext(), SellarenIPSService.class));
        });
    }

    public final void stopForeground() {
        // Clears the flag first so that a later start request does not re-enter the foreground,
        // then leaves the foreground and stops the service.
        this.handler.post(() -> {
            Preconditions.checkParameterIsNotNull(this, "this$0");
            this.shouldRunAsForegroundService = false;
            this.stopForeground(this.removeForegroundNotificationOnStop);
            this.stopSelf();
        });
    }

    public final SellarenIPSImpl getRuntime() {
        SellarenIPSImpl runtime = this._runtime;

        // The runtime is null before ensureInitialized has run and after onDestroy.
        if (runtime == null)
            throw new IllegalStateException("The " + SellarenIPSService.class.getSimpleName() + " has already been destroyed.");
        return runtime;
    }

    public final void addOnDestroyedCallback(Initializer<EmptyResult> callback) {
        Preconditions.checkParameterIsNotNull(callback, "callback");
        this.onDestroyedCallbacks.add(callback);
    }

    public final void enterHighPerformanceMode() {
        this.handler.post(() -> {
            Preconditions.checkParameterIsNotNull(this, "this$0");
            SellarenIPSImpl runtime = this._runtime;

            // Skipped without error when the runtime was never built or has been destroyed by the
            // time the posted task runs.
            if (runtime != null) {
                runtime.enterHighPerformance();
            }
        });
    }

    public final void exitHighPerformanceMode() {
        this.handler.post(() -> {
            Preconditions.checkParameterIsNotNull(this, "this$0");
            SellarenIPSImpl runtime = this._runtime;

            if (runtime != null) {
                runtime.exitHighPerformance();
            }
        });
    }

    public final void ensureInitialized() {
        // Locked on the service, so concurrent callers build at most one runtime.
        synchronized (this) {
            if (this._runtime == null) {
                Context context = getApplicationContext();
                Preconditions.checkExpressionValueIsNotNull(context, "this.applicationContext");
                SellarenIPSImpl.Configuration2 config = SellarenIPSService.configuration;
                Preconditions.checkNotNull(config);
                this._runtime = new SellarenIPSImpl(context, config);
            }
        }
    }

    public static final class LocalBinder extends Binder {

        private final SellarenIPSService service;

        public LocalBinder(SellarenIPSService sellarenIPSService) {
            super();
            Preconditions.checkParameterIsNotNull(sellarenIPSService, "sellarenIPSService");
            this.service = sellarenIPSService;
        }

        public final SellarenIPSService getService() {
            return this.service;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Affects every service instance; call it before startForeground or ensureInitialized.
         */
        public final void setConfiguration(SellarenIPSImpl.Configuration2 configuration) {
            SellarenIPSService.configuration = configuration;
        }
    }
}
