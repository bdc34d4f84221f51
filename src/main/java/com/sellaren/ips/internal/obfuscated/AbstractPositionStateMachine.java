/*
 * Runs a location engine as a state machine. The current LocationState handles each radio scan,
 * and this class records the result's reason and keeps counters that public predicates compare
 * with limits from Parameters. process passes the scan to the current state, records scan metrics
 * built from a fresh position estimate when that check is enabled, stores the reason, then updates
 * the lost-location and standard-update counters. The enter methods switch to one of five states
 * that a subclass must set beforehand. getState2 throws until a subclass assigns the current
 * state, so that must happen before any call to process, reset, isActive or getState.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractPositionStateMachine implements RadioLocationEngine {
    public static final Companion COMPANION = new Companion();
    /**
     * This and the next four target states stay null until a subclass sets them; the enter methods
     * read them through getters that throw while they are still null.
     */
    protected LocationState normalState;
    protected LocationState abnormalState;
    protected LocationState reinitPerformedState;
    protected LocationState locationNotAvailableState;
    protected LocationState initLocationNotAvailableState;
    /**
     * Current state. process, reset, isActive and getState all reach it through getState2.
     */
    protected LocationState state;
    private final Parameters settings;
    private final ScanStateProvider radioUpdater;
    private final PositionCalculator pointEstimator;
    /**
     * Reason from the latest process result; NO_UPDATE until the first scan is processed.
     */
    private ReinitReason updateState;
    /**
     * Starts at the retry limit, so isRetryLimitReached is true until enterNormalState or
     * resetUpdateCounter zeroes it; each reset() adds one.
     */
    private int updateCounter;
    /**
     * Counts consecutive processed scans after which the status was neither CONFIRMED nor
     * UNCONFIRMED.
     */
    private int locationLostCounter;
    /**
     * Counts processed scans since the last STANDARD_UPDATE result.
     */
    private int standardUpdateCounter;

    /**
     * Builds a new estimate on each call, so process and isRelevantUpdate each compute their own
     * for the same scan.
     */
    private final MapPosEstimate createEstimate() {
        return this.pointEstimator.calculate(new NavFilterHeadingEstimate());
    }

    @Override
    public LocationStatus getState() {
        return this.getState2().getStatus();
    }

    @Override
    public void reset() {
        // Each reset counts as a retry. With a retry limit of 3, after enterNormalState zeroes the
        // counter, the third reset makes isRetryLimitReached true (3 >= 3).
        ++this.updateCounter;
        this.getState2().reset();
    }

    protected final void setInitLocationNotAvailableState(LocationState value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.initLocationNotAvailableState = value;
    }

    @Override
    public ReinitReason getResult() {
        return this.updateState;
    }

    /**
     * State fields are set by subclasses; reading one still unset goes to Intrinsics.throwUninitializedPropertyAccessException.
     */
    protected final LocationState getAbnormalState() {
        LocationState current = this.abnormalState;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("abnormalState");
            return null;
        }
    }

    protected final LocationState getInitLocationNotAvailableState() {
        LocationState current = this.initLocationNotAvailableState;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initLocationNotAvailableState");
            return null;
        }
    }

    @Override
    public StateResult process(RadioScanData radioScan) {
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
        // The current state decides the result; the rest of this method only records things about
        // it.
        StateResult result = this.getState2().process(radioScan);
        if (this.settings.isScanMetricsCheckEnabled()) {
            PositionFilterFactory filterFactory = result.getFilterFactory();
            if (filterFactory != null) {
                // Metrics are recorded only when the check is enabled and the result carries a
                // filter factory; a null metrics object is skipped.
                RadioScanMetrics scanMetrics = filterFactory.createFilter(this.createEstimate());
                if (scanMetrics != null) {
                    ScanMetricsRecorder.Companion.getInstance().recordScanMetrics(scanMetrics);
                }
            }
        }

        // The reason is stored before the counters update because updateStandardCounter reads it
        // back through getResult; updateLocationCounter sees the state as the current state's
        // process left it.
        this.setUpdateState(result.getReason());
        this.updateLocationCounter();
        this.updateStandardCounter();
        return result;
    }

    protected final void setAbnormalState(LocationState value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.abnormalState = value;
    }

    @Override
    public boolean isActive() {
        return this.getState2().isActive();
    }

    protected final void setLocationNotAvailableState(LocationState value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.locationNotAvailableState = value;
    }

    protected final void setNormalState(LocationState value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.normalState = value;
    }

    protected final void setReinitPerformedState(LocationState value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.reinitPerformedState = value;
    }

    protected void setState(LocationState value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.state = value;
    }

    protected void setUpdateState(ReinitReason value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.updateState = value;
    }

    // A standard update counts only if the scan metrics of its filter pass every configured threshold.
    public final boolean isRelevantUpdate(StateResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Any reason other than STANDARD_UPDATE, or a missing filter factory, fails at once
        // without building an estimate or recording metrics.
        if (result.getReason() != ReinitReason.STANDARD_UPDATE) {
            return false;
        } else if (result.getFilterFactory() == null) {
            return false;
        } else {
            MapPosEstimate estimate = this.createEstimate();
            RadioScanMetrics scanMetrics = result.getFilterFactory().createFilter(estimate);
            // All comparisons are strict; with spread factor 2 and 3 expected radios, fewer than 6
            // may be missing.
            boolean passed = scanMetrics.getMeasuredSigma() < this.settings.getMaxError() && this.settings.getMinSampleCount() < scanMetrics.getMeasuredCount() && this.settings.getMinSignalCount() < scanMetrics.getDetectedExpectedCount() && scanMetrics.getMissingExpectedCount() < this.settings.getSpreadFactor() * scanMetrics.getExpectedCount() && scanMetrics.getDetectedNonExpectedCount() < this.settings.getDeviationFactor() * scanMetrics.getMeasuredCount();
            // Metrics are recorded whether or not the check passed.
            ScanMetricsRecorder.Companion.getInstance().recordUpdateCheckMetrics(scanMetrics);
            return passed;
        }
    }

    private final boolean isOutdated(MapPosEstimate estimate) {
        // Compares the estimate's position standard deviation with the max estimate age setting;
        // equal values do not count as outdated.
        return estimate.getPosStdDev() > this.settings.getMaxEstimateAge();
    }

    public final void notifyUpdate(ReinitReason radioUpdateState, RadioScanData radioScan) {
        Intrinsics.checkNotNullParameter(radioUpdateState, "radioUpdateState");
        Intrinsics.checkNotNullParameter(radioScan, "radioScan");
    }

    private final void transitionTo(LocationState state) {
        // The lost-location counter is cleared only when the new state reports CONFIRMED or
        // UNCONFIRMED; other states leave it counting.
        this.setState(state);
        if (this.isConfirmedOrUnconfirmed()) {
            this.locationLostCounter = 0;
        }

    }

    public final boolean shouldUpdate(StateResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // With the scan-metrics check on, the result's metrics decide. With it off, only a fresh
        // estimate is consulted, and the result matters only for its null check.
        return this.settings.isScanMetricsCheckEnabled() ? this.isRelevantUpdate(result) : this.isStableWithoutUpdate();
    }

    private final boolean isEstimateAccurate(MapPosEstimate estimate) {
        // checkNotNull throws if the estimate has no floor probability.
        Double uncertainty = estimate.getFloorNrProbability();
        Intrinsics.checkNotNull(uncertainty);
        // Strictly below the accuracy threshold counts as accurate.
        return uncertainty < this.settings.getAccuracyThreshold();
    }

    public AbstractPositionStateMachine(Parameters settings, ScanStateProvider radioUpdater, PositionCalculator pointEstimator) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(radioUpdater, "radioUpdater");
        Intrinsics.checkNotNullParameter(pointEstimator, "pointEstimator");
        this.settings = settings;
        this.radioUpdater = radioUpdater;
        this.pointEstimator = pointEstimator;
        // No scan has been processed yet, so getResult reports NO_UPDATE.
        this.updateState = ReinitReason.NO_UPDATE;
        // Starting at the retry limit makes isRetryLimitReached true right after construction.
        this.updateCounter = settings.getRetryLimit();
    }

    private final void updateStandardCounter() {
        // A STANDARD_UPDATE reason zeroes the counter and any other reason adds one, so two
        // NO_UPDATE results in a row leave it at 2.
        this.standardUpdateCounter = this.getResult() == ReinitReason.STANDARD_UPDATE ? 0 : this.standardUpdateCounter + 1;
    }

    private final boolean isStableWithoutUpdate() {
        MapPosEstimate estimate = this.createEstimate();
        // True when the estimate is neither outdated nor below the accuracy threshold.
        return !this.isOutdated(estimate) && !this.isEstimateAccurate(estimate);
    }

    private final void updateLocationCounter() {
        // Reads the status left by the current state's process, so a scan that ends in CONFIRMED
        // or UNCONFIRMED restarts the count at 0.
        this.locationLostCounter = this.isConfirmedOrUnconfirmed() ? 0 : this.locationLostCounter + 1;
    }

    protected final LocationState getLocationNotAvailableState() {
        LocationState current = this.locationNotAvailableState;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("locationNotAvailableState");
            return null;
        }
    }

    protected final LocationState getNormalState() {
        LocationState current = this.normalState;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("normalState");
            return null;
        }
    }

    public final ScanStateProvider getRadioUpdater() {
        return this.radioUpdater;
    }

    protected final LocationState getReinitPerformedState() {
        LocationState current = this.reinitPerformedState;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("reinitPerformedState");
            return null;
        }
    }

    public final Parameters getSettings() {
        return this.settings;
    }

    public LocationState getState2() {
        LocationState current = this.state;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("state");
            return null;
        }
    }

    public final boolean isConfirmedOrUnconfirmed() {
        return this.getState2().getStatus() == LocationStatus.CONFIRMED || this.getState2().getStatus() == LocationStatus.UNCONFIRMED;
    }

    public final boolean isUnavailableTooLong() {
        // The comparison is strict. With a maximum of 5, the sixth consecutive scan outside
        // CONFIRMED and UNCONFIRMED makes this true.
        return this.locationLostCounter > this.settings.getMaxLocationLostCount();
    }

    public final boolean isStandardUpdateLimitReached() {
        // Adding one makes this true once the counter reaches the limit. With a limit of 3, a
        // counter of 2 gives 3 > 3, false, and a counter of 3 gives 4 > 3, true.
        return this.standardUpdateCounter + 1 > this.settings.getStandardUpdateLimit();
    }

    public final boolean isMaxRetriesReached() {
        // Same counter as isRetryLimitReached, compared with the max retries setting instead.
        return this.updateCounter >= this.settings.getMaxRetries();
    }

    public final void resetUpdateCounter() {
        this.updateCounter = 0;
    }

    public final void enterAbnormalState() {
        this.transitionTo(this.getAbnormalState());
    }

    public final void enterInitLocationNotAvailableState() {
        this.transitionTo(this.getInitLocationNotAvailableState());
        // Cleared here even when this state's status is neither CONFIRMED nor UNCONFIRMED, so
        // entering it always restarts the lost-location count.
        this.locationLostCounter = 0;
    }

    public final void enterLocationNotAvailableState() {
        this.transitionTo(this.getLocationNotAvailableState());
    }

    public final void enterNormalState() {
        this.transitionTo(this.getNormalState());
        // Entering the normal state also zeroes the retry counter, undoing the constructor's start
        // at the retry limit.
        this.resetUpdateCounter();
    }

    public final void enterReinitPerformedState() {
        this.transitionTo(this.getReinitPerformedState());
    }

    public final boolean isRetryLimitReached() {
        return this.updateCounter >= this.settings.getRetryLimit();
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
