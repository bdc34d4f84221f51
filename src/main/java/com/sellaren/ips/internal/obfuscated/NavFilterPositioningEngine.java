package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationAvailability;

/**
 * The session's positioning engine as its controllers drive it: started and stopped, paused and
 * resumed with the app, terminated, and listened to.
 */
public interface NavFilterPositioningEngine extends Startable {
    Disposable subscribe(LocationCallbacks listener);

    void onPause();

    void onResume();

    void terminate();

    LocationAvailability getLastLocationAvailability();
}
