/*
 * Listener callback queued by the heading estimator after a gyroscope step: invoked with a
 * DoubleValueListener, it reports the sample time, the estimator's current rotation rate and the
 * gyro time step, then returns EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class UpdateHeadingAction extends Lambda implements Transform {
   final long timeInNanos;
   final HeadingFromGyroAndCompass owner;
   final double deltaSeconds;

   UpdateHeadingAction(long timeInNanos, HeadingFromGyroAndCompass owner, double deltaSeconds) {
      super(1);
      this.timeInNanos = timeInNanos;
      this.owner = owner;
      this.deltaSeconds = deltaSeconds;
   }

   public final void applyUpdate(DoubleValueListener it) {
      Preconditions.checkNotNull(it, "it");
      long t = timeInNanos;
      // The rate is read when the callback runs, not when it is created, and must not be null by
      // then.
      Double rotation = HeadingFromGyroAndCompass.getLastRotation(owner);
      Preconditions.checkNotNull(rotation);
      it.onValue(t, rotation.doubleValue(), deltaSeconds);
   }

   @Override
   public Object invoke(Object listener) {
      this.applyUpdate((DoubleValueListener) listener);
      return EmptyResult.INSTANCE;
   }
}
