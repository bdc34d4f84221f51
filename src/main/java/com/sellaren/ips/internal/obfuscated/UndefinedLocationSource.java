/*
 * A LocationSource with no further behaviour, whose string form shows a fixed value assigned in
 * the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public class UndefinedLocationSource implements com.sellaren.ips.LocationSource {
   private final String value;

   public UndefinedLocationSource() { value = ""; }

   @Override
   public String toString() {
      return "UndefinedLocationSource{" +
          "value='" + value + '\'' +
          '}';
   }
}
