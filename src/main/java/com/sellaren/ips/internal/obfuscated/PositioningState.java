/*
 * Four positioning states, each carrying a label string identical to its constant name.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PositioningState {
   STOPPED("STOPPED"),
   IPS_NORMAL("IPS_NORMAL"),
   IPS_PENDING_NATIVE("IPS_PENDING_NATIVE"),
   NATIVE("NATIVE");

   /**
    * Companion holds no state; its public constructor only delegates to the private one.
    */
   public static final PositioningState.Companion Companion = new PositioningState.Companion((DefaultConstructorMarker)null);
   private final String label;

   private PositioningState(String label) {
      this.label = label;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
