package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavFilterStepTest {
    /** Mean distance of the particles from (20, 10), node 4, where radio 0003 is strongest. */
    private static double meanDistanceToNode4(NavFilter filter, NetworkMap map) {
        double sum = 0;
        for (NetworkPosition p : filter.getParticleSet().getNetworkPositions()) {
            XyzfMetricPoint point = map.getPointOnLink(p);
            sum += Math.hypot(point.getX() - 20.0, point.getY() - 10.0);
        }
        return sum / filter.getParticleSet().getParticleCount();
    }

    private static IBeacon beacon(ReceiveTime time, int minor, double rssi) {
        return new IBeacon(time, new SLBeaconName(1, minor), rssi, -59, "00:00:00:00:00:0" + minor);
    }

    /** The filter that the SDK builds for the base map of the stand-in's first building. */
    private static NavFilter filterOn(BuildingMap building, NetworkMap base) {
        return filterOn(building, base, HeadingUpdateMode.HEADING_DEPENDENT_UPDATE);
    }

    private static NavFilter filterOn(BuildingMap building, NetworkMap base, HeadingUpdateMode mode) {
        DeviceConfiguration device = new DeviceConfiguration(DevicePlatform.ANDROID, true, true, true, true);
        return new NavFilterConfig(true, device).create(mode, base, building.getRadioMap(), building.getSettings(), null);
    }

    private static BuildingMap building() throws Exception {
        return BuildingMap.read(new File("stubs/sellaren/sips/files/3b8e1f20-7c4d-4e6a-9f12-5d7c8b9a0e11.slr"));
    }

    @Test
    public void bleScanStrongNearNode4MovesTheParticlesTowardIt() throws Exception {
        BuildingMap building = building();
        NetworkMap base = building.getNetworkMap(new StringId("base"));
        NavFilter filter = filterOn(building, base);
        double before = meanDistanceToNode4(filter, base);

        // Radio 0003 is the strongest (its map level at node 4); all three above the -80 dBm scan floor, as a reinit needs
        // more than minNrRadio (2) radios.
        ReceiveTime time = new ReceiveTime(System.currentTimeMillis(), System.nanoTime());
        filter.onBleScan(new AndroidBleScan(time, Arrays.asList(beacon(time, 1, -79), beacon(time, 2, -75), beacon(time, 3, -59)),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));

        double after = meanDistanceToNode4(filter, base);
        assertTrue("before " + before + ", after " + after, after < before - 3.0);
    }

    @Test
    public void accelerometerSamplesReachTheStepDetector() throws Exception {
        BuildingMap building = building();
        NavFilter filter = filterOn(building, building.getNetworkMap(new StringId("base")));

        // Step detection is on by default (useStepDetect), so the samples go to a step detector.
        filter.onMotionState(MotionSensorState.STARTED);
        // Without a step detector the filter throws "unsupported use" here.
        filter.onAccelerometer(new SpatialPoint(System.nanoTime(), 0.0, 0.0, 1.0));
    }

    @Test
    public void theFilterUsesTheGivenStepUpdaterModeOverTheStoredOne() throws Exception {
        BuildingMap building = building();
        NavFilter filter = filterOn(building, building.getNetworkMap(new StringId("base")), HeadingUpdateMode.IGNORE_HEADING_UPDATE);

        // The settings hold another mode (HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE by default).
        assertEquals(HeadingUpdateMode.IGNORE_HEADING_UPDATE,
                ((EstimateFilter) ((NavFilterSwitch) filter).getDefaultFilter()).getSettings().getHeadingUpdateMode());
    }
}
