/*
 * Checks one likelihood call of RecursiveResidualBiasModel. The particle's bias mean and variance
 * are updated from the residuals first. The rating function then sees the residuals against the
 * new mean. The returned likelihood is whatever the rating function returns.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecursiveResidualBiasModelTest {
    @Test
    public void likelihoodUpdatesTheParticleBiasFirstAndRatesTheResidualsWithTheNewMean() {
        // The "individual recursive relative" bias model that RadioMapPositioner selects.
        RecursiveResidualBiasModel model = new RecursiveResidualBiasModel(0.01, 0.1);
        // The particle starts with bias mean 0.0 and bias variance 0.09.
        Particle particle = new Particle(new NetworkPosition(new LinkId(1), 0.0), 1.0, 0.0, 0.09);
        double[][] rated = new double[1][];

        // The lambda records the residuals it is given and returns its variance argument, so the
        // asserted 4.0 is the 4.0 passed in.
        double likelihood = model.computeLikelihood(particle, (diffs, variance) -> {
            rated[0] = diffs;
            return variance;
        }, new double[]{-70.0, -80.0}, new double[]{-60.0, -70.0}, -100.0, 4.0, false);

        // Residual bias 10, gain 0.09+0.01 / (0.1+0.1) = 0.5: the mean moves halfway, variance 0.05.
        assertEquals(5.0, particle.getBiasMean(), 1e-9);
        // The posterior variance is (1 - 0.5) × (0.09 + 0.01) = 0.05.
        assertEquals(0.05, particle.getBiasVariance(), 1e-9);
        // The second array minus the first is 10 dB at both radios, and 10 minus the new mean 5
        // leaves 5 at each.
        assertArrayEquals(new double[]{5.0, 5.0}, rated[0], 1e-9);
        assertEquals(4.0, likelihood, 0.0);
    }
}
