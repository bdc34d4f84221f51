package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The outcome of processing one radio scan: what was done, the time since the previous scan and,
 * after a standard update, the filter factory chosen for the next one.
 */
public final class StateResult {
    private final ReinitReason reason;
    private final TimeDiff timeDiff;
    private final PositionFilterFactory filterFactory;

    public StateResult(ReinitReason reason, TimeDiff timeDiff, PositionFilterFactory filterFactory) {
        Preconditions.checkNotNullParameter(reason, "reason");
        this.reason = reason;
        this.timeDiff = timeDiff;
        this.filterFactory = filterFactory;
    }

    /** Bit 2 leaves the time difference null, bit 4 the filter factory. */
    public StateResult(ReinitReason reason, TimeDiff timeDiff, PositionFilterFactory filterFactory, int mask, DefaultConstructorMarker marker) {
        this(reason, (mask & 2) != 0 ? null : timeDiff, (mask & 4) != 0 ? null : filterFactory);
    }

    public ReinitReason getReason() {
        return reason;
    }

    public TimeDiff getTimeDiff() {
        return timeDiff;
    }

    public PositionFilterFactory getFilterFactory() {
        return filterFactory;
    }

    @Override
    public String toString() {
        return "StateResult(reason=" + reason + ", timeDiff=" + timeDiff + ", filterFactory=" + filterFactory + ")";
    }
}
