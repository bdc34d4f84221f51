/*
 * Rounds a float to precision decimal places with Math.rint, so ties go to even; a precision of
 * zero or less rounds to a whole number.
 */
package com.tortavik.lens.helpers;

public abstract class FloatRounding {
    public static final float round(float value, int precision) {
        float result = 1.0f;
        for (int index = 0; index < precision; ++index) {
            result *= (float) 10;
        }
        return (float) Math.rint(value * result) / result;
    }
}
