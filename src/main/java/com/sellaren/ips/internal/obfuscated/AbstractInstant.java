/*
 * Gives a time point ordering, equality, hashing and text form, all built on the millisecond value
 * from getMillis. The millisecond value alone decides compareTo and isAfter. equals also requires
 * equal chronologies, so two instants that compare as 0 can still be unequal. toString hands
 * formatting to the shared ToStringFormatter instance.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.field.FieldUtils;

import org.joda.convert.ToString;

public abstract class AbstractInstant implements TimePoint {

    /**
     * Constructor.
     */
    protected AbstractInstant() {
    }

    @Override
    public int compareTo(final TimePoint rhs) {
        // Uses explicit comparisons rather than subtracting the two longs, so values far apart
        // cannot overflow the int result.
        if (this == rhs) {
            return 0;
        }
        final long thisMillis = getMillis();
        final long otherMillis = rhs.getMillis();
        if (thisMillis == otherMillis) {
            return 0;
        }
        return (thisMillis < otherMillis ? -1 : 1);
    }

    public boolean isAfter(final TimePoint instant) {
        return isAfter(TimeUtils.millisOf(instant));
    }

    public boolean isAfter(final long millis) {
        return getMillis() > millis;
    }

    @Override
    public boolean equals(final Object rhs) {
        if (this == rhs) {
            return true;
        }
        if (rhs instanceof TimePoint) {
            final TimePoint other = (TimePoint) rhs;
            return getMillis() == other.getMillis()
                    && FieldUtils.equals(getChronology(), other.getChronology());
        }
        return false;
    }

    @Override
    public int hashCode() {
        final long millis = getMillis();
        // Folds the 64-bit millis into an int by XOR-ing the high and low halves, then adds the
        // chronology hash to match equals.
        return (int) (millis ^ (millis >>> 32)) + getChronology().hashCode();
    }

    @ToString
    @Override
    public String toString() {
        return ToStringFormatter.getInstance().format(this);
    }

}
