/*
 * Holds one process-wide SDK instance in a static volatile field that each with() call replaces,
 * paired with a native core object reached through nativeRef. start() and stop() drive the
 * permission manager and the core. The core answers with integer codes on onStateUpdated, which
 * maps each code to a State, persists it, builds the managers once at RUNNING and notifies
 * listeners. The manager getters return null until that first RUNNING report.
 * startAsForegroundService records flags in the key-value store, so a later stop() knows to tell
 * PointrService to stop.
 */
package com.brabevel.core.management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brabevel.core.analytics.AnalyticsManager;
import com.brabevel.core.db.InternalKeyValueStore;
import com.brabevel.core.db.KeyValueStore;
import com.brabevel.core.featuretype.FeatureTypeCoordinator;
import com.brabevel.core.geojson.Feature;
import com.brabevel.core.management.interfaces.PointrListener;
import com.brabevel.core.management.models.PTRParams;
import com.brabevel.core.management.models.PointrParams;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.PathManager;
import com.brabevel.core.service.PointrService;
import com.brabevel.core.service.PointrServiceParams;
import com.brabevel.core.site.SiteManager;
import com.brabevel.core.util.CppSharedPtr;
import com.brabevel.core.util.JniAccess;
import com.brabevel.core.util.PTRAdvertiserImpl;
import com.brabevel.core.util.PermissionRegistry;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

/**
 * Entry point of the SDK. {@link #with(Context, PTRParams)} creates the instance and its native
 * core object; {@link #start()} asks the core to validate the licence, register the client and
 * load its configuration. The core reports every step through {@link #onStateUpdated(int)}, and
 * the managers are handed over once it reports {@link State#RUNNING}.
 */
public class Pointr {

    static {
        // Loaded in the static initializer, so the native methods below are bound before any
        // instance exists.
        System.loadLibrary("multiplatform");
    }

    /**
     * The states the core reports. Failures have values below OFF, the start steps lie between
     * OFF and RUNNING.
     */
    public enum State {
        FAILED_VALIDATION(-4),
        FAILED_REGISTRATION(-3),
        NO_INTERNET(-2),
        FAILED_INVALID_DEEPLINK_URL(-1),
        OFF(0),
        VALIDATING(1),
        REGISTERING(2),
        CONFIGURING(3),
        RUNNING(4);

        private final int val;

        State(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }

        /**
         * @return the state with the given value, or null when no state has it
         */
        @Nullable
        public static State valueOf(int val) {
            // Linear search over the nine entries. For example, -2 returns NO_INTERNET and 5
            // returns null.
            for (State state : values()) {
                if (state.val == val) {
                    return state;
                }
            }
            return null;
        }
    }

    /**
     * KEY_STATE holds the last State value as a long. KEY_STARTED_AS_SERVICE tells stop() whether
     * to stop PointrService. KEY_KEEP_CPU_ON holds the flag passed to startAsForegroundService.
     */
    private static final String KEY_STATE = "POINTR_STATE";
    private static final String KEY_STARTED_AS_SERVICE = "POINTR_STARTED_AS_SERVICE";
    private static final String KEY_KEEP_CPU_ON = "POINTR_KEEP_CPU_ON";

    // Manager identifiers understood by the core's getManager0
    private static final int MANAGER_POSITION = 0;
    private static final int MANAGER_CONFIGURATION = 1;
    private static final int MANAGER_PATH = 2;
    private static final int MANAGER_SITE = 3;
    private static final int MANAGER_POI = 4;
    private static final int MANAGER_DATA = 5;
    private static final int MANAGER_ANALYTICS = 6;
    private static final int MANAGER_USER = 7;
    private static final int MANAGER_FEATURE_TYPE = 8;

    /**
     * The current instance; set only by {@link #with(Context, PTRParams)}.
     */
    @Nullable
    public static volatile Pointr pointr;

    /**
     * Always an application context, because with() is the only caller of the private constructor
     * and passes getApplicationContext().
     */
    private final Context context;
    /**
     * Handle to the native core object. It is created once in the constructor and passed to every
     * native call.
     */
    private final CppSharedPtr nativeRef;
    private final PTRAdvertiserImpl<PointrListener> listeners = new PTRAdvertiserImpl<>();
    private final KeyValueStore keyValueStore;
    private final PermissionManager permissionManager;
    /**
     * Added to permissionManager on each start(), after the manager itself has started.
     */
    private final PointrPermissionListener permissionListener = new PointrPermissionListener(this);
    /**
     * volatile, so getState() and with() see the latest value written by onStateUpdated from
     * another thread.
     */
    private volatile State state = State.OFF;

