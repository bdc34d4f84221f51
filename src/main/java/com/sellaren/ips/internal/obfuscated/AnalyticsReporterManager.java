package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationSource;

/**
 * Reports the device session: started and stopped with positioning, and told the source of the
 * locations it produces.
 */
public interface AnalyticsReporterManager extends Startable {
    void setLocationSource(LocationSource locationSource);
}
