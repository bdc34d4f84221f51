package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationSource;

/**
 * The device session as FileLocator drives it: started, stopped, and told the current location
 * source.
 */
public interface SessionReporterApi {
    void startSession();

    void stopSession();

    void setLocationSource(LocationSource locationSource);
}