    /**
     * These fields stay null until createManagers runs on the first RUNNING report.
     */
    private PositionManager positionManager;
    private ConfigurationManager configurationManager;
    private PathManager pathManager;
    private SiteManager siteManager;
    private PoiManager poiManager;
    private DataManager dataManager;
    private AnalyticsManager analyticsManager;
    private UserManager userManager;
    private FeatureTypeCoordinator featureTypeCoordinator;
    private Feature myCarFeature;

    private static native CppSharedPtr createCppPointrObject0(PointrParams params);

    private native void start0(CppSharedPtr nativeRef);

    private native void stop0(CppSharedPtr nativeRef);

    private native void onPermissionGranted0(CppSharedPtr nativeRef);

    private native CppSharedPtr getKeyValueStore0(CppSharedPtr nativeRef);

    private native CppSharedPtr getManager0(CppSharedPtr nativeRef, int manager);

    /**
     * Order matters. The log level is set before the native object is created, so logging applies
     * from the start. getKeyValueStore0 needs nativeRef, so the store is built only after
     * createCppPointrObject0 returns.
     */
    private Pointr(Context context, PTRParams params) throws PackageManager.NameNotFoundException {
        this.context = context;
        Plog.setLogLevel(params.getLogLevel());
        nativeRef = createCppPointrObject0(createPointrParams(context, params));
        keyValueStore = new InternalKeyValueStore(getKeyValueStore0(nativeRef));
        permissionManager = new PermissionStateManager(context, new PermissionRegistry(context));
    }

    /**
     * Creates the SDK instance for the given parameters; an earlier instance is replaced, and
     * stopped if it was started.
     */
    @NonNull
    public static synchronized Pointr with(@NonNull Context context, @NonNull PTRParams params)
            throws PackageManager.NameNotFoundException {
        // Reads the static field once, so the check and the stop act on the same instance.
        Pointr previous = pointr;
        // An instance still OFF is replaced without stop(). An instance in any other state,
        // including a failure state such as NO_INTERNET, is stopped first.
        if (previous != null && previous.state != State.OFF) {
            previous.stop();
        }
        pointr = new Pointr(context.getApplicationContext(), params);
        return pointr;
    }

    @Nullable
    public static Pointr getPointr() {
        return pointr;
    }

