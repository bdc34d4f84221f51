/*
 * Runs a two-state Kalman filter over timestamped pressure samples and derives a floor change type
 * from the filtered rate of change. Each sample passed to setFilter goes through processPressure.
 * The first sample only seeds x1 and the time base. Later samples are predicted over the elapsed
 * time, corrected by the measurement, fed to both CUSUM detectors and optionally re-run with
 * boosted process noise, then classified by updateFloorChange before notifyListener decides
 * whether to publish. The immutable State is replaced on every step, and Filter holds the predict
 * and update arithmetic, reached through the static Companion instance.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Kalman filter for pressure measurements.
 * <p>
 * The Kalman filter works internally with the random model:
 * <pre>
 * x1' = x1 + delta_t * x2
 *
 * y = x1 + N(0, noise)
 * </pre>
 * where delta_t is the time difference between two measurements, x1 is the
 * filtered value, x2 is its rate of change and y is the measurement.
 * The filter also contains two CUSUM detectors: one triggers Q-boosting,
 * the other flags a bad sensor.
 * <p>
 * The following variables are combined into a {@link PressureFilterState} object which is passed
 * to any registered listener, together with the detected floor change type:
 * <ul>
 * <li>timeInSec: the last time value in seconds.</li>
 * <li>height: the filtered value x1</li>
 * <li>velocity: the filtered rate of change x2</li>
 * </ul>
 */
public final class PressureFilterWithCusum implements PressureFilterApi {

    /**
     * The single Filter instance through which processPressure reaches the static predict and
     * update helpers.
     */
    public static final Filter Companion = new Filter(null);
    private static final String LOG_TAG = "PressureFilterWithCusum";
    /**
     * Drift shared by both CusumDetector instances. They differ only in threshold: 1.5 for the
     * fast detector and 20 for the slow one.
     */
    private static double CUSUM_DRIFT = 0.5;
    private static double FAST_CUSUM_THRESHOLD = 1.5;
    /**
     * Multiplier on the process noise for the repeated prediction when the fast detector trips; a
     * process noise of 0.1 becomes 100.
     */
    private static double Q_BOOST_FACTOR = 1000.0;
    private static double SLOW_CUSUM_THRESHOLD = 20.0;
    /**
     * When true, notifyListener routes each state through shouldReport. When false, every
     * processed sample after the first is reported.
     */
    private static boolean FILTER_REPORTS = true;
    /**
     * Absolute value of BarometricFormula.pressureChangeForHeightChange(0.5), used by shouldReport
     * as the velocity bound for ending the startup phase early.
     */
    private static double VELOCITY_LIMIT = Math.abs(BarometricFormula.pressureChangeForHeightChange(0.5d));
    /**
     * Startup timing in seconds since the first sample: after 5 s reports start regardless, and
     * after 0.5 s they may start if the velocity estimate is small.
     */
    private static double STARTUP_TIME_LIMIT_SEC = 5.0d;
    private static double STARTUP_SETTLE_TIME_SEC = 0.5d;
    private final CusumSettings settings;
    private final double processNoise;
    private final double measurementNoise;
    private final CusumDetector slowCusum;
    private final CusumDetector fastCusum;
    /**
     * Timestamp of the latest sample, null until the first one. processPressure takes the elapsed
     * time as the difference from this value.
     */
    private Double lastTimestamp;
    /**
     * True until shouldReport first allows a report; after that the startup gate is skipped.
     */
    private boolean initialPhase;
    private SpeedMode floorChangeType;
    private PressureFilterListener listener;
    /**
     * Set once to the first sample's timestamp and read by shouldReport as the start time.
     */
    private Double lastPressure;
    /**
     * Set on the first sample and never cleared, so isRunning stays true from then on.
     */
    private boolean started;
    /**
     * Current Kalman state; each step replaces it with a new State rather than changing it.
     */
    private State state;

