/*
 * Drives one ParticleFilterLocalizer update. Dynamic proxies replace the radio map, the scans and
 * the collaborators that the update must not touch. Two particles start at equal weight at the
 * start of links 1 and 2, and the radio map gives each its own expected levels for radios a, b and
 * c. A scan close to the first pattern must push almost all weight onto the first particle. Any
 * proxy method the test does not answer throws AssertionError with the method's name, so an
 * unplanned call fails the test.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleFilterLocalizerTest {
    /**
     * Both positions are at offset 0.0 on their link, and the radio map tells them apart by
     * identity only.
     */
    private static final NetworkPosition NEAR_A = new NetworkPosition(new LinkId(1), 0.0);
    private static final NetworkPosition NEAR_B = new NetworkPosition(new LinkId(2), 0.0);
    /**
     * This order maps the levels arrays to radios: index 0 is a, 1 is b and 2 is c.
     */
    private static final List<RadioId> RADIOS = Arrays.asList(RadioId.fromString("a"), RadioId.fromString("b"), RadioId.fromString("c"));

    @Test
    public void acceptedScanMovesWeightToTheParticleWhoseExpectedLevelsMatch() {
        Parameters settings = new NavFilterSettingsImpl(new AllSettings());
        // Default settings (capped relative bias model). The radio map expects radio a strong near A and
        // c strong near B; the scan matches A's pattern.
        PositionModel radioMap = radioMap(new double[]{-60, -70, -75}, new double[]{-75, -70, -60});
        // The first scan has no time delta, so the set's motion models (null here) are not used.
        BasicParticleSet particles = new BasicParticleSet(Arrays.asList(new WeightedParticle(NEAR_A, 0.5), new WeightedParticle(NEAR_B, 0.5)), settings, null, null, null);
        // The scoring lambda gives 1.0 for any set and map. RouteBuilder and NetworkLayer fail on
        // any call, so the update must not use them.
        ParticleFilterLocalizer localizer = new ParticleFilterLocalizer(particles, unused(RouteBuilder.class), radioMap, (set, map) -> 1.0,
                new RadioScanCopier(), settings, new RadioMapPositioner(radioMap, settings), null, unused(NetworkLayer.class));

        // Against A's pattern (-60, -70, -75) the scan is off by 1, 0 and 1 dB. Against B's
        // pattern (-75, -70, -60) it is off by 14, 0 and 16 dB, so weight should move to A.
        StateResult result = localizer.getPrimaryState(scan(-61, -70, -76));

        assertEquals(ReinitReason.STANDARD_UPDATE, result.getReason());
        double[] weights = particles.getWeights();
        assertTrue(Arrays.toString(weights), weights[0] > 0.9);
        // The weights are normalized after the update, so the two sum to 1.
        assertEquals(1.0, weights[0] + weights[1], 1e-9);
    }

    private static PositionModel radioMap(double[] levelsNearA, double[] levelsNearB) {
        // Only computeProbabilities, containsPoint, isCalibrated, isOperational and
        // isBleIBeaconPresent are answered. For each requested radio, computeProbabilities returns
        // the expected level from A's pattern or from B's.
        return (PositionModel) Proxy.newProxyInstance(PositionModel.class.getClassLoader(), new Class[]{PositionModel.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "computeProbabilities":
                    // The comparison uses ==, so only the NEAR_A constant itself gets A's levels,
                    // and any other position gets B's.
                    double[] levels = args[0] == NEAR_A ? levelsNearA : levelsNearB;
                    Map<RadioId, Double> expected = new LinkedHashMap<>();
                    // The requested radios are kept in order in the LinkedHashMap. A radio not in
                    // RADIOS would give index -1 and an ArrayIndexOutOfBoundsException.
                    for (Object id : (List<?>) args[1]) {
                        expected.put((RadioId) id, levels[RADIOS.indexOf(id)]);
                    }
                    return expected;
                case "containsPoint":
                case "isCalibrated":
                    return true;
                case "isOperational":
                case "isBleIBeaconPresent":
                    return false;
                default:
                    throw new AssertionError(method.getName());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T unused(Class<T> type) {
        // Every method of the returned proxy throws AssertionError naming the method, so a passing
        // test shows the interface was never called.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            throw new AssertionError(method.getName());
        });
    }

    private static RadioScanData scan(double... levels) {
        // Builds one proxy RadioScan per level, where scan i has RADIOS.get(i) and levels[i], so
        // at most three levels can be given.
        RadioScan[] scans = new RadioScan[levels.length];
        for (int i = 0; i < levels.length; i++) {
            final RadioId id = RADIOS.get(i);
            final double level = levels[i];
            scans[i] = (RadioScan) Proxy.newProxyInstance(RadioScan.class.getClassLoader(), new Class[]{RadioScan.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getRadioId": return id;
                    case "getRssi": return level;
                    case "isValid": return true;
                    case "getRadioType": return RadioKind.BLE_GENERIC;
                    // hashCode and equals use identity, so two scans with the same id and level
                    // still count as different objects.
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    default: throw new AssertionError(method.getName());
                }
            });
        }
        final List<RadioScan> list = Arrays.asList(scans);
        return (RadioScanData) Proxy.newProxyInstance(RadioScanData.class.getClassLoader(), new Class[]{RadioScanData.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getTimestamp":
                // Both nanosecond getters return 1_000_000_000 and getTimeMillis returns 1_000, so
                // all three agree on one second.
                case "getNanos": return 1_000_000_000L;
                case "getTimeMillis": return 1_000L;
                case "isEmpty": return false;
                case "getScans": return list;
                case "getTechnology": return RadioTechnology.BLE;
                default: throw new AssertionError(method.getName());
            }
        });
    }
}