    @NonNull
    public static Locale getSystemLocale(@NonNull Context context) {
        // Takes the first entry of the configuration's locale list. getLocales requires API level
        // 24.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * A newly granted permission may unblock positioning; the core decides what to resume.
     */
    static void handlePermissionGranted(@Nullable Pointr pointr) {
        // A grant that arrives with no instance is ignored.
        if (pointr == null) {
            return;
        }
        Plog.v("Permission granted while Pointr is " + pointr.state);
        pointr.onPermissionGranted0(pointr.nativeRef);
    }

    @SuppressLint("HardwareIds")
    private static PointrParams createPointrParams(Context context, PTRParams params)
            throws PackageManager.NameNotFoundException {
        // A missing package throws NameNotFoundException out of with(). A null versionName becomes
        // an empty string below.
        String versionName = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
        // ANDROID_ID may come back null; it is likewise replaced by an empty string.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Locale locale = getSystemLocale(context);
        // Arguments must follow the PointrParams constructor order. The licence map holds a single
        // entry from the params' environment to its licence key. The CA bundle path points at
        // ca-bundle.pem in the files directory.
        return new PointrParams(
                new File(context.getFilesDir(), "ca-bundle.pem").getAbsolutePath(),
                params.getEnvironment(),
                context.getFilesDir().getAbsolutePath(),
                versionName == null ? "" : versionName,
                Build.MODEL,
                "Android",
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                deviceId == null ? "" : deviceId,
                locale.getCountry(),
                Collections.singletonMap(params.getEnvironment(), params.getLicenseKey()),
                params.getBaseUrl(),
                params.getClientIdentifier(),
                locale.getLanguage(),
                params.getToken(),
                context.getPackageName());
    }

    /**
     * Starts the SDK. The outcome arrives through the listeners' onStateUpdated.
     */
    public void start() {
        Plog.i("Starting Pointr");
        permissionManager.start();
        // the permission manager drops its listeners when stopped
        permissionManager.addListener(permissionListener);
        start0(nativeRef);
    }

    public void stop() {
        Plog.i("Stopping Pointr");
        // Only startAsForegroundService sets this flag. Clearing it first means a repeated stop()
        // does not send the stop intent again.
        if (keyValueStore.getBoolean(KEY_STARTED_AS_SERVICE)) {
            keyValueStore.putBoolean(KEY_STARTED_AS_SERVICE, false);
            // Sent through startService with the stop action, so PointrService receives the
            // request as a command.
            context.startService(new Intent(context, PointrService.class).setAction("ACTION_POINTR_SERVICE_STOP"));
        }
        permissionManager.stop();
        // The core is stopped last, after the service request and the permission manager.
        stop0(nativeRef);
    }

    /**
     * Starts the SDK inside PointrService, a foreground service that keeps it running in the
     * background; the receivers use the stored flags to restore it.
     */
    public void startAsForegroundService(@NonNull PointrServiceParams params, boolean keepCpuOn) {
        // The flags are stored before the service is asked to start, so they are in place when it
        // or a receiver reads them.
        keyValueStore.putBoolean(KEY_STARTED_AS_SERVICE, true);
        keyValueStore.putBoolean(KEY_KEEP_CPU_ON, keepCpuOn);
        Intent intent = new Intent(context, PointrService.class).putExtra("POINTR_SERVICE_PARAMS", params);
        // start() runs right after this request, without waiting for the service to come up.
        ContextCompat.startForegroundService(context, intent);
        start();
    }

    /**
     * Called by the core for each state it reaches.
     */
    @JniAccess(source = "PointrBase.cpp", method = "onStateUpdated")
    private void onStateUpdated(int stateVal) {
        // Unknown codes are logged and dropped, leaving the state, the store and the listeners
        // untouched.
        State newState = State.valueOf(stateVal);
        if (newState == null) {
            Plog.w("Unknown state from core: " + stateVal);
            return;
        }
        // Managers are created before the state and listeners change, so a listener that sees
        // RUNNING already gets non-null managers from the getters.
        if (newState == State.RUNNING) {
            createManagers();
        }
        state = newState;
        // Persisted as a long. For example, RUNNING stores 4 and NO_INTERNET stores -2.
        keyValueStore.putLong(KEY_STATE, newState.getVal());
        Plog.i("Pointr state: " + newState);
        // Each listener receives the State entry, not the raw code.
        listeners.advertise(listener -> listener.onStateUpdated(newState));
    }

    /**
     * Being synchronized, together with the positionManager null check, makes this run once per
     * instance even if RUNNING is reported again.
     */
    private synchronized void createManagers() {
        if (positionManager != null) {
            return;
        }
        // Each wrapper takes the native handle picked by its identifier. For example, MANAGER_POI
        // (4) yields the handle that PoiManagerImpl wraps.
        positionManager = new com.brabevel.core.management.internal.PositionManagerImpl(getManager0(nativeRef, MANAGER_POSITION));
        configurationManager = new ConfigurationManagerImpl(getManager0(nativeRef, MANAGER_CONFIGURATION));
        pathManager = new com.brabevel.core.pathfinding.PathManagerImpl(getManager0(nativeRef, MANAGER_PATH));
        siteManager = new com.brabevel.core.site.SiteManagerImpl(getManager0(nativeRef, MANAGER_SITE));
        poiManager = new PoiManagerImpl(getManager0(nativeRef, MANAGER_POI));
        dataManager = new DataManagerImpl(getManager0(nativeRef, MANAGER_DATA));
        analyticsManager = new com.brabevel.core.analytics.AnalyticsManagerImpl(getManager0(nativeRef, MANAGER_ANALYTICS));
        userManager = new UserManagerImpl(getManager0(nativeRef, MANAGER_USER));
        featureTypeCoordinator = new FeatureTypeCoordinator(getManager0(nativeRef, MANAGER_FEATURE_TYPE));
    }

    public void addListener(@NonNull PointrListener listener) {
        listeners.addListener(listener);
    }

    public void removeListener(@NonNull PointrListener listener) {
        listeners.removeListener(listener);
    }

    @NonNull
    public State getState() {
        return state;
    }

    @NonNull
    public KeyValueStore getKeyValueStore() {
        return keyValueStore;
    }

    @NonNull
    public PermissionManager getPermissionManager() {
        return permissionManager;
    }

    /**
     * Returns null before the first RUNNING report, as does every manager getter below.
     */
    public PositionManager getPositionManager() {
        return positionManager;
    }

    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public PathManager getPathManager() {
        return pathManager;
    }

    public SiteManager getSiteManager() {
        return siteManager;
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public FeatureTypeCoordinator getFeatureTypeCoordinator() {
        return featureTypeCoordinator;
    }

    /**
     * The marked car location, or null when no car is marked.
     */
    @Nullable
    public Feature getMyCarFeature() {
        return myCarFeature;
    }

    /**
     * Held in memory only; nothing in this class persists or sends it.
     */
    public void setMyCarFeature(@Nullable Feature myCarFeature) {
        this.myCarFeature = myCarFeature;
    }
}
