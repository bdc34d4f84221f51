/*
 * Null-checked wrappers over java.util.Arrays and System.arraycopy for generic and byte arrays,
 * covering listing, filling, sorting and range copying. The two Default variants take a bit mask
 * that replaces chosen arguments with their natural defaults before delegating to the plain
 * method, and they ignore the trailing marker argument.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class ArrayUtilsKt extends ArrayUtilsJvm {
   public static final <T> List<T> asList2(T[] array) {
      Preconditions.requireNotNull(array, "<this>");
      List list = ArrayLists.asList(array);
      Preconditions.checkResultNotNull(list, "asList(this)");
      return list;
   }

   public static <T> void fill(T[] array, T element, int fromIndex, int toIndex) {
      Preconditions.requireNotNull(array, "<this>");
      Arrays.fill(array, fromIndex, toIndex, element);
   }

   // Bits of the mask select the defaults: 2 -> start at 0, 4 -> end at the array length.
   public static void fillDefault(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
      // Example: mask 6 sets both bits, so the whole array from 0 to array.length is filled and
      // the passed indices are ignored.
      fill(array, element, (mask & 2) != 0 ? 0 : fromIndex, (mask & 4) != 0 ? array.length : toIndex);
   }

   public static final <T> void sortWith(T[] array, Comparator<? super T> comparator) {
      Preconditions.requireNotNull(array, "<this>");
      Preconditions.requireNotNull(comparator, "comparator");
      // Arrays of length 0 or 1 are already sorted, so the sort call is skipped.
      if (array.length > 1) {
         Arrays.sort(array, comparator);
      }
   }

   public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
      Preconditions.requireNotNull(array, "<this>");
      // toIndex is checked against the array length before copying, so an index past the end fails
      // here instead of Arrays.copyOfRange padding the copy with zeros.
      kotlin.collections.ArraysKt.copyOfRangeToIndexCheck(toIndex, array.length);
      byte[] copy = Arrays.copyOfRange(array, fromIndex, toIndex);
      Preconditions.checkResultNotNull(copy, "copyOfRange(this, fromIndex, toIndex)");
      return copy;
   }

   public static final <T> T[] copyInto(T[] source, T[] destination, int destinationOffset, int startIndex, int endIndex) {
      Preconditions.requireNotNull(source, "<this>");
      Preconditions.requireNotNull(destination, "destination");
      // Copies endIndex minus startIndex elements; System.arraycopy throws if either range leaves
      // its array or if that count is negative.
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
      return destination;
   }

   // Bits of the mask select the defaults: 2 -> offset 0, 4 -> start 0, 8 -> end at the source length.
   public static Object[] copyIntoDefault(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
      // Example: mask 14 copies the whole source to the start of destination, as if called with
      // offset 0, start 0 and end source.length.
      return copyInto(source, destination, (mask & 2) != 0 ? 0 : destinationOffset, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? source.length : endIndex);
   }

   public static final <T> void sort(T[] array) {
      Preconditions.requireNotNull(array, "<this>");
      if (array.length > 1) {
         Arrays.sort(array);
      }
   }

}
