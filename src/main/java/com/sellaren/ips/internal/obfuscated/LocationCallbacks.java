package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.LocationSource;

/**
 * AbstractNavFilterPositioningEngine hands its implementation to LocationEventReporter, and that implementation rejects
 * null for every argument.
 */
public interface LocationCallbacks {

    public void onHeading(final Heading heading);

    public void onLocation(final Location location);

    public void onLocationAvailability(final LocationAvailability locationAvailability);

    public void onZoneDetection(final ZoneDetectionData zoneDetectionData);

    public void onLocationSource(final LocationSource locationSource);
}
