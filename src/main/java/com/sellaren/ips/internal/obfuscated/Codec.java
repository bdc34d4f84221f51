/*
 * Converts between LocationFix and XyfMetricPoint in both directions.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Codec {
    LocationFix decode(XyfMetricPoint point);

    XyfMetricPoint encode(LocationFix fix);
}
