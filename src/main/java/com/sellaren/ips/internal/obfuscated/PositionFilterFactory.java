/*
 * Interface that turns a map position estimate into a RadioScanMetrics value.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PositionFilterFactory {
    RadioScanMetrics createFilter(MapPosEstimate estimate);
}
