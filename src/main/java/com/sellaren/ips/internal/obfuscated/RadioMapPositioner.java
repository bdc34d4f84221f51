/*
 * Scores a list of candidate positions against a categorized radio scan using a radio map and
 * settings-driven models. An estimate starts from base hypotheses sized to the candidate list. If
 * radio positioning is enabled, it combines in one likelihood pass per BLE category that has
 * enough measurements: generic scans go through the bias collection's output side, iBeacon scans
 * through its input side. The error model, bias collection and solver are chosen anew from the
 * settings on every call by three nested selectors. estimate and estimateUnbiased differ only in
 * whether the bias models are allowed to update.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class RadioMapPositioner implements PositionFilter {
    public static final Defaults DEFAULT_INSTANCE = new Defaults();
    private final RadioCoverage radioMap;
    private final RadioLikelihoodSettings radioSettings;
    /**
     * Each selector reads the settings' model type on every select call, so the chosen model
     * follows the current setting.
     */
    private final BiasModelSelector biasModelSelector;
    private final ErrorModelSelector errorModelSelector;
    private final PositionSolverSelector positionSolverSelector;

    /**
     * Produces one weight per candidate. For each candidate position it takes the radio map's
     * value for every scanned radio id and hands these, with the measured RSSI array, the error
     * model and the settings' likelihood parameter, to the given bias collection's
     * computeLikelihood. The weights, the measurement count and a fresh solver form the returned
     * WeightedHypothesis.
     */
    private final Hypotheses computeLikelihoods(RadioLikelihoodModel errorModel, ParticleUpdater biasModelCollection, List<? extends RadioScan> radioMeasurement, List<? extends PositionHolder> positions, double maxMeasurement, boolean updateBiasModel) {
        int positionCount = positions.size();
        // Both this RSSI array and the id list below are built from the same scan list in the same
        // order.
        Collection measuredValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) radioMeasurement, 10));
        Iterator<? extends RadioScan> measurementIterator = radioMeasurement.iterator();
        while (measurementIterator.hasNext()) {
            measuredValues.add(measurementIterator.next().getRssi());
        }
        double[] distances = kotlin.collections.CollectionsKt.toDoubleArray(measuredValues);
        double[] hypothesisWeights = new double[positionCount];
        // prepare and finish bracket the whole loop, and prepare gets the measurement count, e.g. 5
        // for five scans.
        biasModelCollection.prepare(distances.length);
        ArrayList radioIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) radioMeasurement, 10));
        Iterator<? extends RadioScan> radioIdIterator = radioMeasurement.iterator();
        while (radioIdIterator.hasNext()) {
            radioIds.add(radioIdIterator.next().getRadioId());
        }
        for (int i = 0; i < positionCount; i++) {
            // The returned map's values are turned into an array in the map's own iteration order.
            Map<RadioId, Double> measurements = radioMap.computeProbabilities(positions.get(i).getPosition(), radioIds, radioSettings.getRadioMapParameter());
            // updateBiasModel is passed through, so estimateUnbiased calls reach this with false.
            hypothesisWeights[i] = biasModelCollection.computeLikelihood(positions.get(i), errorModel, kotlin.collections.CollectionsKt.toDoubleArray(measurements.values()), distances, radioSettings.getLikelihoodParameter(), maxMeasurement, updateBiasModel);
            // Checked once per candidate, so a large grid can be interrupted between candidates
            // rather than only at the end.
            CancellationChecker.INSTANCE.check();
        }
        biasModelCollection.finish();
        return new WeightedHypothesis(hypothesisWeights, distances.length, radioSettings.getHypothesisParameter(), currentSolver());
    }

    @Override
    public int getOrder() {
        // Ordering follows the index of whichever error model the settings currently select, so it
        // can change when the error model type changes.
        return currentErrorModel().getIndex();
    }

    @Override
    public Hypotheses estimate(CategorizedRadioScan categorizedRadioScan, List<? extends PositionHolder> pois, double maxMeasurement) {
        Intrinsics.checkNotNullParameter(categorizedRadioScan, "categorizedRadioScan");
        Intrinsics.checkNotNullParameter(pois, "grid");
        return estimateWithCurrentBiasModels(categorizedRadioScan, pois, maxMeasurement, true);
    }

    @Override
    public Hypotheses estimateUnbiased(CategorizedRadioScan categorizedRadioScan, List<? extends PositionHolder> pois, double maxMeasurement) {
        Intrinsics.checkNotNullParameter(categorizedRadioScan, "categorizedRadioScan");
        Intrinsics.checkNotNullParameter(pois, "grid");
        return estimateWithCurrentBiasModels(categorizedRadioScan, pois, maxMeasurement, false);
    }

    /**
     * With radio positioning enabled and both categories sufficient, there are two likelihood
     * passes. The generic result is combined with the base hypotheses first, then the iBeacon
     * result is combined onto that. With neither category sufficient, the base hypotheses come
     * back as they are. All passes use the same error model target but different sides of the bias
     * collection.
     */
    public final Hypotheses estimateWithBiasModels(CategorizedRadioScan categorizedRadioScan, List<? extends PositionHolder> pois, double maxMeasurement, DuplexChannel biasModelCollection, boolean updateBiasModel) {
        Intrinsics.checkNotNullParameter(categorizedRadioScan, "categorizedRadioScan");
        Intrinsics.checkNotNullParameter(pois, "grid");
        Intrinsics.checkNotNullParameter(biasModelCollection, "radioBiasModelCollection");
        if (this.radioSettings.isRadioPositioningEnabled()) {
            // Each hypotheses object here gets its own solver, because currentSolver builds a new
            // one per call.
            Hypotheses hypotheses = new OnesMeasureSequence(pois.size(), 0, this.radioSettings.getHypothesisParameter(), currentSolver());
            if (categorizedRadioScan.hasEnoughGeneric()) {
                hypotheses = computeLikelihoods(currentErrorModel().getTarget(), biasModelCollection.getOutput(), categorizedRadioScan.getGenericBleMeasurements(), pois, maxMeasurement, updateBiasModel).combineWith(hypotheses);
            }
            if (categorizedRadioScan.hasEnoughIBeacon()) {
                hypotheses = computeLikelihoods(currentErrorModel().getTarget(), biasModelCollection.getInput(), categorizedRadioScan.getIBeaconBleMeasurements(), pois, maxMeasurement, updateBiasModel).combineWith(hypotheses);
            }
            return hypotheses;
        }
        // When radio positioning is disabled, the scan is never read and no bias model is touched.
        return new OnesMeasureSequence(pois.size(), 0, this.radioSettings.getHypothesisParameter(), currentSolver());
    }

    private final Hypotheses estimateWithCurrentBiasModels(CategorizedRadioScan categorizedRadioScan, List<? extends PositionHolder> pois, double maxMeasurement, boolean updateBiasModel) {
        Hypotheses estimateWithBiasModels = estimateWithBiasModels(categorizedRadioScan, pois, maxMeasurement, currentBiasModels(), updateBiasModel);
        // A further cancellation check once both category passes are done.
        CancellationChecker.INSTANCE.check();
        return estimateWithBiasModels;
    }

    @Override
    public void reset() {
        // Only the bias collection currently selected is closed; the collections held for the
        // other bias types keep their state.
        currentBiasModels().close();
    }

    public RadioMapPositioner(RadioCoverage radioMap, RadioLikelihoodSettings radioSettings) {
        Intrinsics.checkNotNullParameter(radioMap, "radioMap");
        Intrinsics.checkNotNullParameter(radioSettings, "radioSettings");
        this.radioMap = radioMap;
        this.radioSettings = radioSettings;
        this.biasModelSelector = new BiasModelSelector(this.radioSettings);
        this.errorModelSelector = new ErrorModelSelector(this.radioSettings);
        this.positionSolverSelector = new PositionSolverSelector(this.radioSettings);
    }

    private final RadioErrorModel currentErrorModel() {
        return this.errorModelSelector.select();
    }

    private final MeasureComputer currentSolver() {
        return this.positionSolverSelector.select();
    }

    public final DuplexChannel currentBiasModels() {
        return this.biasModelSelector.select();
    }

    /**
     * Builds its two error models once and returns one per call by error model type. GAUSS and
     * UNDEFINED share the first instance, DEV returns the second, and NEGATIVE_INFO fails.
     */
    public static final class ErrorModelSelector {
        private final RadioLikelihoodSettings radioSettings;
        private final RadioErrorModel gaussErrorModel;
        private final RadioErrorModel devErrorModel;

        public ErrorModelSelector(RadioLikelihoodSettings radioSettings) {
            Intrinsics.checkNotNullParameter(radioSettings, "radioSettings");
            this.radioSettings = radioSettings;
            this.gaussErrorModel = new RadioScanConfig(this.radioSettings);
            this.devErrorModel = new RadioScanConfig(this.radioSettings);
        }

        public final RadioErrorModel select() {
            try {
                switch (this.radioSettings.getErrorModelType()) {
                    case GAUSS:
                    case UNDEFINED:
                        return this.gaussErrorModel;
                    case NEGATIVE_INFO:
                        // A checked Exception goes through rethrow unwrapped, so callers receive a
                        // plain Exception even though select declares no checked exceptions.
                        throw new Exception("Neg info not supported.");
                    case DEV:
                        return this.devErrorModel;
                    default:
                        // Reached for any type value not listed above.
                        throw new kotlin.NoWhenBranchMatchedException();
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable, checked ones included, without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased, so no check happens at run time and the original throwable
            // propagates as it is. The RuntimeException return type only lets callers write throw
            // rethrow(...).
            throw (T) thrown;
        }
    }

    /**
     * Creates all eight bias collections once, so each keeps its own state while another type is
     * selected. RELATIVE and UNDEFINED share one collection, and an unlisted type throws
     * NoWhenBranchMatchedException without any catch.
     */
    public static final class BiasModelSelector {
        private final RadioLikelihoodSettings radioSettings;
        private final DuplexChannel gaussBiasModel;
        private final DuplexChannel relativeBiasModel;
        private final DuplexChannel cappedRelativeBiasModel;
        private final DuplexChannel recursiveRelativeBiasModel;
        private final DuplexChannel raoBlackwellizedRelativeBiasModel;
        private final DuplexChannel relativeLineBiasModel;
        private final DuplexChannel individualRecursiveBiasModel;
        private final DuplexChannel constantRelativeBiasModel;

        public BiasModelSelector(RadioLikelihoodSettings radioSettings) {
            Intrinsics.checkNotNullParameter(radioSettings, "radioSettings");
            this.radioSettings = radioSettings;
            this.gaussBiasModel = new DefaultOperation();
            this.relativeBiasModel = new DefaultNavigationConfig();
            this.cappedRelativeBiasModel = new DefaultConstraint();
            this.recursiveRelativeBiasModel = new PairwiseRadioModel(radioSettings);
            this.raoBlackwellizedRelativeBiasModel = new DualPathModel(radioSettings);
            this.relativeLineBiasModel = new ElevatorFilter(radioSettings);
            this.individualRecursiveBiasModel = new ZeroedState();
            this.constantRelativeBiasModel = new DefaultVectorPair();
        }

        public final DuplexChannel select() {
            switch (this.radioSettings.getBiasModelType()) {
                case STANDARD:
                    return this.gaussBiasModel;
                case RECURSIVE_RELATIVE:
                    return this.recursiveRelativeBiasModel;
                case RELATIVE_CAPPED:
                    return this.cappedRelativeBiasModel;
                case RAO_BLACKWELLIZED_RELATIVE:
                    return this.raoBlackwellizedRelativeBiasModel;
                case RAO_BLACKWELLIZED_LINE:
                    return this.relativeLineBiasModel;
                case INDIVIDUAL_RECURSIVE_RELATIVE:
                    return this.individualRecursiveBiasModel;
                case CONSTANT_RELATIVE:
                    return this.constantRelativeBiasModel;
                case RELATIVE:
                case UNDEFINED:
                    return this.relativeBiasModel;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Returns a new RadioThresholdModel on every call for any error model type except
     * NEGATIVE_INFO, which fails the same way as in ErrorModelSelector.
     */
    public static final class PositionSolverSelector {
        private final RadioLikelihoodSettings radioSettings;

        public PositionSolverSelector(RadioLikelihoodSettings radioSettings) {
            Intrinsics.checkNotNullParameter(radioSettings, "radioSettings");
            this.radioSettings = radioSettings;
        }

        public final MeasureComputer select() {
            try {
                switch (this.radioSettings.getErrorModelType()) {
                    case GAUSS:
                        return new RadioThresholdModel(this.radioSettings);
                    case NEGATIVE_INFO:
                        throw new Exception("Neg info not supported.");
                    case DEV:
                        return new RadioThresholdModel(this.radioSettings);
                    default:
                        return new RadioThresholdModel(this.radioSettings);
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable, checked ones included, without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Same erased-cast rethrow as in ErrorModelSelector.
            throw (T) thrown;
        }
    }

    /**
     * The constructor is private, so DEFAULT_INSTANCE is the only instance.
     */
    public static final class Defaults {

        private Defaults() {
        }
    }
}
