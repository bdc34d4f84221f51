/*
 * Builds a Record for each position update. The update counter is incremented first, and its new
 * value becomes the record's index; the injected clock supplies the time. The newest Record
 * replaces the previous one in the last field and is also returned as the MeasurementEvent. The
 * counter and the last record are mutable state shared by every call, and no synchronisation is
 * shown. The second constructor fills in defaults chosen by a bit mask and delegates to the first.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.function.LongSupplier;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Numbers and time-stamps each position update; the latest record is kept. Its source type is the
 * one of the measurement that caused the update.
 */
public final class EventRecorderImpl implements EventRecorder {
    private final Parameters settings;
    /**
     * Read once per record. The mask constructor substitutes System.currentTimeMillis when bit 2
     * is set.
     */
    private final LongSupplier clock;
    /**
     * Records made so far, or the starting value given. The next index is count + 1, and as an int
     * it wraps to negative after Integer.MAX_VALUE increments.
     */
    private int count;
    private Record last;

    public EventRecorderImpl(Parameters settings, LongSupplier clock, int count, Record last) {
        Preconditions.checkNotNullParameter(settings, "settings");
        Preconditions.checkNotNullParameter(clock, "clock");
        this.settings = settings;
        this.clock = clock;
        this.count = count;
        this.last = last;
    }

    /** Bit 2 gives the system clock, bit 4 a count of 0, bit 8 no last record. */
    public EventRecorderImpl(Parameters settings, LongSupplier clock, int count, Record last, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) takes the system clock and starts counting at 0 but
        // keeps the given last record. Mask 0 keeps all three arguments. No bit replaces settings.
        this(settings, (mask & 2) != 0 ? System::currentTimeMillis : clock, (mask & 4) != 0 ? 0 : count, (mask & 8) != 0 ? null : last);
    }

    @Override
    public MeasurementEvent createMeasurement(MapPosEstimate estimate, LocationStatus status, SourceType sourceType,
                                              AvailabilityState availability, WalkingState walkingState, ReinitReason reinitReason) {
        Preconditions.checkNotNullParameter(estimate, "estimate");
        Preconditions.checkNotNullParameter(sourceType, "sourceType");
        // Pre-increment: with count 0, the first record gets index 1 and count becomes 1. status,
        // availability, walkingState and reinitReason are not null-checked and may be stored as
        // null.
        last = new Record(++count, clock.getAsLong(), estimate, status, sourceType, availability, walkingState, reinitReason);
        return last;
    }

    /** One recorded position update. */
    public static final class Record implements MeasurementEvent {
        private final int index;
        private final long timeMillis;
        private final MapPosEstimate estimate;
        private final LocationStatus status;
        private final SourceType sourceType;
        private final AvailabilityState availability;
        private final WalkingState walkingState;
        private final ReinitReason reinitReason;

        Record(int index, long timeMillis, MapPosEstimate estimate, LocationStatus status, SourceType sourceType,
               AvailabilityState availability, WalkingState walkingState, ReinitReason reinitReason) {
            this.index = index;
            this.timeMillis = timeMillis;
            this.estimate = estimate;
            this.status = status;
            this.sourceType = sourceType;
            this.availability = availability;
            this.walkingState = walkingState;
            this.reinitReason = reinitReason;
        }

        @Override
        public SourceType getSourceType() {
            return sourceType;
        }

        @Override
        public String toString() {
            return "Record(index=" + index + ", timeMillis=" + timeMillis + ", estimate=" + estimate + ", status=" + status
                    + ", sourceType=" + sourceType + ", availability=" + availability + ", walkingState=" + walkingState
                    + ", reinitReason=" + reinitReason + ")";
        }
    }
}
