/*
 * Abstract contract exposing a fixed set of Joda-Time fields: twenty-three DateTimeField accessors
 * and twelve DurationField accessors, plus a DateTimeZone. Subclasses supply every field.
 * getOptions reads the zone, and withOptions and normalized each return an AbstractProfile. shift
 * is the one arithmetic operation, working directly on primitive long values instead of through
 * the field objects.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationField;

public abstract class AbstractProfile {
    public abstract DurationField durationField1();

    public abstract DateTimeField dateTimeField1();

    public abstract DurationField durationField2();

    public abstract DateTimeField dateTimeField2();

    public abstract DateTimeField dateTimeField3();

    public abstract DurationField durationField3();

    public abstract AbstractProfile normalized();

    public abstract DateTimeField dateTimeField4();

    public abstract DateTimeField dateTimeField5();

    public abstract DateTimeField dateTimeField6();

    public abstract DurationField durationField4();

    /**
     * Abstract with no body here, so each subclass defines how dateTime, duration and the int sign
     * combine into the returned long.
     */
    public abstract long shift(long dateTime, long duration, int sign);

    public abstract DurationField durationField5();

    /**
     * Pairs with getOptions: that method reports the zone this profile carries, while this one is
     * given a zone and yields a profile for it.
     */
    public abstract AbstractProfile withOptions(DateTimeZone options);

    public abstract DateTimeField dateTimeField7();

    public abstract DateTimeField dateTimeField8();

    public abstract DateTimeField dateTimeField9();

    public abstract DateTimeField dateTimeField10();

    public abstract DateTimeField dateTimeField11();

    public abstract DateTimeField dateTimeField12();

    public abstract DurationField durationField6();

    public abstract DateTimeField dateTimeField13();

    public abstract DurationField durationField7();

    public abstract DateTimeZone getOptions();

    public abstract DateTimeField dateTimeField14();

    public abstract DurationField durationField8();

    public abstract DateTimeField dateTimeField15();

    public abstract DateTimeField dateTimeField16();

    public abstract DurationField durationField9();

    public abstract DurationField durationField10();

    public abstract DateTimeField dateTimeField17();

    public abstract DateTimeField dateTimeField18();

    public abstract DateTimeField dateTimeField19();

    public abstract DateTimeField dateTimeField20();

    public abstract DurationField durationField11();

    public abstract DateTimeField dateTimeField21();

    public abstract DurationField durationField12();

    public abstract DateTimeField dateTimeField22();

    public abstract DateTimeField dateTimeField23();

}
