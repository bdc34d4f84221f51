/*
 * A static front over array helpers: every method passes its arguments unchanged to ArrayUtilsBase
 * or ArrayUtilsKt and returns their result, adding no logic of its own. Any bounds checks, copying
 * rules and behaviour on null or empty arrays therefore come from those two classes.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Comparator;
import java.util.List;

public final class ArrayUtils extends ArrayUtilsBase {
   public static final char firstChar(char[] array) {
      return ArrayUtilsBase.firstChar(array);
   }

   public static final Object firstElement(Object[] array) {
      return ArrayUtilsBase.firstElement(array);
   }

   public static final List asList(double[] array) {
      return ArrayUtilsBase.asList(array);
   }

   public static final List sortedCopy(Object[] array, Comparator comparator) {
      return ArrayUtilsBase.sortedCopy(array, comparator);
   }

   /**
    * Pairs the two arrays through ArrayUtilsBase.zipDoubles; how unequal lengths are handled is
    * decided there.
    */
   public static final List zipDoubles(double[] left, double[] right) {
      return ArrayUtilsBase.zipDoubles(left, right);
   }

   public static final List zipObjects(Object[] left, Object[] right) {
      return ArrayUtilsBase.zipObjects(left, right);
   }

   /**
    * The parameter name says endInclusive, but the value goes straight to ArrayUtilsKt.fill. Check
    * whether that method treats the end as inclusive before passing a bound.
    */
   public static final void fillRange(Object[] array, Object element, int start, int endInclusive) {
      ArrayUtilsKt.fill(array, element, start, endInclusive);
   }

   /**
    * All six arguments go to fillDefault in the same order, so the meaning of each position is set
    * by that method, not by these parameter names.
    */
   public static final void fillRangeWithStep(Object[] array, Object reference, int newSize, int position, int endInclusive, Object element) {
      ArrayUtilsKt.fillDefault(array, reference, newSize, position, endInclusive, element);
   }

   public static final boolean containsChar(char[] array, char element) {
      return ArrayUtilsBase.containsChar(array, element);
   }

   /**
    * The end bound is passed through as given; whether copyOfRange includes it is defined in
    * ArrayUtilsKt.
    */
   public static final byte[] copyByteRange(byte[] array, int start, int endInclusive) {
      return ArrayUtilsKt.copyOfRange(array, start, endInclusive);
   }

   /**
    * Forwards all seven arguments in order to copyIntoDefault. The result is whatever that method
    * returns, which may be the destination array itself.
    */
   public static Object[] copyObjectRange(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int flags, Object marker) {
      return ArrayUtilsKt.copyIntoDefault(source, destination, destinationOffset, startIndex, endIndex, flags, marker);
   }

   public static final List toList(Object[] array) {
      return ArrayUtilsBase.toList(array);
   }
}
