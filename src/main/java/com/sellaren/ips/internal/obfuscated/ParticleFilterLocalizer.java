/*
 * Runs radio-scan updates of a particle-based position estimate and decides, per scan, whether to
 * apply a weight update or rebuild the particles. getPrimaryState validates and filters the scan,
 * then either rebuilds the particles on every scan (always-global mode) or advances them by the
 * elapsed time, scores them against the scan, and escalates through local, floor and global
 * reinitialization as the likelihood and the HealthCounter degrade. For scans that pass the
 * checks, getSecondaryState rebuilds the particles from the scan's radios combined with the
 * heading profile. Each outcome is returned as a StateResult carrying a ReinitReason. Rebuilt sets
 * are copied into the one shared ParticleSetApi.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ParticleFilterLocalizer implements ScanStateProvider {
    public static final ParticleFilterCompanion Companion = new ParticleFilterCompanion(null);
    private final PositionModel radioMap;
    private final RouteBuilder particleBuilder;
    private final PositionFilter likelihoodComputer;
    private final DistanceFunction impactComputer;
    private final Parameters settings;
    private final SignalProfile headingTracker;
    private final ObservableSource radioSelector;
    private final HealthCounter healthState;
    /**
     * Timestamp of the previous scan. It is -1 until the first one, so computeTimeDelta reports 0
     * elapsed for that first scan.
     */
    private long lastScanTimestamp;
    /**
     * Assigned from each categorized scan and read by checkRadioAvailability, so it must be set
     * before that call.
     */
    private boolean hasEnoughRadios;
    private final RadioScanProcessor scanProcessor;
    /**
     * Measure from the latest estimate. getPrimaryState resets it to NaN first, so a scan rejected
     * before estimation leaves NaN.
     */
    private Double lastLikelihood;
    /**
     * The live particle set. Reinitializations overwrite its contents through copyFrom and never
     * replace the reference.
     */
    private final ParticleSetApi particles;
    
    /**
     * Rejects WiFi scans, BLE scans when the map is not calibrated, iOS iBeacon scans when the map
     * has none, and empty scans. A null result means the scan may be processed.
     */
    private final StateResult validateScan(final RadioScanData radioScan) {
        if (radioScan.getTechnology() == RadioTechnology.WIFI) {
            return new StateResult(ReinitReason.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, null, null, 4, null);
        }
        else if (radioScan.getTechnology() == RadioTechnology.BLE && !radioMap.isCalibrated()) {
            return new StateResult(ReinitReason.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, null, null, 4, null);
        }
        else if (radioScan.getTechnology() == RadioTechnology.IBEACON_IOS && !radioMap.isBleIBeaconPresent()) {
            return new StateResult(ReinitReason.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, null, null, 4, null);
        }
        else {
            return radioScan.isEmpty() ? new StateResult(ReinitReason.NO_UPDATE_NO_RADIO, null, null, 4, null) : null;
        }
    }
    
    private final void reportDistanceStats() {
        // Runs only with debug logging on. Particle 0 decides the particle kind, and every
        // particle is then cast to that kind, so the set must be non-empty and uniform.
        if (DebugLogger.Companion.isEnabled()) {
            final DebugLogger logger = DebugLogger.Companion.getInstance();
            final int size = this.particles.getParticleCount();
            if (this.particles.getParticle(0) instanceof Particle) {
                final double[] positions = new double[size];
                final double[] weights = new double[size];
                final double[] deviations = new double[size];
                for (int i = 0; i < size; ++i) {
                    final Particle particle = (Particle)this.particles.getParticle(i);
                    positions[i] = particle.getBiasMean();
                    weights[i] = particle.getValue();
                    // Deviations are square roots of each particle's bias variance. The logger
                    // receives the weighted mean and spread of both the bias means and these
                    // deviations.
                    deviations[i] = Math.sqrt(particle.getBiasVariance());
                }
                logger.setD(MathUtils.weightedMean(positions, weights));
                logger.setE(MathUtils.weightedStdDev(positions, weights));
                logger.setF(MathUtils.weightedMean(deviations, weights));
                logger.setC(MathUtils.weightedStdDev(deviations, weights));
            }
            else if (this.particles.getParticle(0) instanceof ParticleWithBiasLine) {
                // For bias-line particles, matrix-valued covariance and mean are averaged with the
                // particle weights.
                final Matrix2[] inverseCovariances = new Matrix2[size];
                final double[] biasLineWeights = new double[size];
                final Matrix2[] transforms = new Matrix2[size];
                for (int j = 0; j < size; ++j) {
                    final ParticleWithBiasLine particle2 = (ParticleWithBiasLine)this.particles.getParticle(j);
                    inverseCovariances[j] = particle2.covariance();
                    biasLineWeights[j] = particle2.getValue();
                    transforms[j] = particle2.mean();
                }
                final Matrix2.MatrixFactory companion = Matrix2.Companion;
                logger.setCovarianceA(companion.weightedAverage(inverseCovariances, biasLineWeights));
                logger.setCovarianceB(companion.weightedAverage(transforms, biasLineWeights));
            }
        }
    }
    
    @Override
    public StateResult getPrimaryState(final RadioScanData radioScan) {
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
        // NaN marks that this scan has no estimate yet. It stays NaN on every early return before
        // an estimate is made.
        this.lastLikelihood = Double.NaN;
        final StateResult validateScan = this.validateScan(radioScan);
        if (validateScan != null) {
            return validateScan;
        }
        final CategorizedRadioScan categorizedScan = this.scanProcessor.filter(radioScan);
        // radioSelector receives the categorized scan before the availability check, so it sees
        // scans that are then rejected.
        this.radioSelector.addCallback(categorizedScan);
        this.hasEnoughRadios = categorizedScan.hasEnoughMeasurementsInScan();
        final StateResult checkRadioAvailability = this.checkRadioAvailability(categorizedScan);
        if (checkRadioAvailability != null) {
            return checkRadioAvailability;
        }
        final DebugLogger logger = DebugLogger.Companion.getInstance();
        logger.startNewEntry();
        // The scan timestamp is scaled by 1e-6 for the log; for example, 5,000,000,000 becomes
        // 5000.
        logger.setTimestamp((long) (radioScan.getTimestamp() * 1.0E-6));
        logger.setValid(this.hasEnoughRadios);
        // In always-global mode the particles are rebuilt from the scan's radios on every scan.
        // Neither time propagation nor lastScanTimestamp is touched on this path.
        if (this.settings.isAlwaysGlobalReinit()) {
            final ParticleSetApi particles = this.getParticlesFor(categorizedScan);
            final Hypotheses likelihood = this.likelihoodComputer.estimateUnbiased(categorizedScan, particles.getParticles(), 1.0);
            replaceParticles$default(this, likelihood, particles.getParticles(), null, 4, null);
            this.lastLikelihood = likelihood.getMeasure();
            // A fresh rebuild restarts the health counter.
            this.healthState.reset();
            return new StateResult(ReinitReason.GLOBAL_REINIT, null, null, 4, null);
        }
        else {
            // computeTimeDelta already stores the new timestamp; updateLastScanTime writes the
            // same value again.
            final TimeDiff computeTimeDelta = this.computeTimeDelta(radioScan);
            this.updateLastScanTime(radioScan);
            // Particles are advanced by the elapsed time before scoring, so the likelihood is
            // computed on the predicted positions.
            this.particles.onTimeDiff(computeTimeDelta);
            // The impact from the particles and the map is passed to estimate, while every
            // reinitialization path passes 1.0 instead.
            final double impact = this.impactComputer.distance(this.particles, this.radioMap);
            final Hypotheses updateResult = this.likelihoodComputer.estimate(categorizedScan, this.particles.getParticles(), impact);
            final Double lastLikelihood = updateResult.getMeasure();
            this.lastLikelihood = lastLikelihood;
            // The measure must be non-null here. checkNotNull throws otherwise, after
            // lastLikelihood has already been assigned.
            Intrinsics.checkNotNull(lastLikelihood);
            logger.setP(lastLikelihood);
            this.reportDistanceStats();
            this.reportHeadingStats();
            this.radioSelector.addObserver(this.particles);
            if (updateResult.isAboveLimit()) {
                // setWeights scales each particle's weight by its scan likelihood, then normalizes.
                this.particles.setWeights(updateResult.getWeights());
                // A weight update above the limit raises the health counter. Weaker updates lower
                // it further down.
                this.healthState.increment();
                final PositionFilterFactory filterFactory = this.radioSelector.getSnapshot();
                return new StateResult(ReinitReason.STANDARD_UPDATE, computeTimeDelta, filterFactory);
            }
            // Escalation on a weak update: first a local reinitialization around the current
            // particles' positions. Then, after health is lowered, floor and finally global
            // reinitialization. Each step requires at least getMinRadiosForReinit measurements in
            // the scan.
            if (this.settings.isLocalReinitEnabled() && categorizedScan.getMeasurementCount() >= this.settings.getMinRadiosForReinit()) {
                // Candidates are placed at the current particles' network positions, converted to
                // grid positions by the map.
                final ParticleSetApi localParticles = this.getRadioParticles();
                final Hypotheses localResult = this.likelihoodComputer.estimateUnbiased(categorizedScan, localParticles.getParticles(), 1.0);
                logger.setQ(localResult.getMeasure());
                if (localResult.isNearLimit()) {
                    // A local rebuild keeps the likelihood computer's state and records the local
                    // measure as lastLikelihood.
                    replaceParticles$default(this, localResult, localParticles.getParticles(), null, 4, null);
                    this.lastLikelihood = localResult.getMeasure();
                    return new StateResult(ReinitReason.LOCAL_REINIT, computeTimeDelta, null, 4, null);
                }
            }
            this.healthState.decrement();
            final boolean reinitRequired = updateResult.isWithinRange();
            // The filter waits unless the health counter has hit its lower bound or
            // updateResult.isWithinRange() is true. Either condition lets reinitialization
            // proceed.
            if (!this.healthState.isLowerBoundReached() && !reinitRequired) {
                return new StateResult(ReinitReason.NO_UPDATE_HEALTHSTATE, computeTimeDelta, null, 4, null);
            }
            // Too few measurements blocks floor and global reinitialization alike.
            if (categorizedScan.getMeasurementCount() < this.settings.getMinRadiosForReinit()) {
                return new StateResult(ReinitReason.NO_UPDATE_FEW_RADIO_REINIT, computeTimeDelta, null, 4, null);
            }
            // Floor reinitialization needs an operational map and the setting. Candidates are the
            // current particles' network positions filtered by the map.
            if (this.radioMap.isOperational() && this.settings.isFloorReinitEnabled()) {
                final ParticleSetApi radioParticles = this.filterLocalParticles();
                final Hypotheses floorResult = this.likelihoodComputer.estimateUnbiased(categorizedScan, radioParticles.getParticles(), 1.0);
                logger.setU(floorResult.getMeasure());
                if (floorResult.isBelowLimit()) {
                    replaceParticles$default(this, floorResult, radioParticles.getParticles(), null, 4, null);
                    // After a floor or global rebuild the likelihood computer is reset.
                    // lastLikelihood keeps the weak update's measure on these paths.
                    this.likelihoodComputer.reset();
                    return new StateResult(ReinitReason.FLOOR_REINIT, computeTimeDelta, null, 4, null);
                }
            }
            if (this.settings.isGlobalReinitEnabled()) {
                final ParticleSetApi particlesFor = this.getParticlesFor(categorizedScan);
                final Hypotheses globalResult = this.likelihoodComputer.estimateUnbiased(categorizedScan, particlesFor.getParticles(), 1.0);
                logger.setV(globalResult.getMeasure());
                if (globalResult.isStable()) {
                    replaceParticles$default(this, globalResult, particlesFor.getParticles(), null, 4, null);
                    this.likelihoodComputer.reset();
                    return new StateResult(ReinitReason.GLOBAL_REINIT, computeTimeDelta, null, 4, null);
                }
            }
            // No rebuild qualified, so the particles stay as propagated and their weights are not
            // updated.
            return new StateResult(ReinitReason.NO_UPDATE, computeTimeDelta, null, 4, null);
        }
    }
    
    @Override
    public StateResult getSecondaryState(final RadioScanData radioScan) {
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
        final StateResult validateScan = this.validateScan(radioScan);
        if (validateScan != null) {
            return validateScan;
        }
        final CategorizedRadioScan categorizedScan = this.scanProcessor.filter(radioScan);
        this.hasEnoughRadios = categorizedScan.hasEnoughMeasurementsInScan();
        final StateResult checkRadioAvailability = this.checkRadioAvailability(categorizedScan);
        if (checkRadioAvailability != null) {
            return checkRadioAvailability;
        }
        final DebugLogger logger = DebugLogger.Companion.getInstance();
        logger.startNewEntry();
        logger.setTimestamp((long) (radioScan.getTimestamp() * 1.0E-6));
        logger.setValid(this.hasEnoughRadios);
        final ParticleSetApi particles = this.getParticlesFor(categorizedScan);
        // reset runs before scoring, as on the floor and global paths of getPrimaryState.
        this.likelihoodComputer.reset();
        final Hypotheses initialResult = this.likelihoodComputer.estimateUnbiased(categorizedScan, particles.getParticles(), 1.0);
        final SignalProfile headingTracker = this.headingTracker;
        // getTimeMillis is scaled by 0.001 for the heading profile; for example, 12,500 becomes
        // 12.5.
        final double seconds = radioScan.getTimeMillis() * 0.001;
        final Iterable iterable = particles.getParticles();
        // The list is presized to the particle count, or 10 when the size is not known.
        final ArrayList values = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (final DoubleValueHolder holder : (Iterable<DoubleValueHolder>) iterable) {
            values.add(holder.getPosition());
        }
        // The scan likelihood is combined with the heading profile sampled at each candidate's
        // position.
        final Hypotheses combinedResult = initialResult.combineWith(headingTracker.sampleProfile(seconds, values));
        logger.setM(combinedResult.getMeasure());
        // Unlike the other rebuilds, the prior passed here is the heading profile at the scan
        // time, not a RandomAngleProvider.
        this.replaceParticles(combinedResult, particles.getParticles(), this.headingTracker.profileAt(radioScan.getTimeMillis() * 0.001));
        this.lastLikelihood = combinedResult.getMeasure();
        this.healthState.reset();
        // Particles are not advanced here. Only the timestamp is stored, so the next primary
        // update measures elapsed time from this scan.
        this.updateLastScanTime(radioScan);
        return new StateResult(ReinitReason.GLOBAL_REINIT, null, null, 4, null);
    }
    
    /**
     * Returns the time since the previous scan, or 0 when no positive previous timestamp exists,
     * and records the current one. For example, a previous 1000 and a current 1600 give 600. A
     * stored 0 also yields 0 on the next call.
     */
    protected final TimeDiff computeTimeDelta(final RadioScanData radioScan) {
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
        long elapsed = 0L;
        if (this.lastScanTimestamp > 0L) {
            elapsed = radioScan.getTimestamp() - this.lastScanTimestamp;
        }
        this.lastScanTimestamp = radioScan.getTimestamp();
        return new TimeDiff(elapsed);
    }
    
    /**
     * Some radios rejected with none kept gives NO_UPDATE_NO_RADIO. Otherwise too few
     * measurements, judged by the hasEnoughRadios the caller just set, gives NO_UPDATE_FEW_RADIO.
     */
    private final StateResult checkRadioAvailability(final CategorizedRadioScan categorizedRadioScan) {
        if (!categorizedRadioScan.getRejectedRadioIds().isEmpty() && categorizedRadioScan.getRadioIds().isEmpty()) {
            return new StateResult(ReinitReason.NO_UPDATE_NO_RADIO, null, null, 4, null);
        }
        if (!this.hasEnoughRadios) {
            return new StateResult(ReinitReason.NO_UPDATE_FEW_RADIO, null, null, 4, null);
        }
        return null;
    }
    
    private final void updateLastScanTime(final RadioScanData radioScanData) {
        this.lastScanTimestamp = radioScanData.getTimestamp();
    }
    
    protected final List<NetworkPosition> selectRadioScans(final CategorizedRadioScan categorizedRadioScan) {
        Intrinsics.checkNotNullParameter(categorizedRadioScan, "categorizedRadioScan");
        // With the signal threshold on, the radios are located through locateRadiosWithin with a
        // fixed -75.0.
        if (this.settings.isSignalThresholdEnabled()) {
            return this.radioMap.locateRadiosWithin(categorizedRadioScan.getRadioIds(), -75.0);
        }
        return this.radioMap.locateRadios(categorizedRadioScan.getRadioIds());
    }
    
    protected final ParticleSetApi getRadioParticles() {
        final List<NetworkPosition> positions = this.radioMap.convertToGrid(this.particles.getNetworkPositions());
        // Each rebuild helper passes a fresh RandomAngleProvider to buildRoute.
        return this.particleBuilder.buildRoute(positions, new RandomAngleProvider());
    }
    
    public final ParticleSetApi getParticles() {
        return this.particles;
    }
    
    protected final ParticleSetApi filterLocalParticles() {
        final List<NetworkPosition> positions = this.radioMap.filterNetPositions(this.particles.getNetworkPositions());
        return this.particleBuilder.buildRoute(positions, new RandomAngleProvider());
    }
    
    @Override
    public boolean isEnabled() {
        // Enabled exactly when the radio map is calibrated.
        return this.radioMap.isCalibrated();
    }
    
    protected final ParticleSetApi getParticlesFor(final CategorizedRadioScan categorizedRadioScan) {
        Intrinsics.checkNotNullParameter(categorizedRadioScan, "categorizedRadioScan");
        final List<NetworkPosition> selectRadioScans = this.selectRadioScans(categorizedRadioScan);
        return this.particleBuilder.buildRoute(selectRadioScans, new RandomAngleProvider());
    }
    
    // Falls back to a RandomAngleProvider prior when bit 4 of the mask is set.
    public static void replaceParticles$default(final ParticleFilterLocalizer particleFilterLocalizer, final Hypotheses likelihoodResult, final List list, final DoubleProvider doubleProvider, final int mask, final Object o) {
        // A non-null final argument rejects the call. Every caller in this class passes null and
        // mask 4, so the doubleProvider argument is never used by them.
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sampleNewParticles");
        }
        particleFilterLocalizer.replaceParticles(likelihoodResult, list, (mask & 0x4) != 0x0 ? new RandomAngleProvider() : doubleProvider);
    }
    
    protected final void replaceParticles(final Hypotheses likelihoodResult, final List<? extends DoubleValueHolder> particles, final DoubleProvider headingBiasPrior) {
        Intrinsics.checkNotNullParameter(likelihoodResult, "likelihoodResult");
        Intrinsics.checkNotNullParameter(particles, "particles");
        Intrinsics.checkNotNullParameter(headingBiasPrior, "headingBiasPrior");
        // Builds a replacement with the current particle count from the candidates and their
        // weights, and copies it into the live set, so holders of getParticles() see the change.
        this.particles.copyFrom(this.particleBuilder.buildRouteForZones(particles, likelihoodResult.getWeights(), this.particles.getParticleCount(), headingBiasPrior));
    }
    
    public ParticleFilterLocalizer(final ParticleSetApi particles, final RouteBuilder particleBuilder, final PositionModel radioMap, final DistanceFunction impactComputer, final Resampler resampler, final Parameters settings, final PositionFilter likelihoodComputer, final ReinitPrior reinitPrior, final NetworkLayer networkLayer) {
        Intrinsics.checkNotNullParameter(particles, "particleSet");
        Intrinsics.checkNotNullParameter(particleBuilder, "particleSetBuilder");
        Intrinsics.checkNotNullParameter(radioMap, "radioNetworkMap");
        Intrinsics.checkNotNullParameter(impactComputer, "radioImpactComputer");
        Intrinsics.checkNotNullParameter(resampler, "bleOutlierRejection");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(likelihoodComputer, "radioLikelihoodComputer");
        Intrinsics.checkNotNullParameter(networkLayer, "coordinateConverter");
        this.particles = particles;
        this.particleBuilder = particleBuilder;
        this.radioMap = radioMap;
        this.impactComputer = impactComputer;
        this.settings = settings;
        this.likelihoodComputer = likelihoodComputer;
        // The health counter, heading profile, radio listener and scan processor are all derived
        // from settings. The listener is a no-op unless isRadioListenerEnabled is true.
        this.healthState = new HealthCounter(settings);
        this.headingTracker = (SignalProfile)new DefaultSignalProfile(reinitPrior, networkLayer, settings);
        this.radioSelector = (ObservableSource)(settings.isRadioListenerEnabled() ? new ParticleFilterBuilder(radioMap, settings) : new NoOpRadioListener());
        // The scan processor also receives likelihoodComputer.getOrder().
        this.scanProcessor = new RadioScanProcessor(radioMap, resampler, settings, likelihoodComputer.getOrder());
        // Sentinel for no previous scan; computeTimeDelta counts only a positive stored timestamp.
        this.lastScanTimestamp = -1L;
    }
    
    private final void reportHeadingStats() {
        if (!DebugLogger.Companion.isEnabled()) {
            return;
        }
        final int size = this.particles.getParticleCount();
        // Particle 0 decides the kind here as well. Log-weights are exponentiated before the
        // weighted mean and spread, and the raw positions and log-weights are logged too.
        if (this.particles.getParticle(0) instanceof HeadingBiasParticle) {
            final double[] biasLinePositions = new double[size];
            final double[] logWeightsOfBiasLines = new double[size];
            for (int i = 0; i < size; ++i) {
                final HeadingBiasParticle particle = (HeadingBiasParticle)this.particles.getParticle(i);
                biasLinePositions[i] = particle.getBiasLinePosition();
                logWeightsOfBiasLines[i] = particle.getLogWeight();
            }
            final DebugLogger logger = DebugLogger.Companion.getInstance();
            logger.setStateB(logWeightsOfBiasLines);
            logger.setStateA(biasLinePositions);
            logger.setSigmaA(MathUtils.weightedMean(biasLinePositions, ArrayMath.expEach(logWeightsOfBiasLines)));
            logger.setSigmaB(MathUtils.weightedStdDev(biasLinePositions, ArrayMath.expEach(logWeightsOfBiasLines)));
        }
    }
    
    public static final class ParticleFilterCompanion
    {
        public ParticleFilterCompanion(final DefaultConstructorMarker marker) {
            this();
        }

        private ParticleFilterCompanion() {
        }
    }
}
