/*
 * Checks that the zone detector calls a fix INSIDE, UNDECIDED or OUTSIDE by its distance from a
 * circular zone's centre, and UNDECIDED when the fix is too uncertain. A helper places each fix a
 * given number of steps due north of the circle's centre, on the zone's building and floor. It
 * passes that fix to calculate as an available location, together with the zone.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;

import com.sellaren.ips.FloorId;
import com.sellaren.ips.Location;
import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.MapKey;
import com.sellaren.ips.SellarenLocationSource;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UncertaintyZoneDetectorTest {
    private static final double LAT = 59.3293;
    private static final double LON = 18.0686;
    // about 1.1 m of latitude
    private static final double METRE = 1e-5;

    /**
     * metresNorth counts METRE steps of latitude, so 10 puts the fix about 11 m north; longitude
     * stays at the centre's.
     */
    private static ZoneState stateAt(UncertaintyZoneDetector detector, ZoneInternal zone, double metresNorth, double uncertainty) {
        Location location = new Location(LAT + metresNorth * METRE, LON, new FloorId("2"), uncertainty,
                new SellarenLocationSource(new MapKey("m1")), new Date());
        return detector.calculate(new ZoneDetectionData(location, "b1", null), LocationAvailability.Available, zone);
    }

    @Test
    public void zoneIsEnteredAndExitedWithABorderBandBetween() {
        ZoneId id = new ZoneId("z1");
        // a 10 m circle: inside within 9 m, outside beyond 12 m
        CircularRegion circle = new CircularRegion(id, new LocationFix(LAT, LON, new FloorNumber(2)), 10.0);
        // Building "b1" and floor "2" match what stateAt gives every fix, so only distance and
        // uncertainty vary.
        ZoneInternal zone = new ZoneInternal(id, "ext", "b1", new FloorId("2"), "sli", "slnr", true, circle);
        UncertaintyZoneDetector detector = new UncertaintyZoneDetector(5.0);

        // 2 steps is about 2.2 m, well within 9 m.
        assertEquals(ZoneState.INSIDE, stateAt(detector, zone, 2, 1.0));
        // 10 steps is about 11 m, between the 9 m and 12 m limits.
        assertEquals(ZoneState.UNDECIDED, stateAt(detector, zone, 10, 1.0));
        // 30 steps, about 33 m, is far beyond 12 m.
        assertEquals(ZoneState.OUTSIDE, stateAt(detector, zone, 30, 1.0));
        // too uncertain a fix decides nothing
        assertEquals(ZoneState.UNDECIDED, stateAt(detector, zone, 2, 8.0));
    }
}
