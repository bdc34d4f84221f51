package com.sellaren.ips.internal.obfuscated;

/**
 * Abstract set of date-time and duration field accessors, plus arithmetic through shift. The
 * numbered accessors are told apart only by their number.
 */
public abstract class AbstractProfile {
    public abstract DurationField durationField1();

    public abstract DateTimeField2 dateTimeField1();

    public abstract DurationField durationField2();

    public abstract DateTimeField2 dateTimeField2();

    public abstract DateTimeField2 dateTimeField3();

    public abstract DurationField durationField3();

    /**
     * normalized and withOptions both return an AbstractProfile, which callers must use in place
     * of this one.
     */
    public abstract AbstractProfile normalized();

    public abstract DateTimeField2 dateTimeField4();

    public abstract DateTimeField2 dateTimeField5();

    public abstract DateTimeField2 dateTimeField6();

    public abstract DurationField durationField4();

    /**
     * Takes a millisecond-style long dateTime and duration, plus an int sign; what it returns is
     * up to the subclass.
     */
    public abstract long shift(long dateTime, long duration, int sign);

    public abstract DurationField durationField5();

    public abstract AbstractProfile withOptions(Options options);

    public abstract DateTimeField2 dateTimeField7();

    public abstract DateTimeField2 dateTimeField8();

    public abstract DateTimeField2 dateTimeField9();

    public abstract DateTimeField2 dateTimeField10();

    public abstract DateTimeField2 dateTimeField11();

    public abstract DateTimeField2 dateTimeField12();

    public abstract DurationField durationField6();

    public abstract DateTimeField2 dateTimeField13();

    public abstract DurationField durationField7();

    /**
     * Returns the options passed to withOptions on the profile that produced this one, as defined
     * by the subclass.
     */
    public abstract Options getOptions();

    public abstract DateTimeField2 dateTimeField14();

    public abstract DurationField durationField8();

    public abstract DateTimeField2 dateTimeField15();

    public abstract DateTimeField2 dateTimeField16();

    public abstract DurationField durationField9();

    public abstract DurationField durationField10();

    public abstract DateTimeField2 dateTimeField17();

    public abstract DateTimeField2 dateTimeField18();

    public abstract DateTimeField2 dateTimeField19();

    public abstract DateTimeField2 dateTimeField20();

    public abstract DurationField durationField11();

    public abstract DateTimeField2 dateTimeField21();

    public abstract DurationField durationField12();

    public abstract DateTimeField2 dateTimeField22();

    public abstract DateTimeField2 dateTimeField23();

}
