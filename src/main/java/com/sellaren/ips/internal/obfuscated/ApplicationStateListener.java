package com.sellaren.ips.internal.obfuscated;

/**
 * Told when the application moves between foreground and background.
 */
public interface ApplicationStateListener {
    void onApplicationStateChanged(ApplicationState applicationState);
}
