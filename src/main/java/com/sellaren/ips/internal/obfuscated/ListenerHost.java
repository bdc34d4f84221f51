package com.sellaren.ips.internal.obfuscated;

/**
 * Takes the SDK's events to its event log: an event code with the error that raised it, or with
 * the event's parameters.
 */
public interface ListenerHost<T> {
    void log(LogEventCode logEventCode, Throwable throwable);

    void logMessage(LogEventCode logEventCode, String... params);
}
