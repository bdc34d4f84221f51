/*
 * Estimates heading in radians with a one-state Kalman filter: gyroscope samples move the angle
 * forward by rate times elapsed time, and heading measurements correct it, with magnetic
 * declination added to each measured heading. Accelerometer samples only feed the low-pass filter,
 * which later supplies gyro rates and rotates measurement vectors. Gyro and heading events share
 * one clock, lastTimeInNanos, and a gap of 2 s or more resets the filter. State changes happen
 * under the instance lock, and listeners are notified after the lock is released.
 */
package com.sellaren.ips.internal.obfuscated;

import android.hardware.GeomagneticField;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HeadingFromGyroAndCompass extends ListenerBroadcaster<DoubleValueListener> implements HeadingEstimator {

   /**
    * Restarted from the last measured heading on reset.
    */
   private double headingEst;
   /**
    * Variance of the estimate, set to 1000 by a reset so that the next measurement dominates.
    */
   private double headingP;
   /**
    * Rate from the last gyro step, or null after a reset; heading predictions without it assume
    * zero rotation with high process noise.
    */
   private Double lastRotation;
   private double declination;
   /**
    * Time of the last accepted gyro or heading event; both kinds of event advance it.
    */
   private long lastTimeInNanos;
   private final LowPassFilter accFilter;
   private final HeadingUpdateTimeUtility timeUtil;
   private Double lastMeasuredHeading;
   private final MotionSample parameters;
   /**
    * Lowest negative gap seen; gaps below zero are clamped to zero but noted here.
    */
   private double minNegativeDelta;
   /**
    * Gyro-only clock, used for the time step reported to listeners.
    */
   private long lastGyroTimeNanos;

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private double computeDeclination(SLCoordinate2D loc) {
         // 1451606400000 ms is 2016-01-01T00:00Z, the epoch the model is evaluated at.
         GeomagneticField model = new GeomagneticField((float) loc.getLatitude(), (float) loc.getLongitude(), 0.0f, 1451606400000L);
         // GeomagneticField gives degrees, converted here to radians: 3 degrees gives about
         // 0.0524.
         return model.getDeclination() / 180 * Math.PI;
      }

      public static final double getDeclination(Companion instance, SLCoordinate2D loc) {
         return instance.computeDeclination(loc);
      }

   }

   public static final Companion companion = new Companion((DefaultConstructorMarker) null);

   private double computeHeading(double y, double x) {
      // The first argument is atan2's y, and the negated angle is shifted by declination and not
      // wrapped: (0, 1) gives just the declination, and (1, 0) gives -π/2 plus it.
      return -Math.atan2(y, x) + declination;
   }

   private double wrapAngle(double radians) {
      return MathUtils.wrapToPi(radians);
   }

   private final void publishHeading(long now) {
      // Java's % keeps the dividend's sign: 7.0 becomes about 0.717, while -1.0 stays -1.0.
      double signal = headingEst % (2.0 * Math.PI);
      // A NaN estimate, such as one produced by a 0/0 gain, resets the filter instead of being
      // published.
      if (Double.isNaN(signal)) {
         resetState();
      } else if (timeUtil.shouldReport(signal, now)) {
         addCallback(new SetHeadingAction(signal));
      }
   }

   public HeadingFromGyroAndCompass(double declination2, LowPassFilter accLpFilter, HeadingUpdateTimeUtility timeUtil2, MotionSample para) {
      Preconditions.checkNotNull(accLpFilter, "accLpFilter");
      Preconditions.checkNotNull(timeUtil2, "timeUtil");
      Preconditions.checkNotNull(para, "para");
      this.declination = declination2;
      this.accFilter = accLpFilter;
      this.timeUtil = timeUtil2;
      this.parameters = para;
      resetState();
   }

   public HeadingFromGyroAndCompass(double declination2, MotionSample para) {
      this(declination2, (LowPassFilter) new MotionFilter(), new HeadingUpdateTimeUtility(para), para);
   }

   private final double gyroDeltaSeconds(long now) {
      double timeDiff = ((double) (now - lastGyroTimeNanos)) * 1.0E-9d;
      // Out-of-order timestamps give a zero step, but this clock still moves to the earlier time.
      if (timeDiff < 0.0d) {
         timeDiff = 0.0d;
      }
      lastGyroTimeNanos = now;
      return timeDiff;
   }

   private final double deltaSecondsFromLast(long now) {
      double delta = ((double) (now - lastTimeInNanos)) * 1.0E-9d;
      // A backwards timestamp gives zero and leaves lastTimeInNanos alone: with the clock at 5 s,
      // an event at 4.9 s yields 0, and the next event is measured from 5 s.
      if (delta < 0.0d) {
         if (delta < minNegativeDelta) {
            minNegativeDelta = delta;
         }
         delta = 0.0d;
      } else {
         lastTimeInNanos = now;
      }
      return delta;
   }

   public static final Double getLastRotation(HeadingFromGyroAndCompass estimator) {
      return estimator.lastRotation;
   }

   private final void updateKalman(SharedRegistry headingUpdate) {
      // With r at 0 the gain is exactly 1, so the measurement replaces the estimate and P becomes
      // 0; if P is still 0 at the next update, the gain is 0/0.
      double r = parameters.isValid2() ? 0.1d : 0.0d;
      double headingLastUpdate = headingFromMeasurement(headingUpdate);
      double innovation = wrapAngle(headingLastUpdate - headingEst);
      // Right after a reset P is 1000, so with r at 0.1 K is about 0.9999 and P drops to about
      // 0.1.
      double K = headingP / (r + headingP);
      headingEst = wrapAngle(headingEst + (innovation * K));
      headingP *= 1.0d - K;
      // Kept so that a reset can restart the estimate from it.
      lastMeasuredHeading = Double.valueOf(headingLastUpdate);
   }

   private final double headingFromMeasurement(SharedRegistry headingUpdate) {
      double hx, hy;
      // Before the accelerometer filter is initialized, the raw x and y of the measurement are
      // used instead of the predicted, rotated vector.
      if (accFilter.isInitialized()) {
         Vector3 vector = accFilter.predictMotion(headingUpdate);
         Preconditions.checkNotNull(vector);
         Vector3 rotatedInTime = accFilter.rotate(vector);
         Preconditions.checkNotNull(rotatedInTime);
         hx = rotatedInTime.getX();
         hy = rotatedInTime.getY();
      } else {
         hx = headingUpdate.getState().getX();
         hy = headingUpdate.getState().getY();
      }
      return computeHeading(hx, hy);
   }

   private final void predict(double deltaInSeconds, double rotationRate, double q) {
      headingEst = wrapAngle(headingEst + (rotationRate * deltaInSeconds));
      // Noise grows with the square of the step: 0.5 s with q 4 adds 1.0 to P, and with q 0.001
      // only 0.00025.
      headingP += ((deltaInSeconds * deltaInSeconds) * q);
   }

   private final void publishUpdate(long now, double deltaInSeconds) {
      // The gyro-only step is checked here, separately from the shared-clock step.
      if (isDeltaValid(deltaInSeconds)) {
         addCallback(new UpdateHeadingAction(now, this, deltaInSeconds));
      }
   }

   @Override
   public void onGyroscope(GyroMeasurement gyro) {
      Preconditions.checkNotNull(gyro, "gyro");
      // Unless both parameter checks hold, the sample is dropped and neither clock moves.
      if (parameters.isStill()) {
         if (parameters.isValid2()) {
            double deltaInSeconds;
            double deltaInSecondsGyro;
            synchronized (this) {
               deltaInSeconds = deltaSecondsFromLast(gyro.getTimeInNanos());
               deltaInSecondsGyro = gyroDeltaSeconds(gyro.getTimeInNanos());
               if (!isDeltaValid(deltaInSeconds)) {
                  resetState();
                  return;
               }
               Double gyroRate = accFilter.getGyroRate(gyro);
               if (gyroRate != null) {
                  predict(deltaInSeconds, gyroRate.doubleValue(), 0.001d);
               } else {
                  // With no rate from the filter, the step assumes no rotation, adds large noise
                  // and records a rate of 0.
                  predict(deltaInSeconds, 0.0d, 4.0d);
                  gyroRate = Double.valueOf(0.0d);
               }
               lastRotation = gyroRate;
            }
            // Runs after the lock is released; the listener reads the lastRotation set just above.
            publishUpdate(gyro.getTimeInNanos(), deltaInSecondsGyro);
            publishHeading(gyro.getTimeInNanos());
         }
      }
   }

   @Override
   public void onAccelerometer(AccelerometerData acc) {
      Preconditions.checkNotNull(acc, "acc");
      synchronized (this) {
         // Under the same lock as the gyro and heading handlers that read this filter.
         accFilter.update(acc);
         EmptyResult emptyResult = EmptyResult.INSTANCE;
      }
   }

   @Override
   public void onMotionState(MotionSensorState motionSensorState) {
      // The motion state is not used beyond the null check.
      Preconditions.checkNotNull(motionSensorState, "motionSensorState");
   }

   @Override
   public void onHeading(SharedRegistry headingMeasurement) {
      Preconditions.checkNotNull(headingMeasurement, "headingMeasurement");
      // A settled accelerometer filter resets the estimator, and the measurement is ignored.
      if (accFilter.isSettled()) {
         synchronized (this) {
            resetState();
         }
         return;
      }
      synchronized (this) {
         double deltaInSeconds = deltaSecondsFromLast(headingMeasurement.getTimeInNanos());
         if (!isDeltaValid(deltaInSeconds)) {
            resetState();
            return;
         }
         if (lastRotation == null) {
            predict(deltaInSeconds, 0.0d, 4.0d);
         } else {
            predict(deltaInSeconds, lastRotation.doubleValue(), 0.001d);
         }
         updateKalman(headingMeasurement);
         EmptyResult emptyResult = EmptyResult.INSTANCE;
      }
      publishHeading(headingMeasurement.getTimeInNanos());
   }

   @Override
   public void setBaseLocation(SLCoordinate2D locForDeclination) {
      Preconditions.checkNotNull(locForDeclination, "locForDeclination");
      // Only later measurements use the new value; headingEst is not shifted.
      declination = Companion.getDeclination(companion, locForDeclination);
   }

   private final boolean isDeltaValid(double delta) {
      // Gaps of 2 s or more count as stale; negative gaps are clamped to zero before they get
      // here.
      return delta < 2.0d;
   }

   private final void resetState() {
      accFilter.clear();
      // Before any measurement exists, the estimate keeps its current value.
      if (lastMeasuredHeading != null) {
         headingEst = lastMeasuredHeading.doubleValue();
      }
      headingP = 1000.0d;
      lastRotation = null;
   }

   @Override
   public void reset() {
      synchronized (this) {
         resetState();
         EmptyResult emptyResult = EmptyResult.INSTANCE;
      }
   }

   @Override
   public String toString() {
      long timeInNanos = lastTimeInNanos;
      double estimate = headingEst;
      double covariance = headingP;
      Double rotation = lastRotation;
      double currentDeclination = declination;
      return "HeadingFromGyroAndCompass{lastTimeInNanos=" + timeInNanos + ", " + "headingEst=" + estimate + ", " + "headingP=" + covariance + ", " + "lastRotation=" + rotation + ", " + "declination=" + currentDeclination + "}";
   }
}
