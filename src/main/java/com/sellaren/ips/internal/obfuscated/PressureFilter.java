/*
 * Runs a two-state Kalman filter over a stream of samples. x1 tracks the sample's velocity value,
 * and x2 is the slope of x1 per unit change in the getDistance value, which is stored as pressure;
 * P11, P12 and P22 hold its covariance. After the first call, each setFilter call predicts,
 * corrects x1 with the new velocity, then feeds x2 into a phase machine that uses peak detection
 * to see a change start and end, and sorts |x2| into NONE, ESCALATOR_SPEED or ELEVATOR_SPEED. A
 * listener, if set, hears every new state and, separately, each change of speed mode. The first
 * sample only seeds x1 and stores the pressure.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PressureFilter implements PressureFilterApi {
    /**
     * Tuning values: initial covariance, measurement noise R, process noise Q11 and Q22, the P22
     * scaling applied after a detected change, and the thresholds used by the phase machine and
     * peak detection.
     */
    public static final class PressureFilterSettings {
        private final double p11Initial;
        private final double p12Initial;
        private final double p22Initial;
        private final double rInitial;
        private final double q11;
        private final double q22;
        private final double p22ChangeFactor;
        private final double p22MaxThreshold;
        private final double x2ChangedThreshold;
        private final double x2UnchangedThreshold;
        private final double escalatorSpeedUpperThreshold;
        private final double peakDelta;

        public PressureFilterSettings() {
            // Mask 4095 has all twelve low bits set (1 through 2048), so every parameter takes its
            // default and the zero arguments are ignored.
            this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4095, null);
        }

        public PressureFilterSettings(
                double p11Initial,
                double p12Initial,
                double p22Initial,
                double rInitial,
                double q11,
                double q22,
                double p22ChangeFactor,
                double p22MaxThreshold,
                double x2ChangedThreshold,
                double x2UnchangedThreshold,
                double escalatorSpeedUpperThreshold,
                double peakDelta,
                int i,
                DefaultConstructorMarker defaultConstructorMarker) {
            // Each set mask bit replaces one argument with its default, in declaration order, from
            // bit 1 (p11Initial, 1.0) to bit 2048 (peakDelta, 0.002). For example, mask 5 (1+4)
            // replaces only p11Initial with 1.0 and p22Initial with 0.02.
            this((i & 1) != 0 ? 1.0 : p11Initial, (i & 2) != 0 ? 0.0 : p12Initial, (i & 4) != 0 ? 0.02 : p22Initial, (i & 8) != 0 ? 0.1 : rInitial, (i & 16) != 0 ? 0.0 : q11, (i & 32) != 0 ? 1e-06 : q22, (i & 64) != 0 ? 1.0 : p22ChangeFactor, (i & 128) != 0 ? 0.001 : p22MaxThreshold, (i & 256) != 0 ? 0.012 : x2ChangedThreshold, (i & 512) != 0 ? 0.005 : x2UnchangedThreshold, (i & 1024) != 0 ? 0.05 : escalatorSpeedUpperThreshold, (i & 2048) != 0 ? 0.002 : peakDelta);
        }

        public PressureFilterSettings(double p11Initial, double p12Initial, double p22Initial, double rInitial, double q11, double q22, double p22ChangeFactor, double p22MaxThreshold, double x2ChangedThreshold, double x2UnchangedThreshold, double escalatorSpeedUpperThreshold, double peakDelta) {
            this.p11Initial = p11Initial;
            this.p12Initial = p12Initial;
            this.p22Initial = p22Initial;
            this.rInitial = rInitial;
            this.q11 = q11;
            this.q22 = q22;
            this.p22ChangeFactor = p22ChangeFactor;
            this.p22MaxThreshold = p22MaxThreshold;
            this.x2ChangedThreshold = x2ChangedThreshold;
            this.x2UnchangedThreshold = x2UnchangedThreshold;
            this.escalatorSpeedUpperThreshold = escalatorSpeedUpperThreshold;
            this.peakDelta = peakDelta;
        }

        public final double getEscalatorSpeedUpperThreshold() {
            return this.escalatorSpeedUpperThreshold;
        }

        public final double getP11Initial() {
            return this.p11Initial;
        }

        public final double getP12Initial() {
            return this.p12Initial;
        }

        public final double getP22ChangeFactor() {
            return this.p22ChangeFactor;
        }

        public final double getP22MaxThreshold() {
            return this.p22MaxThreshold;
        }

        public final double getP22Initial() {
            return this.p22Initial;
        }

        public final double getPeakDelta() {
            return this.peakDelta;
        }

        public final double getQ11() {
            return this.q11;
        }

        public final double getQ22() {
            return this.q22;
        }

        public final double getRInitial() {
            return this.rInitial;
        }

        public final double getX2ChangedThreshold() {
            return this.x2ChangedThreshold;
        }

        public final double getX2UnchangedThreshold() {
            return this.x2UnchangedThreshold;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PressureFilterSettings)) {
                return false;
            }
            PressureFilterSettings pressureFilterSettings = (PressureFilterSettings) other;
            return Preconditions.areEqual(Double.valueOf(this.p11Initial), Double.valueOf(pressureFilterSettings.p11Initial)) && Preconditions.areEqual(Double.valueOf(this.p12Initial), Double.valueOf(pressureFilterSettings.p12Initial)) && Preconditions.areEqual(Double.valueOf(this.p22Initial), Double.valueOf(pressureFilterSettings.p22Initial)) && Preconditions.areEqual(Double.valueOf(this.rInitial), Double.valueOf(pressureFilterSettings.rInitial)) && Preconditions.areEqual(Double.valueOf(this.q11), Double.valueOf(pressureFilterSettings.q11)) && Preconditions.areEqual(Double.valueOf(this.q22), Double.valueOf(pressureFilterSettings.q22)) && Preconditions.areEqual(Double.valueOf(this.p22ChangeFactor), Double.valueOf(pressureFilterSettings.p22ChangeFactor)) && Preconditions.areEqual(Double.valueOf(this.p22MaxThreshold), Double.valueOf(pressureFilterSettings.p22MaxThreshold)) && Preconditions.areEqual(Double.valueOf(this.x2ChangedThreshold), Double.valueOf(pressureFilterSettings.x2ChangedThreshold)) && Preconditions.areEqual(Double.valueOf(this.x2UnchangedThreshold), Double.valueOf(pressureFilterSettings.x2UnchangedThreshold)) && Preconditions.areEqual(Double.valueOf(this.escalatorSpeedUpperThreshold), Double.valueOf(pressureFilterSettings.escalatorSpeedUpperThreshold)) && Preconditions.areEqual(Double.valueOf(this.peakDelta), Double.valueOf(pressureFilterSettings.peakDelta));
        }

        public int hashCode() {
            return (((((((((((((((((((((Double.hashCode(this.p11Initial) * 31) + Double.hashCode(this.p12Initial)) * 31) + Double.hashCode(this.p22Initial)) * 31) + Double.hashCode(this.rInitial)) * 31) + Double.hashCode(this.q11)) * 31) + Double.hashCode(this.q22)) * 31) + Double.hashCode(this.p22ChangeFactor)) * 31) + Double.hashCode(this.p22MaxThreshold)) * 31) + Double.hashCode(this.x2ChangedThreshold)) * 31) + Double.hashCode(this.x2UnchangedThreshold)) * 31) + Double.hashCode(this.escalatorSpeedUpperThreshold)) * 31) + Double.hashCode(this.peakDelta);
        }

        public String toString() {
            return "PressureFilterSettings(P11_0=" + this.p11Initial + ", P12_0=" + this.p12Initial + ", P22_0=" + this.p22Initial + ", R_0=" + this.rInitial + ", Q11_0=" + this.q11 + ", Q22_0=" + this.q22 + ", P22FactorWhenChangeDetected=" + this.p22ChangeFactor + ", P22MaxThreshold=" + this.p22MaxThreshold + ", x2ChangedThreshold=" + this.x2ChangedThreshold + ", x2UnchangedThreshold=" + this.x2UnchangedThreshold + ", escalatorSpeedUpperThreshold=" + this.escalatorSpeedUpperThreshold + ", peakDelta=" + this.peakDelta + ")";
        }
    }

    /**
     * Immutable snapshot of the estimate (x1, x2) and of the symmetric 2x2 covariance stored as
     * P11, P12 and P22. Each filter step replaces the whole object.
     */
    public static final class FilterState {
        private final double x1;
        private final double x2;
        private final double p11;
        private final double p12;
        private final double p22;

        public FilterState(double x1, double x2, double p11, double p12, double p22) {
            this.x1 = x1;
            this.x2 = x2;
            this.p11 = p11;
            this.p12 = p12;
            this.p22 = p22;
        }

        public final double getP11() {
            return this.p11;
        }

        public FilterState copy(double x1, double x2, double p11, double p12, double p22) {
            return new FilterState(x1, x2, p11, p12, p22);
        }

        /**
         * Each set mask bit keeps the existing field instead of the passed value: 1 is x1, 2 is
         * x2, 4 is p11, 8 is p12 and 16 is p22. So mask 30 keeps everything except x1, and mask 15
         * keeps everything except p22.
         */
        public static FilterState copy$default(FilterState filterState, double x1, double x2, double p11, double p12, double p22, int mask, Object marker) {
            if ((mask & 1) != 0) {
                x1 = filterState.x1;
            }
            double newX1 = x1;
            if ((mask & 2) != 0) {
                x2 = filterState.x2;
            }
            double newX2 = x2;
            if ((mask & 4) != 0) {
                p11 = filterState.p11;
            }
            double newP11 = p11;
            if ((mask & 8) != 0) {
                p12 = filterState.p12;
            }
            double newP12 = p12;
            if ((mask & 16) != 0) {
                p22 = filterState.p22;
            }
            return filterState.copy(newX1, newX2, newP11, newP12, p22);
        }

        public final double getP12() {
            return this.p12;
        }

        public final double getP22() {
            return this.p22;
        }

        public final double getX1() {
            return this.x1;
        }

        public final double getX2() {
            return this.x2;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FilterState)) {
                return false;
            }
            FilterState filterState = (FilterState) other;
            return Preconditions.areEqual(Double.valueOf(this.x1), Double.valueOf(filterState.x1)) && Preconditions.areEqual(Double.valueOf(this.x2), Double.valueOf(filterState.x2)) && Preconditions.areEqual(Double.valueOf(this.p11), Double.valueOf(filterState.p11)) && Preconditions.areEqual(Double.valueOf(this.p12), Double.valueOf(filterState.p12)) && Preconditions.areEqual(Double.valueOf(this.p22), Double.valueOf(filterState.p22));
        }

        public int hashCode() {
            return (((((((Double.hashCode(this.x1) * 31) + Double.hashCode(this.x2)) * 31) + Double.hashCode(this.p11)) * 31) + Double.hashCode(this.p12)) * 31) + Double.hashCode(this.p22);
        }

        public String toString() {
            return "State(x1=" + this.x1 + ", x2=" + this.x2 + ", P11=" + this.p11 + ", P12=" + this.p12 + ", P22=" + this.p22 + ")";
        }
    }

    // Peak detection on x2: returns 1 when a maximum was passed, -1 when a minimum was passed, else 0.
    private final int detectDirectionChange(double x2) {
        // The running extremes are widened before any test, so the current value counts toward a
        // reversal. Starting from the infinite bounds, the first call sets both extremes to x2 and
        // returns 0.
        this.maxPressure = Math.max(x2, this.maxPressure);
        this.minPressure = Math.min(x2, this.minPressure);
        // Example with peakDelta 0.002: x2 values 0.010, 0.015, 0.012 raise the max to 0.015, and
        // since 0.012 < 0.013 the third call returns 1.
        if (this.isTrackingMin) {
            if (!(x2 < this.maxPressure - this.settings.getPeakDelta())) {
                return 0;
            }
            // The minimum restarts at the current value, so the next rise is measured from here
            // and not from older lows.
            this.minPressure = x2;
            this.isTrackingMin = false;
            return 1;
        }
        if (!(x2 > this.minPressure + this.settings.getPeakDelta())) {
            return 0;
        }
        // Mirror case: the maximum restarts here, and the search switches back to looking for a
        // drop.
        this.maxPressure = x2;
        this.isTrackingMin = true;
        return -1;
    }

    private final void notifyListener() {
        // Called only after predict, when lastPressure is already non-null, so getState returns a
        // state here.
        PressureFilterListener observable = this.listener;
        if (observable != null) {
            PressureFilterState state = getState();
            Preconditions.checkNotNull(state);
            observable.onUpdate(state);
        }
    }

    // Kalman filter prediction followed by the measurement update.
    private final void predict(double velocity, double dPressure) {
        // Predicts with transition [[1, dPressure], [0, 1]]: x1 moves along slope x2 by the
        // pressure change and x2 is held. The covariance becomes F P F^T, with Q11 added to P11
        // and Q22 added to P22.
        double update = this.state.getX1() + (this.state.getX2() * dPressure);
        double update2 = this.state.getX2();
        double update3 = this.state.getP11() + (2 * dPressure * this.state.getP12()) + (dPressure * dPressure * this.state.getP22()) + this.q11;
        double update4 = this.state.getP12() + (dPressure * this.state.getP22());
        double update5 = this.state.getP22() + this.q22;
        // Only x1 is measured, and the innovation variance is the predicted P11 plus R.
        this.residual = velocity - update;
        this.innovationVariance = update3 + this.rNoise;
        // Gains are P11/S for x1 and P12/S for x2. Example with defaults, x1 = x2 = 0, velocity
        // 1.1 and no pressure change: the residual is 1.1 and S is 1.1, so x1 becomes 1.0, x2
        // stays 0 because P12 is 0, and P11 falls to about 0.0909.
        this.state = new FilterState(update + (this.residual * (update3 / this.innovationVariance)), update2 + (this.residual * (update4 / this.innovationVariance)), (1 - (update3 / this.innovationVariance)) * update3, (1 - (update3 / this.innovationVariance)) * update4, update5 + (-(update4 / this.innovationVariance) * update4));
    }

    private final void updateTransitionState() {
        // Peak detection runs on every update whatever the phase, so its extremes and search
        // direction keep changing even while the phase ignores the result.
        int detectDirectionChange = detectDirectionChange(this.state.getX2());
        switch (this.transitionPhase) {
            case TRANSIENT_PHASE:
                // The phase leaves TRANSIENT_PHASE only when P22 is below p22MaxThreshold and x2
                // lies strictly within ±x2UnchangedThreshold. With defaults, P22 must first fall
                // from 0.02 to below 0.001.
                if (this.state.getP22() < this.settings.getP22MaxThreshold()) {
                    if (-this.settings.getX2UnchangedThreshold() < this.state.getX2() && this.state.getX2() < this.settings.getX2UnchangedThreshold()) {
                        this.transitionPhase = TransitionPhase.UNCHANGED;
                        break;
                    }
                }
                break;
            case UNCHANGED:
                // With the default threshold 0.012, x2 = 0.02 enters DOWN_CHANGE_IN_PROGRESS and
                // x2 = -0.02 enters UP_CHANGE_IN_PROGRESS.
                if (this.state.getX2() > this.settings.getX2ChangedThreshold()) {
                    this.transitionPhase = TransitionPhase.DOWN_CHANGE_IN_PROGRESS;
                    break;
                } else if (this.state.getX2() < (-this.settings.getX2ChangedThreshold())) {
                    this.transitionPhase = TransitionPhase.UP_CHANGE_IN_PROGRESS;
                    break;
                }
                break;
            case DOWN_CHANGE_IN_PROGRESS:
                // A down change ends when a maximum is passed (1), and an up change waits for -1.
                if (detectDirectionChange == 1) {
                    this.transitionPhase = TransitionPhase.DOWN_CHANGE_DETECTED;
                    break;
                }
                break;
            case UP_CHANGE_IN_PROGRESS:
                if (detectDirectionChange == -1) {
                    this.transitionPhase = TransitionPhase.UP_CHANGE_DETECTED;
                    break;
                }
                break;
            case DOWN_CHANGE_DETECTED:
            case UP_CHANGE_DETECTED:
                // The detected phases last exactly one update before the phase returns to
                // TRANSIENT_PHASE.
                this.transitionPhase = TransitionPhase.TRANSIENT_PHASE;
                // Mask 15 keeps x1, x2, P11 and P12, so the zeros passed are ignored and only P22
                // is scaled. At the default factor of 1.0 the state does not change.
                this.state = FilterState.copy$default(state, 0, 0, 0, 0, this.settings.getP22ChangeFactor() * this.state.getP22(), 15, null);
                break;
        }
        SpeedMode oldPosition = getPosition();
        TransitionPhase it = this.transitionPhase;
        // A speed is reported only in the in-progress or detected phases, and only when |x2|
        // reaches x2ChangedThreshold. With defaults, |x2| of 0.03 gives ESCALATOR_SPEED and 0.06
        // gives ELEVATOR_SPEED.
        this.movementState = (it == TransitionPhase.TRANSIENT_PHASE || it == TransitionPhase.UNCHANGED || Math.abs(this.state.getX2()) < this.settings.getX2ChangedThreshold()) ? SpeedMode.NONE : Math.abs(this.state.getX2()) < this.settings.getEscalatorSpeedUpperThreshold() ? SpeedMode.ESCALATOR_SPEED : SpeedMode.ELEVATOR_SPEED;
        // The mode callback fires only on a change, and before setFilter sends the new state.
        if (getPosition() != oldPosition) {
            PressureFilterListener observable = this.listener;
            if (observable != null) {
                observable.onUpdate(getPosition());
            }
        }
    }

    @Override
    public SpeedMode getPosition() {
        return this.movementState;
    }

    @Override
    public PressureFilterState getState() {
        // Returns null until the first sample stores a pressure.
        Number number = this.lastPressure;
        if (number != null) {
            return new PressureFilterState(number.doubleValue(), this.state.getX1(), this.state.getX2());
        }
        return null;
    }

    @Override
    public boolean isRunning() {
        // Set by the first sample and never cleared.
        return this.hasPressure;
    }

    @Override
    public void setFilter(TimedMotionSample timedSensorData) {
        Preconditions.checkNotNullParameter(timedSensorData, "pressure");
        this.hasPressure = true;
        // Read before being overwritten; null means this is the first sample.
        Double lastPressure = this.lastPressure;
        Double currentPressure = timedSensorData.getDistance();
        this.lastPressure = currentPressure;
        if (lastPressure == null) {
            // Mask 30 seeds x1 with the sample velocity and keeps x2 and the covariance. Without
            // an earlier pressure there is no difference to predict with, so no phase update or
            // callback runs.
            this.state = FilterState.copy$default(this.state, timedSensorData.getVelocity(), 0, 0, 0, 0, 30, null);
            return;
        }
        // A null reading after the first sample makes this check throw. lastPressure has already
        // been set to null, so the next call takes the first-sample path.
        Preconditions.checkNotNull(currentPressure);
        // Example: pressure rising from 100.0 to 100.5 gives dPressure 0.5, so predicted x1 grows
        // by 0.5 times x2.
        predict(timedSensorData.getVelocity(), currentPressure.doubleValue() - lastPressure.doubleValue());
        updateTransitionState();
        notifyListener();
    }

    @Override
    public void setListener(PressureFilterListener observable) {
        // Replaces any earlier listener, and null stops both kinds of callback.
        this.listener = observable;
    }

    public PressureFilter(PressureFilterSettings settings) {
        Preconditions.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        // The estimate starts at zero and only the covariance comes from settings; R, Q11 and Q22
        // are read once and never change.
        this.state = new FilterState(0, 0, this.settings.getP11Initial(), this.settings.getP12Initial(), this.settings.getP22Initial());
        this.rNoise = this.settings.getRInitial();
        this.q11 = this.settings.getQ11();
        this.q22 = this.settings.getQ22();
        this.movementState = SpeedMode.NONE;
        this.minPressure = Float.POSITIVE_INFINITY;
        this.maxPressure = Float.NEGATIVE_INFINITY;
        // The search starts by looking for a maximum, so -1 can only be returned after a 1.
        this.isTrackingMin = true;
        this.transitionPhase = TransitionPhase.TRANSIENT_PHASE;
    }

    /**
     * Holds the result of the last predict call and is overwritten on every update.
     */
    private double residual;
    private PressureFilterListener listener;
    private FilterState state;
    private final double rNoise;
    private final double q11;
    private final double q22;
    private double innovationVariance;
    /**
     * Boxed so that null can mean no sample yet.
     */
    private Double lastPressure;
    private double minPressure;
    private double maxPressure;
    private boolean isTrackingMin;
    private boolean hasPressure;
    private SpeedMode movementState;
    private TransitionPhase transitionPhase;
    private final PressureFilterSettings settings;
}
