package com.sellaren.ips.internal.obfuscated;

/**
 * Converts between positions on the network, metric map points and geographic locations, and
 * estimates a map position from a filter's particles.
 */
public interface NetworkLayer {
    XyzfMetricPoint getPointOnLink(NetworkPosition position);

    LocationFix toLocationFix(XyfMetricPoint point);

    XyfMetricPoint toMetricPoint(LocationFix location);

    MapPosEstimate estimateFilterPosition(ParticleSetApi particleFilter, double directionRad);
}
