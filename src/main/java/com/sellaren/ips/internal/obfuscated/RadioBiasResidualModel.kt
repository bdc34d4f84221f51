package com.sellaren.ips.internal.obfuscated

/**
 * Detects and corrects linear bias in the receiver.
 *
 * Rao-Blackwellization of the receiver bias of degree one with residual.
 * Each particle holds a Kalman filter estimate (mean and covariance) of the receiver calibration,
 * which is corrected on every likelihood computation. [ParticleWithBiasLine] is
 * expected as the particle type.
 */
class RadioBiasResidualModel(private val settings: RadioBiasModelSettings) : ParticleUpdater {

    @Suppress("TooManyFunctions", "MagicNumber")
    companion object {
        private const val TAG = "RadioBiasModelRaoBlackwellizedLineResidual"

        private fun square(value: Double): Double = value * value

        /**
         * Builds the control matrix: one row per level, with the level shifted by 100
         * and a constant 1.0 column.
         */
        private fun buildMatrix(levels: DoubleArray): Matrix2 =
            Matrix2(levels
                .mapTo(mutableListOf()) { value ->
                    doubleArrayOf(value - -100, 1.0)
                }
                .toTypedArray()
            )
    }

    override fun computeLikelihood(
        position: PositionHolder?,
        radioLikelihoodModel: RadioLikelihoodModel,
        expectedLevels: DoubleArray,
        levels: DoubleArray,
        outlierLimit: Double,
        normDev: Double,
        considerCalibration: Boolean
    ): Double {
        // Throws NullPointerException for a null position and IllegalArgumentException for any
        // type other than ParticleWithBiasLine, so the cast below cannot fail.
        checkParticleType(position!!)
        val particle = position as ParticleWithBiasLine
        // performing calibration before returning likelihood
        updateParticle(particle, expectedLevels, levels)
        // The likelihood uses the bias mean after it has been corrected with this same
        // measurement, so the update above must run first.
        val levelsToEstimate = RadioBiasCalculator.INSTANCE.biasedLevelsWithBound(
            particle.mean().get(0, 0),
            particle.mean().get(1, 0),
            expectedLevels,
            levels,
            outlierLimit
        )
        return radioLikelihoodModel.likelihood(levelsToEstimate, normDev)
    }

    /**
     * Performs conditional estimation of the receiver bias
     * based on the particle estimated position.
     *
     * Corrects current mean and covariance of the bias distribution
     * based on the last measurement.
     *
     * @param particle particle which contains Kalman filter representation of the receiver bias.
     * @param expectedLevels0 signal levels for visible APs expected on the particle position.
     * @param levels0 measured signal levels for visible APs.
     */
    fun updateParticle(
        particle: ParticleWithBiasLine,
        expectedLevels0: DoubleArray,
        levels0: DoubleArray
    ) {
        // Only indices where both the expected and the measured level are at least
        // settings.accuracy take part; retainAll keeps the order of foundLevels.
        val foundLevels = ArrayMath.selectIndices(expectedLevels0, settings.accuracy)
        val confirmedFound: List<Int> = ArrayMath.selectIndices(levels0, settings.accuracy)
        foundLevels.retainAll(confirmedFound)
        val expected = ArrayMath.select(expectedLevels0, foundLevels)
        val levels = ArrayMath.select(levels0, foundLevels)
        // With no shared indices, mean and covariance stay unchanged.
        if (expected.isEmpty()) return

        val mean = particle.mean()
        val covariance = particle.covariance()
        // The squared settings values are added to the covariance diagonal as prediction noise
        // before the correction.
        val shift = Matrix2.Companion.create(doubleArrayOf(square(settings.latitude), square(settings.speed)))
        val oneSampleVariance = square(settings.heading)
        val priorCovariance = covariance.add(shift)
        val controlValues = buildMatrix(expected)

        // Kalman gain in information form: K = (P⁻¹ + HᵀH / r)⁻¹ Hᵀ / r, with r = heading². Both
        // priorCovariance and the bracketed sum must be invertible.
        val shiftF = priorCovariance
            .inverse()
            .add(
                controlValues
                    .transpose()
                    .multiply(controlValues)
                    .scale(1 / oneSampleVariance)
            )
            .inverse()
            .multiply(controlValues.transpose())
            .scale(1 / oneSampleVariance)

        // Residuals are taken against the prior mean, before meanF replaces it.
        val corrector = RadioBiasCalculator.INSTANCE.biasedLevelsWithBound(
            mean.get(0, 0),
            mean.get(1, 0),
            expected,
            levels,
            settings.accuracy
        )
        val meanF = mean.add(shiftF.multiply(Matrix2.Companion.column(corrector)))
        // Posterior covariance is (I − K H) P.
        val covarianceF = Matrix2.Companion
            .identity()
            .subtract(shiftF.multiply(controlValues))
            .multiply(priorCovariance)

        particle.setMean(meanF)
        particle.setCovariance(covarianceF)
    }

    override fun prepare(event: Int) {
    }

    override fun reset() {
    }

    override fun finish() {
    }

    /**
     * Null input is rejected earlier, by the caller's non-null assertion.
     */
    private fun checkParticleType(particle: PositionHolder) {
        if (particle !is ParticleWithBiasLine) {
            throw IllegalArgumentException("In $TAG: ParticleWithPositionAndBiasLineModel is expected.")
        }
    }

    override fun toString(): String {
        return "$TAG{}"
    }
}
