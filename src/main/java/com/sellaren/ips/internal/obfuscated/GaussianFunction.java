/*
 * Gaussian bump used as a DoubleTransform. apply divides the normal density at x by the peak
 * density of a zero-mean curve with the same sigma, so a curve centred on m reaches 1 at x equal
 * to m. getMirrored builds, on its first call, the same curve reflected about zero and then keeps
 * returning it.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
public final class GaussianFunction implements DoubleTransform {
    private final double mean;
    private final double sigma;
    private final Lazy mirrored$delegate;

    public final GaussianFunction getMirrored() {
        return (GaussianFunction) this.mirrored$delegate.getValue();
    }

    // Density at x, scaled so that the peak of a zero-mean curve is 1.
    @Override
    public double apply(double x) {
        // The variance argument is sigma squared. With sigma 2 and x one sigma from the mean, the
        // ratio is exp(-0.5), about 0.61.
        double numerator = MathUtils.normalPdf(x, mean, sigma * sigma);
        double denominator = MathUtils.normalPdf(0.0, 0.0, sigma * sigma);
        return numerator / denominator;
    }

    public GaussianFunction(double mean, double sigma) {
        this.mean = mean;
        this.sigma = sigma;

        class MirroredInitializer extends Lambda<GaussianFunction> implements Initializer<GaussianFunction> {
            MirroredInitializer() {
                super(0);
            }

            @Override
            public final GaussianFunction invoke() {
                double mirroredMean = -getMean(GaussianFunction.this);
                double mirroredSigma = getSigma(GaussianFunction.this);
                return new GaussianFunction(mirroredMean, mirroredSigma);
            }
        }

        // The mirror is computed once on first access. Its own mirror is a new object, not this
        // instance.
        this.mirrored$delegate = kotlin.LazyKt.lazy(new MirroredInitializer());
    }

    public static final double getMean(GaussianFunction function) {
        return function.mean;
    }

    public static final double getSigma(GaussianFunction function) {
        return function.sigma;
    }
}
