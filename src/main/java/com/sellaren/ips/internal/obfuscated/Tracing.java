package com.sellaren.ips.internal.obfuscated;

import android.util.Log;

/**
 * Records named events of the SDK's state machines (such as a heading source switch) in the debug
 * log.
 */
public final class Tracing {
    public static final Tracing INSTANCE = new Tracing();

    private final EventRecorder eventRecorder = new EventRecorder();

    private Tracing() {
    }

    public EventRecorder getEventRecorder() {
        return eventRecorder;
    }

    public static final class EventRecorder {
        public void recordEvent(String event) {
            Log.d("Tracing", event);
        }
    }
}
