/*
 * String helpers that choose between case-sensitive and case-insensitive comparison through a
 * boolean. The mask overloads fill in false for ignoreCase when a given bit is set. replace
 * rebuilds the string around each match index that ww.a reports.
 */
package com.sellaren.ips.internal.obfuscated;

class StringExtensionsKt extends uw {

   /**
    * Both branches end in String.regionMatches, which returns false for negative offsets or a
    * region that runs past either string.
    */
   public static final boolean regionMatches(final String $this$regionMatches, final int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
      He.b($this$regionMatches, "<this>");
      He.b(other, "other");
      return !ignoreCase ? $this$regionMatches.regionMatches(thisOffset, other, otherOffset, length) : $this$regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
   }

   /**
    * Two nulls compare equal. A null receiver with a non-null other gives false.
    */
   public static boolean equalsIgnoreCaseOrCase(String $this$equalsIgnoreCaseOrCase, String other, boolean ignoreCase) {
      if ($this$equalsIgnoreCaseOrCase == null) {
         return other == null;
      } else {
         return !ignoreCase ? $this$equalsIgnoreCaseOrCase.equals(other) : $this$equalsIgnoreCaseOrCase.equalsIgnoreCase(other);
      }
   }

   public static boolean endsWithIgnoreCase(String $this$endsWithIgnoreCase, String suffix, boolean ignoreCase, int mask, Object marker) {
      // When bit 2 is set in mask, ignoreCase is forced to false; marker is ignored.
      return endsWithIgnoreCase($this$endsWithIgnoreCase, suffix, (mask & 2) != 0 ? false : ignoreCase);
   }

   public static final boolean endsWithIgnoreCase(String $this$endsWithIgnoreCase, String suffix, boolean ignoreCase) {
      He.b($this$endsWithIgnoreCase, "<this>");
      He.b(suffix, "suffix");
      // The case-insensitive branch compares the last suffix.length() characters. For example,
      // Report.CSV against .csv starts at offset 10 - 4 = 6 and matches. A suffix longer than the
      // string gives a negative offset and therefore false.
      return !ignoreCase ? $this$endsWithIgnoreCase.endsWith(suffix) : regionMatches($this$endsWithIgnoreCase, $this$endsWithIgnoreCase.length() - suffix.length(), suffix, 0, suffix.length(), true);
   }

   public static boolean startsWithIgnoreCase(String $this$startsWithIgnoreCase, String prefix, boolean ignoreCase, int mask, Object marker) {
      return startsWithIgnoreCase($this$startsWithIgnoreCase, prefix, (mask & 2) != 0 ? false : ignoreCase);
   }

   public static final boolean startsWithIgnoreCase(String $this$startsWithIgnoreCase, String prefix, boolean ignoreCase) {
      He.b($this$startsWithIgnoreCase, "<this>");
      He.b(prefix, "prefix");
      // The case-insensitive branch compares the first prefix.length() characters from offset 0 of
      // both strings.
      return !ignoreCase ? $this$startsWithIgnoreCase.startsWith(prefix) : regionMatches($this$startsWithIgnoreCase, 0, prefix, 0, prefix.length(), ignoreCase);
   }

   public static String replace$default(String $this$replace, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      // Here bit 4, not bit 2, forces ignoreCase to false.
      return replace($this$replace, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
   }

   public static final String replace(String $this$replace, String oldValue, String newValue, boolean ignoreCase) {
      He.b($this$replace, "<this>");
      He.b(oldValue, "oldValue");
      He.b(newValue, "newValue");
      int start = 0;
      int index = ww.a($this$replace, oldValue, 0, ignoreCase);
      // With no first match, the original string object is returned as is.
      if (index < 0) {
         return $this$replace;
      } else {
         int oldLength = oldValue.length();
         int step = Pq.a(oldLength, 1);
         // The size of the string after one replacement. A negative result means the int sum
         // overflowed, which is then reported as OutOfMemoryError.
         int capacity = $this$replace.length() - oldLength + newValue.length();
         if (capacity < 0) {
            throw new OutOfMemoryError();
         } else {
            StringBuilder stringBuilder = new StringBuilder(capacity);

            do {
               // Copies the text between the previous match end and this match, then the
               // replacement. start then moves past the old value.
               stringBuilder = stringBuilder.append($this$replace, start, index).append(newValue);
               start = index + oldLength;
               // Stops once a match index reaches the string's end, so the search never starts
               // past it.
               if (index >= $this$replace.length()) {
                  break;
               }

               // The next search starts step characters after this match, with step taken from
               // Pq.a(oldLength, 1). The loop goes on only while the returned index is positive.
               index = ww.a($this$replace, oldValue, index + step, ignoreCase);
            } while(index > 0);

            // Appends the text after the last match, or nothing when the final match ended at the
            // string's end.
            stringBuilder = stringBuilder.append($this$replace, start, $this$replace.length());
            String result = stringBuilder.toString();
            He.a((Object)result, "stringBuilder.append(this, i, length).toString()");
            return result;
         }
      }
   }
}
