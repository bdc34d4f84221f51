package com.sellaren.ips.internal.obfuscated;

/**
 * Watches for beacon advertisements while positioning is eased off; listeners are told when
 * beacons are seen. If none is seen within the timeout, sensors may be turned off.
 */
public interface Scanner {
    double getTimeoutSeconds();

    void start();

    void stop();

    Disposable addListener(Executable listener);

    void removeListener(Executable listener);
}
