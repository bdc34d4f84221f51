/*
 * Appends one element to an Appendable: a supplied transform decides the text; without one, a
 * CharSequence or null is appended as is, a Character as a single char, and any other object
 * through String.valueOf.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

class AppendableUtils {

   public static <T> void appendElement(Appendable appendable, T element, Transform<? super T, ? extends CharSequence> transform) throws IOException {
      Preconditions.checkNotNull(appendable, "<this>");
      CharSequence text;
      // A transform takes priority even for Character elements, and its result is appended
      // unchanged.
      if (transform != null) {
         text = (CharSequence)transform.invoke(element);
      } else if (element != null && !(element instanceof CharSequence)) {
         if (element instanceof Character) {
            appendable.append(((Character)element).charValue());
            return;
         }

         text = String.valueOf(element);
      } else {
         text = (CharSequence)element;
      }

      appendable.append(text);
   }
}