    /**
     * @param settings Parameters for the internal Kalman filter and the floor change detection.
     */
    public PressureFilterWithCusum(CusumSettings settings) {
        this.settings = settings;
        this.processNoise = settings.getProcessNoise();
        this.measurementNoise = settings.getMeasurementNoise();
        this.floorChangeType = SpeedMode.NONE;
        this.fastCusum = new CusumDetector(CUSUM_DRIFT, FAST_CUSUM_THRESHOLD);
        this.slowCusum = new CusumDetector(CUSUM_DRIFT, SLOW_CUSUM_THRESHOLD);
        this.initialPhase = true;
        // Height and time start as NaN and velocity as 0. The covariances come from the settings
        // and the detectors' initial statistics are copied in, while states later produced by
        // Filter carry NaN statistics.
        this.state = new State(Double.NaN, Double.NaN, 0.0d, settings.getInitialP11(), settings.getInitialP12(), settings.getInitialP22(), Double.NaN, this.fastCusum.getStatistic(), this.slowCusum.getStatistic(), TransitionPhase.UNKNOWN, SpeedMode.NONE);
    }

    private void notifyListener() {
        if (this.listener != null) {
            PressureFilterState pressureState = getState();
            // With FILTER_REPORTS false, shouldReport is never evaluated, so initialPhase stays
            // true and no startup message is logged.
            if (!FILTER_REPORTS || shouldReport(pressureState)) {
                listener.onUpdate(pressureState);
            }
        }
    }

    private void updateFloorChange() {
        SpeedMode previousFloorChangeState = getPosition();
        // Classification uses the filtered velocity x2: NONE while P22 is below its threshold or
        // |x2| is below the innovation threshold, then ESCALATOR_SPEED below the escalator
        // threshold, else ELEVATOR_SPEED. With the CusumSettings defaults 0.001, 0.012 and 0.05,
        // P22 = 0.01 and x2 = 0.03 give ESCALATOR_SPEED, while x2 = 0.08 gives ELEVATOR_SPEED.
        if (state.getP22() < settings.getFloorChangeP22Threshold() || Math.abs(state.getVelocity()) < settings.getInnovationThreshold()) {
            floorChangeType = SpeedMode.NONE;
        } else if (Math.abs(state.getVelocity()) < settings.getEscalatorSpeedThreshold()) {
            floorChangeType = SpeedMode.ESCALATOR_SPEED;
        } else {
            floorChangeType = SpeedMode.ELEVATOR_SPEED;
        }

        // The listener hears of the floor change type only when it differs from the previous one,
        // for example NONE to ESCALATOR_SPEED, not on every sample.
        if (listener != null && getPosition() != previousFloorChangeState) {
            listener.onUpdate(getPosition());
        }
    }

    /**
     * @return the current estimator state, or null before the first measurement.
     */
    @Override
    public PressureFilterState getState() {
        Number number = lastTimestamp;
        // The reported time comes from lastTimestamp, because State.timeInSec is carried through
        // predict and update unchanged from its initial NaN.
        return number == null ? null : new PressureFilterState(number.doubleValue(), state.getHeight(), state.getVelocity());
    }

    /**
     * @return the latest floor change type determined by the estimation.
     */
    @Override
    public SpeedMode getPosition() {
        return floorChangeType;
    }

