/*
 * Single-character equality helper that can optionally ignore case.
 */
package com.sellaren.ips.internal.obfuscated;

class CharComparisons extends StringUtilsBase {
    public static final boolean equalsChar(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char upperChar1 = Character.toUpperCase(char1);
            char upperChar2 = Character.toUpperCase(char2);
            // For some characters, upper-casing alone does not make their case variants equal, so
            // the lower case of both upper-cased forms is compared as a second check.
            return upperChar1 == upperChar2 || Character.toLowerCase(upperChar1) == Character.toLowerCase(upperChar2);
        }
    }
}
