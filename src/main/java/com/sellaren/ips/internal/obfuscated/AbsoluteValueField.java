package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.field.FieldUtils;

/**
 * Provides access to the absolute value of the wrapped year field.
 */
class AbsoluteValueField extends DecoratedDateTimeField {

    /**
     * Singleton instance.
     */
    static final DateTimeField INSTANCE = new AbsoluteValueField();

    private AbsoluteValueField() {
        // Wraps the UTC year field and keeps its duration type, only stripping the sign.
        super(CachedChronology.getUtcInstance().year(), DateTimeFieldType.yearOfEra());
    }

    /**
     * Get the absolute value of the wrapped field at the specified moment (millis).
     *
     * @param millis the moment (millis) to query.
     * @return the absolute field value in the moment
     */
    @Override
    public int get(long millis) {
        int v = getWrappedField().get(millis);
        // The sign is dropped: a wrapped value of -5 reads as 5, and 7 reads as 7.
        return v < 0 ? -v : v;
    }

    /**
     * @return the minimum value
     */
    @Override
    public int getMinimumValue() {
        // Zero, because negative values never come out of get.
        return 0;
    }

    /**
     * @return the maximum value of the wrapped field
     */
    @Override
    public int getMaximumValue() {
        return getWrappedField().getMaximumValue();
    }

    /**
     * Add to the millis value using the wrapped field.
     *
     * @param value  the value to add, in the units of the field
     * @param millis the millis value to which the amount is added
     * @return the value of the instant after the addition
     */
    @Override
    public long add(long millis, int value) {
        return getWrappedField().add(millis, value);
    }

    /**
     * Set the absolute value into the passed in moment (millis), keeping the
     * sign of the wrapped field's current value.
     *
     * @param millis the moment (millis) to update.
     * @param year   the absolute value to set the moment to in this field.
     * @return the updated moment (millis).
     */
    @Override
    public long set(long millis, int year) {
        FieldUtils.verifyValueBounds(this, year, 0, getMaximumValue());
        // The sign comes from the moment being updated: setting 5 where the wrapped year is -3
        // stores -5.
        if (getWrappedField().get(millis) < 0) {
            year = -year;
        }
        return super.set(millis, year);
    }

    /**
     * Delegates to the wrapped field.
     *
     * @param millis the time value
     * @return the remainder from the wrapped field
     */
    @Override
    public long remainder(long millis) {
        return getWrappedField().remainder(millis);
    }

    /**
     * Round to the units.
     *
     * @param millis the time value
     * @return floor(millis)
     */
    @Override
    public long roundFloor(long millis) {
        return getWrappedField().roundFloor(millis);
    }

    /**
     * Round to the units.
     *
     * @param millis the time value
     * @return ceil(millis)
     */
    @Override
    public long roundCeiling(long millis) {
        return getWrappedField().roundCeiling(millis);
    }

    @Override
    public DurationField getRangeDurationField() {
        // The range unit is the UTC eras field, not one taken from the wrapped field.
        return CachedChronology.getUtcInstance().eras();
    }

}
