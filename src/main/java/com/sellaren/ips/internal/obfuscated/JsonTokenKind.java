/*
 * Lists JSON token kinds, each with a numeric id and, where it has one, a fixed text. From those
 * it precomputes the text as chars and as bytes, plus five classification flags. Kinds without
 * fixed text, such as field names, strings and numbers, keep all three text forms null.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Declaration order is not id order: VALUE_EMBEDDED_OBJECT has id 12 but is declared before id 6,
 * so the ordinal and getId differ.
 */
public enum JsonTokenKind {
   NOT_AVAILABLE((String)null, -1),
   START_OBJECT("{", 1),
   END_OBJECT("}", 2),
   START_ARRAY("[", 3),
   END_ARRAY("]", 4),
   FIELD_NAME((String)null, 5),
   VALUE_EMBEDDED_OBJECT((String)null, 12),
   VALUE_STRING((String)null, 6),
   VALUE_NUMBER_INT((String)null, 7),
   VALUE_NUMBER_FLOAT((String)null, 8),
   VALUE_TRUE("true", 9),
   VALUE_FALSE("false", 10),
   VALUE_NULL("null", 11);

   final String text;
   final char[] textCharacters;
   final byte[] textBytes;
   final int tokenId;
   final boolean isBooleanValue;
   final boolean isNumeric;
   final boolean isStructureStart;
   final boolean isStructureEnd;
   final boolean isScalarValue;

   private JsonTokenKind(String token, int id) {
      boolean scalar = true;
      if (token == null) {
         this.text = null;
         this.textCharacters = null;
         this.textBytes = null;
      } else {
         this.text = token;
         char[] chars = token.toCharArray();
         this.textCharacters = chars;
         int length = chars.length;
         this.textBytes = new byte[length];

         for(int index = 0; index < length; ++index) {
            // Each char is narrowed to one byte. This matches the texts here because they contain
            // only ASCII characters.
            this.textBytes[index] = (byte)this.textCharacters[index];
         }
      }

      this.tokenId = id;
      boolean flag;
      if (id != 10 && id != 9) {
         flag = false;
      } else {
         flag = true;
      }

      this.isBooleanValue = flag;
      if (id != 7 && id != 8) {
         flag = false;
      } else {
         flag = true;
      }

      this.isNumeric = flag;
      if (id != 1 && id != 3) {
         flag = false;
      } else {
         flag = true;
      }

      this.isStructureStart = flag;
      if (id != 2 && id != 4) {
         flag = false;
      } else {
         flag = true;
      }

      this.isStructureEnd = flag;
      // flag still holds isStructureEnd at this point. Scalar means not a structure start or end,
      // not a field name (5) and not NOT_AVAILABLE (-1), so ids 6 to 12 are scalar, including
      // VALUE_EMBEDDED_OBJECT.
      if (!flag && !this.isStructureStart && id != 5 && id != -1) {
         flag = scalar;
      } else {
         flag = false;
      }

      this.isScalarValue = flag;
   }

   public final char[] getTextCharacters() {
      return this.textCharacters;
   }

   public final String getText() {
      return this.text;
   }

   public final int getId() {
      return this.tokenId;
   }

   public final boolean isNumericToken() {
      return this.isNumeric;
   }

   public final boolean isScalar() {
      return this.isScalarValue;
   }

   public final boolean isStructureEndToken() {
      return this.isStructureEnd;
   }

   public final boolean isStructureStartToken() {
      return this.isStructureStart;
   }
}
