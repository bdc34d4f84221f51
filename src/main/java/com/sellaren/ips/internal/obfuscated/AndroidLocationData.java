/*
 * Holds one location fix for the data log as plain public final fields, with no getters beyond the
 * data type. The constructor copies every argument into its field in order. Only the log time and
 * the provider name are checked for null before that. The boxed Float, Double and Boolean fields
 * are not checked and may be null. getDataType gives the tag the log uses to tell this record from
 * other logged sensor events.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

/**
 * Record of one fix from the fused location provider, as the platform gave it: the values that may
 * be absent come with their has-flags, and those only newer platforms know are null on older ones.
 */
public final class AndroidLocationData implements LoggedSensorEvent {
    public static final Companion Companion = new Companion();
    /**
     * When the log received the fix; this is separate from the fix's own time and
     * elapsedRealtimeNanos fields.
     */
    public final ReceiveTime logRecordTime;
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final boolean hasAccuracy;
    public final double altitude;
    public final boolean hasAltitude;
    public final float bearing;
    public final boolean hasBearing;
    public final Float bearingAccuracyDegrees;
    public final Boolean hasBearingAccuracy;
    public final long elapsedRealtimeNanos;
    public final Double elapsedRealtimeUncertaintyNanos;
    public final Boolean hasElapsedRealtimeUncertaintyNanos;
    public final String provider;
    public final float speed;
    public final boolean hasSpeed;
    public final Float speedAccuracyMetersPerSecond;
    public final Boolean hasSpeedAccuracy;
    public final long time;
    public final Float verticalAccuracyMeters;
    public final Boolean hasVerticalAccuracy;
    public final boolean isFromMockProvider;
    /**
     * Kept as the same map object that was passed in, so later changes to that map show up here;
     * it may be null.
     */
    public final Map<String, String> extras;

    /**
     * The checks run before any field is set, so a null log time or provider stops construction
     * with no half-built record.
     */
    public AndroidLocationData(ReceiveTime logRecordTime, double latitude, double longitude, float accuracy, boolean hasAccuracy, double altitude, boolean hasAltitude, float bearing, boolean hasBearing, Float bearingAccuracyDegrees, Boolean hasBearingAccuracy, long elapsedRealtimeNanos, Double elapsedRealtimeUncertaintyNanos, Boolean hasElapsedRealtimeUncertaintyNanos, String provider, float speed, boolean hasSpeed, Float speedAccuracyMetersPerSecond, Boolean hasSpeedAccuracy, long time, Float verticalAccuracyMeters, Boolean hasVerticalAccuracy, boolean isFromMockProvider, Map<String, String> extras) {
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(provider, "provider");
        this.logRecordTime = logRecordTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.hasAccuracy = hasAccuracy;
        this.altitude = altitude;
        this.hasAltitude = hasAltitude;
        this.bearing = bearing;
        this.hasBearing = hasBearing;
        this.bearingAccuracyDegrees = bearingAccuracyDegrees;
        this.hasBearingAccuracy = hasBearingAccuracy;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.elapsedRealtimeUncertaintyNanos = elapsedRealtimeUncertaintyNanos;
        this.hasElapsedRealtimeUncertaintyNanos = hasElapsedRealtimeUncertaintyNanos;
        this.provider = provider;
        this.speed = speed;
        this.hasSpeed = hasSpeed;
        this.speedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond;
        this.hasSpeedAccuracy = hasSpeedAccuracy;
        this.time = time;
        this.verticalAccuracyMeters = verticalAccuracyMeters;
        this.hasVerticalAccuracy = hasVerticalAccuracy;
        this.isFromMockProvider = isFromMockProvider;
        this.extras = extras;
    }

    /**
     * This value is fixed for the class, whatever the fix holds.
     */
    @Override
    public LogDataType getDataType() {
        return LogDataType.ANDROID_NATIVE_LOCATION;
    }

    /**
     * Holds nothing; its constructor is private, so the static Companion field is its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
