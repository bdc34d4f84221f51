/*
 * Drives Android fused location updates and republishes each fix, with a heading, through the
 * shared location notifier. start registers a broadcast receiver built around locationListener,
 * subscribes the heading listener and asks the fused client to deliver updates to a PendingIntent
 * for the IPS service. Fixes reaching locationListener are optionally logged, tagged with a cached
 * per-provider source, and published as source, availability, location and zone data. Foreground
 * and background switches swap between a fast request and a 15-minute request. When permissions
 * are missing, a request is retried every retryDelayMs until it succeeds or stop is called.
 */
package com.sellaren.ips.internal.obfuscated;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sellaren.ips.AndroidLocationSource;
import com.sellaren.ips.Heading;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.internal.SellarenIPSService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AndroidPositioningEngineImpl extends BaseLocationNotifier implements Terminable {

    private final Context context;

    private final long updateIntervalMs;

    private final DataLogger dataLogger;

    private final HeadingEstimator headingEstimator;

    /**
     * Makes start and stop idempotent, and makes requestLocationUpdates return early, so a retry
     * that fires after stop requests nothing.
     */
    private boolean started;

    /**
     * Starts true and picks both the request (fast or slow) and which permission check
     * requestLocationUpdates applies.
     */
    private boolean foreground;

    /**
     * Filled lazily from incoming fixes, so each provider name keeps one source object for the
     * engine's lifetime.
     */
    private final Map<String, AndroidLocationSource> locationSourcesByProvider;

    private final long retryDelayMs;

    private final FusedLocationProviderClient fusedLocationClient;

    /**
     * Holds the heading subscription made in start, which stop unsubscribes and clears.
     */
    private final List<Disposable> subscriptions;

    private final LocationListener locationListener;

    private final Intent serviceIntent;

    private final int pendingIntentFlags;

    @SuppressLint({"WrongConstant"})
    private final PendingIntent pendingIntent;

    private LocationBroadcastReceiver locationReceiver;

    private final LocationRequest fastRequest;

    private final LocationRequest slowRequest;

    private final DoubleValueListener headingListener;

    public AndroidPositioningEngineImpl(Context context, long updateIntervalMs, CallbackScheduler mainThreadHandler, DataLogger dataLogger, HeadingEstimator headingEstimator) {
        super(mainThreadHandler);
        Preconditions.checkParameterIsNotNull(context, "context");
        Preconditions.checkParameterIsNotNull(mainThreadHandler, "mainThreadHandler");
        Preconditions.checkParameterIsNotNull(dataLogger, "dataLogger");
        Preconditions.checkParameterIsNotNull(headingEstimator, "headingEstimator");
        this.context = context;
        this.updateIntervalMs = updateIntervalMs;
        this.dataLogger = dataLogger;
        this.headingEstimator = headingEstimator;
        this.foreground = true;
        this.locationSourcesByProvider = new LinkedHashMap();
        this.retryDelayMs = 5000;
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        Preconditions.checkNotNullExpressionValue(fusedLocationProviderClient, "getFusedLocationProviderClient(context)");
        this.fusedLocationClient = fusedLocationProviderClient;
        this.subscriptions = new ArrayList();

        this.locationListener = new LocationListener() {
            // Copies latitude, longitude, accuracy and fix time, and passes null for the third
            // constructor argument.
            private final com.sellaren.ips.Location toLocation(android.location.Location location, AndroidLocationSource provider) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                float accuracy = location.getAccuracy();
                Date date = new Date(location.getTime());
                return new com.sellaren.ips.Location(latitude, longitude, null, accuracy, provider, date);
            }

            @Override
            public void onLocationChanged(android.location.Location location) {
                Preconditions.checkParameterIsNotNull(location, "location");
                // The raw platform fix is logged before any mapping, and only while the data
                // logger is enabled.
                if (AndroidPositioningEngineImpl.this.dataLogger.isEnabled()) {
                    AndroidPositioningEngineImpl.this.dataLogger.log(AndroidPositioningEngineImpl.this.buildLocationData(location, new ReceiveTime()));
                }
                String provider = location.getProvider();
                // A fix with no provider name fails here, before any state is published.
                Preconditions.checkNotNull(provider);
                Preconditions.checkNotNullExpressionValue((Object) provider, "location.provider!!");
                Map locationSources = AndroidPositioningEngineImpl.this.locationSourcesByProvider;
                Object source = locationSources.get(provider);
                // On a provider's first fix, a source is created and cached, so later fixes from
                // that provider reuse the same instance.
                if (source == null) {
                    source = new AndroidLocationSource(provider);
                    locationSources.put(provider, source);
                }
                AndroidLocationSource androidLocationSource = (AndroidLocationSource) source;
                com.sellaren.ips.Location sellarenLocation = this.toLocation(location, androidLocationSource);
                // The source and availability are set before the location, and zone data built
                // from the new location comes last.
                BaseLocationNotifier.setLocationSource$default(AndroidPositioningEngineImpl.this, androidLocationSource, null, 2, null);
                BaseLocationNotifier.setLocationAvailability$default(AndroidPositioningEngineImpl.this, LocationAvailability.Available, null, 2, null);
                AndroidPositioningEngineImpl.this.setLocation(sellarenLocation);
                AndroidPositioningEngineImpl.this.setZoneDetectionData(new ZoneDetectionData(sellarenLocation, null, null, 6, null));
                IpsLog ipsLog = IpsLog.INSTANCE;
                int priority = ipsLog.getPriorities().getInfo();
                // A log level of 0 turns logging off, and otherwise only messages at or above the
                // level are printed, a pattern repeated throughout this class.
                if (priority < ipsLog.getLogLevel() || ipsLog.getLogLevel() == 0) return;
                ipsLog.getPrinter().apply(priority, ipsLog.getTag(), "Received location from " + androidLocationSource.getProvider() + " = " + location);
            }
        };
        this.serviceIntent = new Intent(this.context, SellarenIPSService.class);
        // The flag value depends on whether the device runs SDK 31 or later, and it is kept in
        // pendingIntentFlags.
        int flags = Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728;
        this.pendingIntentFlags = flags;
        // Requesting and removing updates both use this one PendingIntent, so removeUpdates
        // cancels exactly what requestLocationUpdates registered.
        PendingIntent service = PendingIntent.getService(this.context, 2, this.serviceIntent, flags);
        Preconditions.checkNotNullExpressionValue(service, "getService(\n        cont\u2026tent,\n        flags\n    )");
        this.pendingIntent = service;
        this.locationReceiver = new LocationBroadcastReceiver(this.locationListener);
        // The foreground request uses the configured interval and allows updates no closer than
        // 1000 ms apart.
        LocationRequest fastLocationRequest = new LocationRequest.Builder(updateIntervalMs).setPriority(100).setMinUpdateIntervalMillis(1000)
                .build();
        Preconditions.checkNotNullExpressionValue(fastLocationRequest, "Builder(updateIntervalMs\u2026s(1000L)\n        .build()");

        this.fastRequest = fastLocationRequest;
        // 15 * 60 * 1000 = 900000 ms is used as both the interval and the minimum spacing, which
        // limits background updates to at most one every 15 minutes.
        LocationRequest slowLocationRequest = new LocationRequest.Builder(15 * 60 * 1000).setPriority(100).setMinUpdateIntervalMillis(15 * 60 * 1000)
                .build();
        Preconditions.checkNotNullExpressionValue(slowLocationRequest, "Builder(15 * 60 * 1000L)\u2026* 1000L)\n        .build()");
        this.slowRequest = slowLocationRequest;
        this.headingListener = new DoubleValueListener() {
            @Override
            public void onValue(double v) {
                // Radians to degrees, wrapped into [0, 360)
                double mod = MathUtils.modPositive(v * 180 / Math.PI, 360);
                // Input is in radians and may be negative, so for example v = -π/2 gives -90,
                // which wraps to 270, stamped with the current time.
                AndroidPositioningEngineImpl.this.setHeading(new Heading(mod, new Date()));
            }

            @Override
            public void onValue(long time, double value, double secondValue) {
            }
        };
    }

    /**
     * On SDK 29 or later, both fine and background location must be granted, while on older
     * devices fine location alone is enough (0 means granted).
     */
    private final boolean hasLocationPermissions() {
        if (Build.VERSION.SDK_INT >= 29) {
            return ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0
                    && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
        }
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            return true;
        }
        return false;
    }

    private final boolean hasFineLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            return true;
        }
        return false;
    }

    private final void refreshUpdates() {
        // The old request is removed before a new one is issued, so only one request stays
        // registered, and it matches the current foreground flag.
        removeUpdates();
        requestUpdates();
    }

    @SuppressLint("MissingPermission")
    private final void requestLocationUpdates(LocationRequest locationRequest) {
        if (!this.started) return;
        // In the foreground only fine location is needed, and in the background the stricter check
        // applies. For example, a background engine on SDK 30 with fine but no background
        // permission takes the retry path.
        if ((!this.foreground || !hasFineLocationPermission()) && (this.foreground || !hasLocationPermissions())) {
            IpsLog ipsLog = IpsLog.INSTANCE;
            int priority = ipsLog.getPriorities().getWarning();
            if (priority >= ipsLog.getLogLevel() && ipsLog.getLogLevel() != 0) {
                ipsLog.getPrinter().apply(priority, ipsLog.getTag(), "Missing permission to start Android location updates. Will retry later.");
            }
            // RetryUpdates calls requestUpdates again, which re-reads the foreground flag, so
            // retries repeat every 5000 ms until permission is granted or started is cleared.
            getMainThreadHandler().scheduleDelayed(this.retryDelayMs, new RetryUpdates());
            return;
        }

        IpsLog ipsLog2 = IpsLog.INSTANCE;
        int priority2 = ipsLog2.getPriorities().getInfo();
        if (priority2 >= ipsLog2.getLogLevel() && ipsLog2.getLogLevel() != 0) {
            ipsLog2.getPrinter().apply(priority2, ipsLog2.getTag(), "Starting AndroidPositioningEngineImpl");
        }
        // Fixes go to the service PendingIntent, not straight to locationListener.
        this.fusedLocationClient.requestLocationUpdates(locationRequest, this.pendingIntent);
    }

    private final void removeUpdates() {
        this.fusedLocationClient.removeLocationUpdates(this.pendingIntent);
    }

    private final void requestUpdates() {
        requestLocationUpdates(this.foreground ? this.fastRequest : this.slowRequest);
    }

    @Override
    public void onBackground() {
        // Dropping to the background swaps the fast request for the 15-minute one, and the
        // background permission check now applies.
        this.foreground = false;
        refreshUpdates();
    }

    @Override
    public void onForeground() {
        this.foreground = true;
        refreshUpdates();
    }

    @Override
    public void start() {
        // A second start is ignored, which avoids registering the receiver and subscribing the
        // heading listener twice.
        if (this.started) {
            return;
        }
        IpsLog ipsLog = IpsLog.INSTANCE;
        int priority = ipsLog.getPriorities().getInfo();
        if (priority >= ipsLog.getLogLevel() && ipsLog.getLogLevel() != 0) {
            ipsLog.getPrinter().apply(priority, ipsLog.getTag(), "Starting the Android positioning engine.");
        }
        this.dataLogger.log(new EngineStateEvent(new ReceiveTime(), ControlAction.START));
        // The receiver is registered as not exported and listens only for the LOCATION_BROADCAST
        // action.
        ContextCompat.registerReceiver(this.context, this.locationReceiver, new IntentFilter("com.sellaren.ips.action.LOCATION_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Availability reads NotAvailable until the first fix switches it to Available.
        BaseLocationNotifier.setLocationAvailability$default(this, LocationAvailability.NotAvailable, null, 2, null);
        this.subscriptions.add(this.headingEstimator.subscribe(this.headingListener));
        // started must be true before requestUpdates runs, because requestLocationUpdates returns
        // immediately otherwise.
        this.started = true;
        requestUpdates();
    }

    /**
     * Snapshots every field of the platform fix, with each has-flag kept beside its value,
     * together with the record time for the data log.
     */
    private final AndroidLocationData buildLocationData(android.location.Location location, ReceiveTime log) {
        Object companion = AndroidLocationData.Companion;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();
        boolean hasAccuracy = location.hasAccuracy();
        double altitude = location.getAltitude();
        boolean hasAltitude = location.hasAltitude();
        float bearing = location.getBearing();
        boolean hasBearing = location.hasBearing();
        int sdkInt = Build.VERSION.SDK_INT;
        Float bearingAccuracyDegrees = location.getBearingAccuracyDegrees();
        Boolean hasBearingAccuracy = location.hasBearingAccuracy();
        long elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
        // The elapsed-realtime uncertainty and its flag are read only on SDK 29 or later, and are
        // null below that.
        Double realtimeUncertaintyNanos = sdkInt >= 29 ? Double.valueOf(location.getElapsedRealtimeUncertaintyNanos()) : null;
        Boolean realtimeUncertaintyNanos2 = sdkInt >= 29 ? Boolean.valueOf(location.hasElapsedRealtimeUncertaintyNanos()) : null;
        String provider = location.getProvider();
        Preconditions.checkNotNull(provider);
        Preconditions.checkNotNullExpressionValue((Object) provider, "provider!!");
        float speed = location.getSpeed();
        boolean hasSpeed = location.hasSpeed();
        Float speedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond();
        Boolean hasSpeedAccuracy = location.hasSpeedAccuracy();
        long time = location.getTime();
        Float verticalAccuracyMeters = location.getVerticalAccuracyMeters();
        Boolean hasVerticalAccuracy = location.hasVerticalAccuracy();
        boolean isFromMockProvider = location.isFromMockProvider();
        BaseBundle extras = location.getExtras();
        Map<String, String> extrasMap;
        // Missing or empty extras are logged as null, not as an empty map.
        if (extras == null || extras.isEmpty()) {
            extrasMap = null;
        } else {
            extrasMap = toExtrasMap(location.getExtras());
        }
        return new AndroidLocationData(log, latitude, longitude, accuracy, hasAccuracy, altitude, hasAltitude, bearing, hasBearing, bearingAccuracyDegrees, hasBearingAccuracy, elapsedRealtimeNanos, realtimeUncertaintyNanos, realtimeUncertaintyNanos2, provider, speed, hasSpeed, speedAccuracyMetersPerSecond, hasSpeedAccuracy, time, verticalAccuracyMeters, hasVerticalAccuracy, isFromMockProvider, extrasMap);
    }

    @Override
    public void stop() {
        if (!this.started) {
            return;
        }
        IpsLog ipsLog = IpsLog.INSTANCE;
        int priority = ipsLog.getPriorities().getInfo();
        if (priority >= ipsLog.getLogLevel() && ipsLog.getLogLevel() != 0) {
            ipsLog.getPrinter().apply(priority, ipsLog.getTag(), "Stopping the Android positioning engine.");
        }
        this.dataLogger.log(new EngineStateEvent(new ReceiveTime(), ControlAction.STOP));
        // started is cleared before updates are removed, so a retry already scheduled finds the
        // engine stopped and does nothing.
        this.started = false;
        // This undoes the registration made in start, which the started guard ensures happened
        // exactly once.
        this.context.unregisterReceiver(this.locationReceiver);
        removeUpdates();
        // Each subscription is unsubscribed and removed while iterating, leaving the list empty
        // for the next start.
        Iterator<Disposable> iterator = this.subscriptions.iterator();
        while (iterator.hasNext()) {
            iterator.next().unsubscribe();
            iterator.remove();
        }
        // Availability goes back to NotAvailable, the same state start sets before any fix.
        BaseLocationNotifier.setLocationAvailability$default(this, LocationAvailability.NotAvailable, null, 2, null);
    }

    /**
     * Turns each extra into a string with String.valueOf, so an Integer 7 becomes "7" and a null
     * value becomes "null". Any exception while reading the bundle returns null instead of a
     * partial map.
     */
    private final Map<String, String> toExtrasMap(Bundle bundle) {
        try {
            Set<String> keySet = bundle.keySet();
            if (keySet != null) {
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(keySet, 10));
                for (String key : keySet) {
                    arrayList.add(new Pair2(key, String.valueOf(bundle.get(key))));
                }
                return PairMaps.toMap(arrayList);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A zero-argument callback for the main-thread scheduler. invoke retries the request and
     * returns EmptyResult.
     */
    final class RetryUpdates extends LambdaBase implements Initializer {
        RetryUpdates() {
            super(0);
        }

        /**
         * Goes through requestUpdates, so the request is chosen from the foreground flag at the
         * moment of retry, not when the retry was scheduled.
         */
        public final void retry() {
            AndroidPositioningEngineImpl.this.requestUpdates();
        }

        @Override
        public Object invoke() {
            retry();
            return EmptyResult.INSTANCE;
        }
    }
}