    @Override
    public void setListener(PressureFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRunning() {
        return started;
    }

    @Override
    public void setFilter(TimedMotionSample timedMotionSample) {
        // Entry point for each pressure sample. getDistance() is taken as the sample's timestamp
        // and getVelocity() as its measured value.
        processPressure(timedMotionSample);
    }

    private void processPressure(TimedMotionSample timedMotionSample) {
        started = true;
        Double timestamp = lastTimestamp;
        this.lastTimestamp = timedMotionSample.getDistance();
        // On the first sample only x1 is replaced by the measurement (mask 2045 keeps every other
        // field). The start time is recorded and nothing is reported, since there is no elapsed
        // time to predict over.
        if (timestamp == null) {
            state = State.copy$default(state, 0.0d, timedMotionSample.getVelocity(), 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, null, null, 2045, null);
            lastPressure = timedMotionSample.getDistance();
            return;
        }
        Double distance = lastTimestamp;
        Checks.checkNotNull(distance);
        // Elapsed seconds between samples: 10.0 then 10.5 gives 0.5. Equal timestamps give 0, and
        // the prediction then leaves x and P as they were.
        double timeInSec = distance - timestamp;
        Filter filter = Companion;
        // The predict step receives settings.getProcessNoise() and the update step receives
        // settings.getMeasurementNoise().
        State predicted = Filter.predict(filter, state, timeInSec, processNoise);
        State updated = Filter.update(filter, predicted, timedMotionSample.getVelocity(), measurementNoise);
        // Both detectors see the unboosted update, so a Q-boost on this sample does not change
        // what they were fed.
        fastCusum.update(updated);
        slowCusum.update(updated);
        boolean is_bad = slowCusum.isTriggered();
        // A slow-detector trip is logged and signalled through the listener's no-argument
        // onUpdate, but processing of this sample continues.
        if (is_bad) {
            SdkLogger.INSTANCE.warn("PressureFilterWithCusum: bad sensor detected!");
            if (listener != null) {
                Checks.checkNotNull(listener);
                listener.onUpdate();
            }
        }
        if (settings.isQBoostEnabled() && fastCusum.isTriggered()) {
            // The boost predicts again from the previous state, not from predicted, with the
            // process noise multiplied by Q_BOOST_FACTOR, and the boosted update replaces the
            // normal one. With process noise 0.1 and dt = 1, the noise adds 25 instead of 0.025 to
            // P11, so the measurement gets almost all the weight.
            updated = Filter.update(filter, Filter.predict(filter, state, timeInSec, Q_BOOST_FACTOR * processNoise), timedMotionSample.getVelocity(), measurementNoise);
            SdkLogger.INSTANCE.info(LOG_TAG, "Q-boosting applied");
        }
        // The state must be stored before updateFloorChange and notifyListener, because both read
        // it.
        state = updated;
        updateFloorChange();
        notifyListener();
    }

    private boolean shouldReport(PressureFilterState pressureFilterState) {
        Checks.checkNotNull(pressureFilterState);
        double timeInSec_between_ts = pressureFilterState.getTimeInSec();
        Double tsBetween = lastPressure;
        Checks.checkNotNull(tsBetween);
        // Time since the first sample: the state's time minus lastPressure. At 0.3 s nothing is
        // reported, at 2 s a report happens only if the velocity estimate is below VELOCITY_LIMIT,
        // and at 6 s a report always happens.
        double timeInSec_measured_ts = timeInSec_between_ts - tsBetween;
        boolean shouldReport = true;
        if (initialPhase) {
            // report after the startup limit, or after the settle time once the velocity is small
            if (!(timeInSec_measured_ts > STARTUP_TIME_LIMIT_SEC) && (!(timeInSec_measured_ts > STARTUP_SETTLE_TIME_SEC) || !(Math.abs(pressureFilterState.getPressureVelocityEstimate()) < VELOCITY_LIMIT))) {
                shouldReport = false;
            }
            if (!shouldReport) {
                SdkLogger.INSTANCE.debug(LOG_TAG, "Not reporting to delegate!, timeSinceStart = " + timeInSec_measured_ts);
            }
            // The first report ends the startup phase for good; later calls skip the gate and
            // return true.
            initialPhase = !shouldReport;
        }
        return shouldReport;
    }

    /**
     * State of the pressure estimator, containing x1, x2 and covariance matrix entries
     * P11, P12 and P22.
     * <pre>
     * P11 = Var(x1)
     * P12 = Covar(x1, x2)
     * P22 = Var(x2)
     * </pre>
     * The last innovation and the CUSUM test statistics are also kept here.
     */
    public static final class State implements Estimate {
        private final double badSensorTestStatistic;
        private final double testStatistic;
        private final TransitionPhase floorChangeState;
        private final SpeedMode floorChangeType;
        private final double height;
        /**
         * Last measurement minus the predicted x1, set only by the update step; a prediction
         * leaves it NaN.
         */
        private final double innovation;
        /**
         * P11 is exposed through getLocationY() from the Estimate interface, and getLocationX()
         * likewise returns innovation.
         */
        private final double p11;
        private final double p12;
        private final double p22;
        private final double timeInSec;
        private final double velocity;

        public State(double timeInSec, double height, double velocity, double p11, double p12, double p22, double innovation, double testStatistic, double badSensorTestStatistic, TransitionPhase floorChangeState, SpeedMode floorChangeType) {
            this.timeInSec = timeInSec;
            this.height = height;
            this.velocity = velocity;
            this.p11 = p11;
            this.p12 = p12;
            this.p22 = p22;
            this.innovation = innovation;
            this.testStatistic = testStatistic;
            this.badSensorTestStatistic = badSensorTestStatistic;
            this.floorChangeState = floorChangeState;
            this.floorChangeType = floorChangeType;
        }

        /**
         * Each set bit of mask keeps the existing field and each clear bit takes the argument,
         * from bit 1 for timeInSec up to bit 1024 for floorChangeType. For example, 2045 sets
         * every bit except 2, so only height is replaced. marker is ignored.
         */
        public static State copy$default(State state, double timeInSec, double height, double velocity, double p11, double p12, double p22, double innovation, double testStatistic, double badSensorTestStatistic, TransitionPhase floorChangeState, SpeedMode floorChangeType, int mask, Object marker) {
            return state.copy((mask & 1) != 0 ? state.timeInSec : timeInSec, (mask & 2) != 0 ? state.height : height, (mask & 4) != 0 ? state.velocity : velocity, (mask & 8) != 0 ? state.getLocationY() : p11, (mask & 16) != 0 ? state.p12 : p12, (mask & 32) != 0 ? state.p22 : p22, (mask & 64) != 0 ? state.getLocationX() : innovation, (mask & 128) != 0 ? state.testStatistic : testStatistic, (mask & 256) != 0 ? state.badSensorTestStatistic : badSensorTestStatistic, (mask & 512) != 0 ? state.floorChangeState : floorChangeState, (mask & 1024) != 0 ? state.floorChangeType : floorChangeType);
        }

        public final double getTimeInSec() {
            return this.timeInSec;
        }

        public final double getHeight() {
            return this.height;
        }

        public final double getVelocity() {
            return this.velocity;
        }

        @Override
        public double getLocationY() {
            return this.p11;
        }

        public final double getP12() {
            return this.p12;
        }

        public final double getP22() {
            return this.p22;
        }

        @Override
        public double getLocationX() {
            return this.innovation;
        }

        public final State copy(double timeInSec, double height, double velocity, double p11, double p12, double p22, double innovation, double testStatistic, double badSensorTestStatistic, TransitionPhase floorChangeState, SpeedMode floorChangeType) {
            Checks.checkParameterNotNull(floorChangeState, "floorChangeState");
            Checks.checkParameterNotNull(floorChangeType, "floorChangeType");
            return new State(timeInSec, height, velocity, p11, p12, p22, innovation, testStatistic, badSensorTestStatistic, floorChangeState, floorChangeType);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof State)) {
                return false;
            }
            State other = (State) obj;
            // Fields are compared one by one in declaration order, doubles as boxed Double values
            // through Checks.areEqual and enums by identity. The first difference returns false.
            if (!Checks.areEqual(Double.valueOf(this.timeInSec), Double.valueOf(other.timeInSec))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(this.height), Double.valueOf(other.height))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(this.velocity), Double.valueOf(other.velocity))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(getLocationY()), Double.valueOf(other.getLocationY()))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(this.p12), Double.valueOf(other.p12))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(this.p22), Double.valueOf(other.p22))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(getLocationX()), Double.valueOf(other.getLocationX()))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(this.testStatistic), Double.valueOf(other.testStatistic))) {
                return false;
            }
            if (!Checks.areEqual(Double.valueOf(this.badSensorTestStatistic), Double.valueOf(other.badSensorTestStatistic))) {
                return false;
            }
            if (this.floorChangeState != other.floorChangeState) {
                return false;
            }
            return this.floorChangeType == other.floorChangeType;
        }

        @Override
        public int hashCode() {
            // Combines the same eleven fields as equals, in the same order, with the multiplier
            // 31.
            return (((((((((((((((((((Double.hashCode(this.timeInSec) * 31) + Double.hashCode(this.height)) * 31) + Double.hashCode(this.velocity)) * 31) + Double.hashCode(getLocationY())) * 31) + Double.hashCode(this.p12)) * 31) + Double.hashCode(this.p22)) * 31) + Double.hashCode(getLocationX())) * 31) + Double.hashCode(this.testStatistic)) * 31) + Double.hashCode(this.badSensorTestStatistic)) * 31) + this.floorChangeState.hashCode()) * 31) + this.floorChangeType.hashCode();
        }

        @Override
        public String toString() {
            // Labels height and velocity as x1 and x2, matching the model in the class comment.
            return "State(timeInSec=" + this.timeInSec + ", x1=" + this.height + ", x2=" + this.velocity + ", P11=" + getLocationY() + ", P12=" + this.p12 + ", P22=" + this.p22 + ", innovation=" + getLocationX() + ", testStatistics=" + this.testStatistic + ", badSensorTestStatistic=" + this.badSensorTestStatistic + ", floorChangeState=" + this.floorChangeState + ", floorChangeType=" + this.floorChangeType + ")";
        }
    }

    /**
     * Settings for the Kalman filter and the floor change detection.
     */
    public static final class CusumSettings {
        private final double escalatorSpeedThreshold;
        private final double initialP11;
        private final double initialP12;
        private final double floorChangeP22Threshold;
        private final double initialP22;
        private final double measurementNoise;
        private final boolean qBoostEnabled;
        private final double innovationThreshold;
        private final double processNoise;

        public CusumSettings(double initialP11, double initialP12, double initialP22, double processNoise, double measurementNoise, double floorChangeP22Threshold, double innovationThreshold, double escalatorSpeedThreshold, boolean qBoostEnabled) {
            this.initialP11 = initialP11;
            this.initialP12 = initialP12;
            this.initialP22 = initialP22;
            this.processNoise = processNoise;
            this.measurementNoise = measurementNoise;
            this.floorChangeP22Threshold = floorChangeP22Threshold;
            this.innovationThreshold = innovationThreshold;
            this.escalatorSpeedThreshold = escalatorSpeedThreshold;
            this.qBoostEnabled = qBoostEnabled;
        }

        /**
         * Each set bit of mask replaces its argument with a default: 1 gives P11 1.0, 2 gives P12
         * 0.0, 4 gives P22 1.0, 8 gives process noise 0.01, 16 gives measurement noise 0.001, 32
         * gives P22 threshold 0.001, 64 gives innovation threshold 0.012, 128 gives escalator
         * threshold 0.05, and 256 turns Q-boost off. marker is ignored.
         */
        public CusumSettings(double initialP11, double initialP12, double initialP22, double processNoise, double measurementNoise, double floorChangeP22Threshold, double innovationThreshold, double escalatorSpeedThreshold, boolean qBoostEnabled, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 1.0d : initialP11, (mask & 2) != 0 ? 0.0d : initialP12, (mask & 4) != 0 ? 1.0d : initialP22, (mask & 8) != 0 ? 0.01d : processNoise, (mask & 16) != 0 ? 0.001d : measurementNoise, (mask & 32) != 0 ? 0.001d : floorChangeP22Threshold, (mask & 64) != 0 ? 0.012d : innovationThreshold, (mask & 128) != 0 ? 0.05d : escalatorSpeedThreshold, (mask & 256) != 0 ? false : qBoostEnabled);
        }

        public final double getInitialP11() {
            return this.initialP11;
        }

        public final double getInitialP12() {
            return this.initialP12;
        }

        public final double getInitialP22() {
            return this.initialP22;
        }

        public final double getProcessNoise() {
            return this.processNoise;
        }

        public final double getMeasurementNoise() {
            return this.measurementNoise;
        }

        public final double getFloorChangeP22Threshold() {
            return this.floorChangeP22Threshold;
        }

        public final double getInnovationThreshold() {
            return this.innovationThreshold;
        }

        public final double getEscalatorSpeedThreshold() {
            return this.escalatorSpeedThreshold;
        }

        public final boolean isQBoostEnabled() {
            return this.qBoostEnabled;
        }
    }

    /**
     * Helper class which allows to predict / update the internal state of the Kalman filter.
     */
    public static final class Filter {

        private Filter() {
        }

        /**
         * Updates the given state with a measurement of x1, using the measurement model:
         * <pre>
         * y = x1 + N(0, noise)
         * </pre>
         *
         * @param state       the current filter state
         * @param measurement the measured value
         * @param noise       the measurement noise value to be used
         * @return the updated filter state
         */
        private State applyUpdate(State state, double measurement, double noise) {
            // A scalar Kalman update, since only x1 is measured: the innovation variance S is P11
            // + noise, and the gains P11/S and P12/S move x1 and x2 toward the measurement. For
            // P11 = 2.025, P12 = 1.05 and noise 0.001, S = 2.026, the height gain is about 0.9995
            // and the velocity gain about 0.518, so x1 lands almost on the measurement.
            double innovation = measurement - state.getHeight();
            double innovationVariance = state.getLocationY() + noise;
            double heightGain = state.getLocationY() / innovationVariance;
            double velocityGain = state.getP12() / innovationVariance;
            // The covariance terms shrink by the gains. Statistics come back NaN, and the floor
            // change fields reset to UNKNOWN and NONE.
            return new State(state.getTimeInSec(), state.getHeight() + (innovation * heightGain), state.getVelocity() + (velocityGain * innovation), state.getLocationY() * (1 - heightGain), state.getP12() * (1 - heightGain), state.getP22() - (velocityGain * state.getP12()), innovation, Double.NaN, Double.NaN, TransitionPhase.UNKNOWN, SpeedMode.NONE);
        }

        /**
         * Propagates the filter state by the given time delta using the motion model:
         * <pre>
         * x1' = x1 + delta_t * x2
         * </pre>
         *
         * @param state          the filter state
         * @param timeDeltaInSec the time delta in seconds
         * @param noise          the process noise value to be used
         * @return the propagated filter state
         */
        private State applyPredict(State state, double timeDeltaInSec, double noise) {
            // Constant-velocity propagation, with process noise entering P11, P12 and P22 as
            // dt^4/4, dt^3/2 and dt^2 times noise. For dt = 1, P11 = 1, P12 = 0, P22 = 1 and noise
            // 0.1, the result is P11 = 2.025, P12 = 1.05 and P22 = 1.1.
            return new State(state.getTimeInSec(), state.getHeight() + (state.getVelocity() * timeDeltaInSec), state.getVelocity(), state.getLocationY() + (2 * timeDeltaInSec * state.getP12()) + (state.getP22() * (timeDeltaInSec * timeDeltaInSec)) + (Math.pow(timeDeltaInSec, 4.0d) / 4 * noise), state.getP12() + (state.getP22() * timeDeltaInSec) + (Math.pow(timeDeltaInSec, 3.0d) / 2 * noise), state.getP22() + (timeDeltaInSec * timeDeltaInSec * noise), Double.NaN, Double.NaN, Double.NaN, TransitionPhase.UNKNOWN, SpeedMode.NONE);
        }

        public Filter(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The static entry points take the Filter instance explicitly; processPressure passes
         * Companion.
         */
        public static final State update(Filter filter, State state, double measurement, double noise) {
            return filter.applyUpdate(state, measurement, noise);
        }

        public static final State predict(Filter filter, State state, double timeDeltaInSec, double noise) {
            return filter.applyPredict(state, timeDeltaInSec, noise);
        }
    }
}
