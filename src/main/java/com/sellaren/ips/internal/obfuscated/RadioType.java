/*
 * Five radio types, each storing a string equal to its constant name.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RadioType {
   UNKNOWN("UNKNOWN"),
   CLASSIC("CLASSIC"),
   LOW_ENERGY("LOW_ENERGY"),
   DUAL("DUAL"),
   UNDEFINED("UNDEFINED");

   /**
    * Stateless Companion instance; its marker-taking constructor only calls the private
    * no-argument one.
    */
   public static final RadioType.Companion Companion = new RadioType.Companion((DefaultConstructorMarker)null);
   private final String name;

   private RadioType(String name) {
      this.name = name;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
