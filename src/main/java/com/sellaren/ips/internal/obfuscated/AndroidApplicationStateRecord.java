/*
 * Immutable record pairing a receive time with an Android application state, tagged with the
 * ANDROID_APPLICATION_STATE data type. Its nanosecond timestamp is derived once from the receive
 * time's milliseconds since 1970. Equality and hashing use the receive time and the state.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Data object for Android application states.
 */
public final class AndroidApplicationStateRecord implements NanoTimed, Reading {
    /**
     * Holds no fields; its public constructor only delegates to the private one.
     */
    public static final Companion COMPANION = new Companion(null);

    private static final LogDataType RECORD_TYPE = LogDataType.ANDROID_APPLICATION_STATE;

    private final ReceiveTime logRecordTime;

    private final ApplicationState applicationState;

    @Override
    public LogDataType getDataType() {
        return RECORD_TYPE;
    }

    /**
     * Receive time in milliseconds times 1,000,000, fixed at construction: 1,500 ms gives
     * 1,500,000,000 ns.
     */
    private final long timestampNanos;

    public ApplicationState getApplicationState() {
        return this.applicationState;
    }

    /**
     * Both arguments must be non-null. The receive time is assigned before the timestamp line,
     * which reads it back through getLogRecordTime.
     */
    public AndroidApplicationStateRecord(ReceiveTime logRecordTime, ApplicationState applicationState) {
        Preconditions.checkParameterNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkParameterNotNull(applicationState, "applicationState");
        this.logRecordTime = logRecordTime;
        this.applicationState = applicationState;
        // milliseconds to nanoseconds
        this.timestampNanos = this.getLogRecordTime().receiveTimeMs1970 * 1000000L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AndroidApplicationStateRecord)) {
            return false;
        } else {
            AndroidApplicationStateRecord other = (AndroidApplicationStateRecord)o;
            // Receive times are compared with areEqual and states by reference. timestampNanos is
            // left out because it follows from the receive time.
            if (!Preconditions.areEqual(this.getLogRecordTime(), other.getLogRecordTime())) {
                return false;
            } else {
                return this.getApplicationState() == other.getApplicationState();
            }
        }
    }

    @Override
    public long getNanos() {
        return this.timestampNanos;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public int hashCode() {
        // Hash is 31 times the receive time's hash plus the state's hash, using the same two
        // fields that equals compares.
        int hash = this.getLogRecordTime().hashCode() * 31;
        return hash + this.getApplicationState().hashCode();
    }

    @Override
    public String toString() {
        ReceiveTime time = this.getLogRecordTime();
        ApplicationState state = this.getApplicationState();
        return "AndroidApplicationStateRecord(logRecordTime=" + time + ", applicationState=" + state + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
