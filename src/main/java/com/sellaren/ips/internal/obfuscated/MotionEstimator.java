/*
 * A step-based dead-reckoning filter over a navigation network. Heading samples pass through a
 * HeadingFilter whose listener stores the latest heading, and accelerometer samples go to a step
 * detector. Each step moves the position one step length along the current heading, grows a 2x2
 * position covariance whose spread gives the reported standard deviation, and publishes to the
 * listener if one is set. Many inputs are only null-checked.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MotionEstimator implements NavFilter {
  @Override
  public void onDistance(double heading) {
    stepCounter.onNativeHeading(heading);
  }

  /**
   * Returns null because this estimator keeps no particle set.
   */
  @Override
  public ParticleSetApi getParticleSet() {
    return null;
  }

  @Override
  public void onSensorSample(long timestamp, double heading, double accuracy) {
    stepCounter.onTimedNativeHeading(timestamp, heading, accuracy);
  }

  @Override
  public void onBleScan(BleScan bleScan) {
    Preconditions.checkNotNull(bleScan, "bleScan");
  }

  @Override
  public void onStepCount(NativeStepCount nativeStepCount) {
    Preconditions.checkNotNull(nativeStepCount, "nativeStepCount");
  }

  @Override
  public void onAccelerometer(AccelerometerData acc) {
    Preconditions.checkNotNull(acc, "acc");
    stepDetector.onEvent(acc);
  }

  @Override
  public void onMotionState(MotionSensorState motionSensorState) {
    Preconditions.checkNotNull(motionSensorState, "motionSensorState");
  }

  @Override
  public void onAppState(ApplicationState applicationState) {
    Preconditions.checkNotNull(applicationState, "applicationState");
  }

  @Override
  public void onParticleSet(ParticleSetApi particleFilter) {
    // Not supported by this provider; throws a checked exception undeclared.
    throw sneakyThrow(new Exception(""));
  }

  @Override
  public void onPressure(TimedMotionSample pressure) {
    Preconditions.checkNotNull(pressure, "pressure");
  }

  /**
   * For variances of 0.09 and 0 with no covariance the spread is 0.09, so the standard deviation
   * is 0.3.
   */
  public double getStdDev() {
    return Math.sqrt(computeSpread());
  }

  @Override
  public void setListener(NavFilterCallback listener) {
    Preconditions.checkNotNull(listener, "listener");
    this.listener = listener;
  }

  public MovementType getCurrentLocation() {
    return WalkingTransitions.resolveTransportMode(stepDetector.getState(), SpeedMode.NONE);
  }

  /**
   * The latest filtered heading fills both heading fields, with 0.0 as the middle value.
   */
  public NavFilterHeadingEstimate getCurrentPoint() {
    return new NavFilterHeadingEstimate(heading, 0.0, heading);
  }

  public final NavigationNetwork getNetworkMap() {
    return networkMap;
  }

  /**
   * The network must hold at least one node, because the start position is its first node; speed
   * is still 0.0 when it is used here.
   */
  public MotionEstimator(NavigationNetwork networkMap, DetectorParams para) {
    Preconditions.checkNotNull(networkMap, "networkMap");
    Preconditions.checkNotNull(para, "para");
    this.networkMap = networkMap;
    this.para = para;
    this.state = new XyzfMetricPoint(networkMap.toMetricPoint(new LocationFix(this.networkMap.getSpatialIndex(), this.networkMap.getNodes().get(0))), this.speed);
    this.lastPose = new StepPose(new Step(this.para.getStepLength(), this.heading), 0.0, 0.0);
    this.headingVariance = 0.09d;
    this.stepVariance = 0.0039478417604357436;
    // Given to the step detector below. onTimestamp advances the position by one step, and
    // onMeasurement forwards the motion type and speed to the listener.
    this.walkingHandler = new PositionListener() {
      @Override
      public void onTimestamp(long milliseconds) {
        Step step = new Step(MotionEstimator.this.para.getStepLength(), MotionEstimator.this.heading);
        // The value getLinkDistance returns for the heading and floor serves as the direction
        // angle; with angle 0 and step length 0.7, x grows by 0.7 and y is unchanged.
        double linkDistance = MotionEstimator.this.getNetworkMap().getLinkDistance(
            step.getHeading(), MotionEstimator.this.state.getFloorNr());
        double x = MotionEstimator.this.state.getX() + step.getLength() * Math.cos(linkDistance);
        double y = MotionEstimator.this.state.getY() + step.getLength() * Math.sin(linkDistance);
        MotionEstimator.this.state = new XyzfMetricPoint(x, y,
            MotionEstimator.this.state.getZ(), MotionEstimator.this.state.getFloorNr());
        // The covariance is grown before publishing, so the reported standard deviation already
        // includes this step.
        MotionEstimator.this.updateCovariance(step, MotionEstimator.this.state.getFloorNr());
        MotionEstimator.this.publishEstimate();
        MotionEstimator.this.lastPose = new StepPose(step, 0.0, 0.0);
      }

      @Override
      public void onMeasurement(WalkingState walkingState, double speed) {
        Preconditions.checkNotNull(walkingState, "walkingState");
        NavFilterCallback tk = MotionEstimator.this.listener;
        if (tk != null) {
          tk.onMotionType(MotionEstimator.this.getCurrentLocation());
        }
        NavFilterCallback tk2 = MotionEstimator.this.listener;
        if (tk2 != null) {
          tk2.onDistance(speed);
        }
      }
    };
    StepDetector detector = new StepDetector(para);
    detector.onEvent(this.walkingHandler);
    this.stepDetector = detector;
    // Stores each filtered heading so later steps use it, then pushes a heading estimate to the
    // listener if one is set.
    this.headingHandler = new HeadingListener() {
      @Override
      public void onHeadingChanged(double headingRadians) {
        MotionEstimator.this.heading = headingRadians;
        NavFilterCallback tk = MotionEstimator.this.listener;
        if (tk != null) {
          tk.onHeadingEstimate(MotionEstimator.this.getCurrentPoint());
        }
      }
    };
    HeadingFilter headingFilter = new HeadingFilter(para);
    headingFilter.setListener(this.headingHandler);
    this.stepCounter = headingFilter;
    this.tag = "UNDEFINED";
  }

  // Largest eigenvalue of the 2x2 position covariance matrix.
  private double computeSpread() {
    double m = this.varianceX + this.varianceY;
    double myabs = this.varianceX * this.varianceY;
    return (m / 2) + Math.sqrt(((m * m) / 4) - myabs + (this.covarianceXY * this.covarianceXY));
  }

  /**
   * Adds one step's uncertainty to the accumulated covariance, using the sine and cosine of the
   * step's direction angle. For angle 0 and length 0.7, varianceX gains headingVariance,
   * covarianceXY gains nothing and varianceY gains 0.49 times stepVariance.
   */
  private final void updateCovariance(Step stepVariance, FloorNumber link) {
    double linkDistance = this.networkMap.getLinkDistance(stepVariance.getHeading(), link);
    double cos = Math.cos(linkDistance);
    double b2 = (-stepVariance.getLength()) * Math.sin(linkDistance);
    double sin = Math.sin(linkDistance);
    double cos2 = Math.cos(linkDistance) * stepVariance.getLength();
    this.varianceX += (cos * cos * this.headingVariance) + (b2 * b2 * this.stepVariance);
    this.covarianceXY += (cos * this.headingVariance * sin) + (b2 * cos2 * this.stepVariance);
    this.varianceY += (sin * sin * this.headingVariance) + (cos2 * cos2 * this.stepVariance);
  }

  /**
   * Publishes the position as a confirmed, step-sourced fix together with the current standard
   * deviation, then publishes the motion type.
   */
  private final void publishEstimate() {
    NavFilterCallback tk = this.listener;
    if (tk != null) {
      tk.onPosition(this.networkMap.toLocationFix(this.state.toXyfPoint()), getStdDev(), LocationStatus.CONFIRMED, SourceType.STEP, AvailabilityState.AVAILABLE, SteadyState.UNDEFINED);
    }
    NavFilterCallback tk2 = this.listener;
    if (tk2 != null) {
      tk2.onMotionType(getCurrentLocation());
    }
  }

  /**
   * Erasure makes the cast unchecked, so a checked exception escapes without a throws clause; the
   * RuntimeException return type only lets callers write throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Latest filtered heading in radians, written by headingHandler and read on each step.
   */
  private double heading;

  private final HeadingFilter stepCounter;

  private final HeadingListener headingHandler;

  private NavFilterCallback listener;

  private final double stepVariance;

  /**
   * The variance and covariance terms start at zero and accumulate across steps; this class never
   * resets them.
   */
  private double varianceX;

  private double varianceY;

  private final PositionListener walkingHandler;

  private final DetectorParams para;

  private StepPose lastPose;

  private final String tag;

  private final Listener stepDetector;

  private double speed;

  private final NavigationNetwork networkMap;

  private double covarianceXY;

  private final double headingVariance;

  private XyzfMetricPoint state;
}
