/*
 * Reports the process lifecycle state and the battery status to a native manager. The constructor
 * calls start, which moves to the UI thread if needed and sends the current lifecycle state and
 * one battery reading. It then subscribes to process lifecycle events and to battery changes, and
 * stop removes both subscriptions. Lifecycle states and events are turned into integer codes
 * before they reach native code, and the stopped flag keeps start from subscribing twice.
 */
package com.brabevel.core.management;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.brabevel.BaseAdvertiser;
import com.brabevel.core.management.models.BatteryInfo;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.receiver.BatteryLevelChangeReceiver;
import com.brabevel.core.util.BatteryUtils;
import com.brabevel.core.util.CppSharedPtr;
import com.brabevel.core.util.PointrExecutor;

class AppStateManagerImpl extends BaseAdvertiser<AppStateManager.Listener>
        implements AppStateManager, LifecycleEventObserver, BatteryLevelChangeReceiver.Listener {

    /**
     * Used only to post start, stop and observer registration onto the UI thread.
     */
    private final PointrExecutor executor = new PointrExecutor("AppStateManagerThread", 10);
    /**
     * Starts as true so the first start runs; it is read and written only after start or stop has
     * moved to the UI thread, so no locking is used.
     */
    private boolean stopped = true;
    private final Context context;

    private native void onBatteryLevelChanged0(CppSharedPtr nativeRef, float level);

    private native void onChargingStatusChanged0(CppSharedPtr nativeRef, int level);

    private native void onAppStateChanged0(CppSharedPtr nativeRef, int state);

    private native int getAppState0(CppSharedPtr nativeRef);


    private void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    AppStateManagerImpl(@NonNull CppSharedPtr nativeRef, Context context) {
        super(nativeRef);
        this.context = context;
        // start runs from the constructor, so the manager is reporting as soon as it is built.
        start();
    }


    @Override
    protected native CppSharedPtr createNativeListener(CppSharedPtr nativeRef, @NonNull AppStateManager.Listener listener);

    @Override
    protected native void removeListener0(CppSharedPtr nativeRef, CppSharedPtr listenerRef);


    @Override
    public final int getAppState() {
        return getAppState0(this.nativeRef);
    }

    @Override
    public final void onBatteryChange(BatteryInfo batteryInfo) {
        // A null reading is logged and dropped; otherwise the level is sent before the charging
        // state.
        if (batteryInfo == null) {
            Plog.w("Battery Info is null.");
            return;
        }

        onBatteryLevelChanged0(this.nativeRef, batteryInfo.getBatteryLevel());
        onChargingStatusChanged0(this.nativeRef, batteryInfo.getChargingState());
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Plog.v("Application State changed to " + event.name());

        // These codes match the initial-state codes in start: ON_CREATE 1, ON_START 7, ON_RESUME 2
        // and ON_STOP 3. ON_PAUSE adds code 8, and ON_DESTROY and ON_ANY send nothing.
        switch (event) {
            case ON_CREATE:
                onAppStateChanged0(this.nativeRef, 1);
                break;
            case ON_START:
                onAppStateChanged0(this.nativeRef, 7);
                break;
            case ON_RESUME:
                onAppStateChanged0(this.nativeRef, 2);
                break;
            case ON_PAUSE:
                onAppStateChanged0(this.nativeRef, 8);
                break;
            case ON_STOP:
                onAppStateChanged0(this.nativeRef, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public final void start() {
        // Off the UI thread the call re-posts itself and returns, so start can be called from any
        // thread but its work runs on the UI thread.
        if (!PointrExecutor.Companion.isUiThread()) {
            this.executor.runOnUiThread(this::start);
            return;
        }

        // A second start while already running returns here, which avoids duplicate observer and
        // battery registrations.
        if (!stopped) {
            return;
        }

        stopped = false;

        // androidx brings a newly added lifecycle observer up to the current state, so native code
        // may receive the matching code again once the observer is registered below.
        switch (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()) {
            case INITIALIZED:
                Plog.v("Application State initially is INITIALIZED");
                onAppStateChanged0(this.nativeRef, 1);
                break;
            case CREATED:
                Plog.v("Application State initially is CREATED");
                onAppStateChanged0(this.nativeRef, 1);
                break;
            case DESTROYED:
                Plog.v("Application State initially is DESTROYED");
                onAppStateChanged0(this.nativeRef, 3);
                break;
            case STARTED:
                Plog.v("Application State initially is STARTED");
                onAppStateChanged0(this.nativeRef, 7);
                break;
            case RESUMED:
                Plog.v("Application State initially is RESUMED");
                onAppStateChanged0(this.nativeRef, 2);
                break;
        }

        // Sends one battery reading now; onBatteryChange logs and skips a null result from
        // BatteryUtils.
        onBatteryChange(BatteryUtils.obtainBatteryInfo(context));

        executor.runOnUiThread(this::registerLifecycleObserver);

        BatteryLevelChangeReceiver.getInstance().addListener(context, this);
    }

    @Override
    public final void stop() {
        // stop does not check the stopped flag; it unsubscribes and then marks the manager
        // stopped, so a later start subscribes again.
        if (!PointrExecutor.Companion.isUiThread()) {
            this.executor.runOnUiThread(this::stop);
            return;
        }

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        BatteryLevelChangeReceiver.getInstance().removeListener(context, this);
        stopped = true;
    }

}
