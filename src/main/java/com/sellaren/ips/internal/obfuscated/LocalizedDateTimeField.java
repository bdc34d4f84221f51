/*
 * Supplies the text forms of a month field. It parses month names and formats numbers as full or
 * short month names, using the locale's LocalizedDateSymbols for every conversion, and it passes 2
 * to its parent.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Locale;

final class LocalizedDateTimeField extends DividedChronoField {
   LocalizedDateTimeField(AbstractCalendar calendar) {
      super(calendar, 2);
   }

   @Override
   protected int convertText(String text, Locale locale) {
      return LocalizedDateSymbols.getInstance(locale).parseMonth(text);
   }

   @Override
   public int getMaximumTextLength(Locale locale) {
      return LocalizedDateSymbols.getInstance(locale).getMaxMonthLength();
   }

   @Override
   public String getAsShortText(int value, Locale locale) {
      return LocalizedDateSymbols.getInstance(locale).getShortMonth(value);
   }

   @Override
   public String getAsText(int value, Locale locale) {
      return LocalizedDateSymbols.getInstance(locale).getMonth(value);
   }
}
