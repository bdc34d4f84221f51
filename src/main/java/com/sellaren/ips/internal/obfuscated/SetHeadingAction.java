/*
 * Listener callback the heading estimator uses to broadcast a finished heading: invoked with a
 * DoubleValueListener, it passes the stored heading to onValue and returns EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class SetHeadingAction extends Lambda implements Transform {
   final double heading;

   SetHeadingAction(double heading) {
      super(1);
      this.heading = heading;
   }

   public final void applyHeading(DoubleValueListener it) {
      Preconditions.checkNotNull(it, "it");
      it.onValue(heading);
   }

   @Override
   public Object invoke(Object listener) {
      this.applyHeading((DoubleValueListener) listener);
      return EmptyResult.INSTANCE;
   }
}
