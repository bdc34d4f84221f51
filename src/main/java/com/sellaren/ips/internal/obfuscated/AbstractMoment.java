/*
 * Holds an instant as epoch milliseconds together with a Joda-Time chronology, with hooks that let
 * subclasses check the chronology and adjust the millisecond value. Every constructor ends in the
 * (long, Chronology) one, which settles the chronology first so that adjustMillis receives the
 * final one, then stores the adjusted millis.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

import java.io.Serializable;

public abstract class AbstractMoment extends InstantBase implements Serializable {
    private volatile Chronology chronology;
    private volatile long millis;

    @Override
    public long getMillis() {
        return this.millis;
    }

    @Override
    public Chronology getChronology() {
        return this.chronology;
    }

    protected long adjustMillis(long j, Chronology chronology) {
        return j;
    }

    protected Chronology checkChronology(Chronology chronology) {
        return TimeUtils.chronologyOrDefault(chronology);
    }

    private void fixChronologyForBounds() {
        long j = this.millis;
        // Only the two extreme long values switch the chronology to its UTC form.
        if (j == Long.MIN_VALUE || j == Long.MAX_VALUE) {
            this.chronology = this.chronology.withUTC();
        }
    }

    public AbstractMoment() {
        this(TimeUtils.currentMillis(), ISOChronology.getInstance());
    }

    public AbstractMoment(long j, Chronology chronology) {
        this.chronology = checkChronology(chronology);
        this.millis = adjustMillis(j, this.chronology);
        fixChronologyForBounds();
    }

    public AbstractMoment(long j, DateTimeZone options) {
        this(j, ISOChronology.getInstance(options));
    }

    /**
     * The new value goes through adjustMillis with the current chronology, the same way the
     * constructor treats it.
     */
    protected void setMillis(long j) {
        this.millis = adjustMillis(j, this.chronology);
    }
}
