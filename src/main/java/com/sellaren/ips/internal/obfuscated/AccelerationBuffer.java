/*
 * Keeps a sliding window of accelerometer magnitudes with their timestamps. It answers whether
 * that window holds a rise from its lowest value to a later highest value that is larger than a
 * threshold. Each update computes the magnitude, appends it and trims the oldest samples while
 * holding the object's lock. isSettled scans the list twice, once for the minimum and once for the
 * maximum. The window is bounded by a time span in seconds and by a cap of 100 samples.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AccelerationBuffer implements StateListener {

    /**
     * An acceleration magnitude together with its timestamp
     */
    private final class AccMagnitude {
        private final long timeInNano;
        private final double accMagnitude;

        public AccMagnitude(long timeInNano, double accMagnitude) {
            this.timeInNano = timeInNano;
            this.accMagnitude = accMagnitude;
        }

        @Override
        public String toString() {
            return "AccMagnitude [timeInNano=" + timeInNano + ", accMagnitude=" + accMagnitude
                    + "]";
        }

        public double getAccMagnitude() {
            return accMagnitude;
        }

        public long getTimeInNano() {
            return timeInNano;
        }
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final Companion companion = new Companion(null);
    /**
     * Samples in arrival order, oldest first; trimBuffer only removes index 0, so the list stays
     * ordered by insertion rather than by timestamp.
     */
    private final List<AccMagnitude> buffer;
    /**
     * Maximum span, in seconds, between the oldest and newest sample before the oldest is dropped.
     */
    private final double bufferLengthInSec;
    /**
     * Smallest rise from minimum to later maximum that isSettled accepts; the comparison is
     * strict, so a rise exactly equal to this value fails.
     */
    private final double magnitudeThreshold;

    public AccelerationBuffer(double bufferLengthInSec, double magnitudeThreshold) {
        super();
        this.bufferLengthInSec = bufferLengthInSec;
        this.magnitudeThreshold = magnitudeThreshold;
        this.buffer = new ArrayList<AccMagnitude>();
    }

    /**
     * Add new acceleration sample
     */
    @Override
    public void update(AccelerometerData acc) {
        Preconditions.checkNotNull(acc, "acc"); //$NON-NLS-1$
        // The magnitude is the length of the reading's state vector, while the timestamp stays in
        // nanoseconds for trimming and for the order check in isSettled.
        double accMagnitude = acc.getState().getLength();
        addSample(new AccMagnitude(acc.getTimeInNanos(), accMagnitude));
    }

    /**
     * Adds a sample and trims the buffer while holding the buffer's lock
     */
    private void addSample(AccMagnitude accMagnitude) {
        // Appending and trimming happen as one step under the lock, so another addSample call
        // never sees the buffer past its limits.
        synchronized (this) {
            buffer.add(accMagnitude);
            trimBuffer();
        }
    }

    @Override
    public boolean isSettled() {
        // Both scans below run over the list returned by CollectionUtils.toList rather than over
        // the field itself.
        final List<AccMagnitude> sampleBuffer = CollectionUtils.toList(buffer);
        // With fewer than two samples no rise can be measured, so the answer is false.
        if (sampleBuffer.size() < 2) {
            return false;
        }
        AccMagnitude minMag = null;
        Iterator<AccMagnitude> minIterator = sampleBuffer.iterator();
        if (minIterator.hasNext()) {
            minMag = minIterator.next();
            double minValue = minMag.getAccMagnitude();
            while (minIterator.hasNext()) {
                AccMagnitude candidate = minIterator.next();
                double value = candidate.getAccMagnitude();
                // A strict Double.compare test keeps the earliest sample when several share the
                // minimum; the maximum scan below does the same for the maximum.
                if (Double.compare(minValue, value) > 0) {
                    minMag = candidate;
                    minValue = value;
                }
            }
        }
        if (minMag == null) {
            return false;
        }
        AccMagnitude maxMag = null;
        Iterator<AccMagnitude> maxIterator = sampleBuffer.iterator();
        if (maxIterator.hasNext()) {
            maxMag = maxIterator.next();
            double maxValue = maxMag.getAccMagnitude();
            while (maxIterator.hasNext()) {
                AccMagnitude candidate = maxIterator.next();
                double value = candidate.getAccMagnitude();
                if (Double.compare(maxValue, value) < 0) {
                    maxMag = candidate;
                    maxValue = value;
                }
            }
        }
        if (maxMag == null) {
            return false;
        }

        // A step candidate is a rise from the minimum to a later maximum that exceeds the threshold
        boolean ok = (minMag.getTimeInNano() < maxMag.getTimeInNano())
                && (maxMag.getAccMagnitude() - minMag.getAccMagnitude() > magnitudeThreshold);
        // Example: magnitudes 9.5, 9.0, 11.0 in time order with threshold 1.5 give minimum 9.0
        // before maximum 11.0 and a rise of 2.0, so true; the order 11.0, 9.0, 9.5 puts the
        // maximum first and gives false, however large the range.
        return ok;
    }

    private void trimBuffer() {
        // A span needs two samples, so the loop never empties the buffer.
        while (buffer.size() >= 2) {
            // Span in seconds from oldest to newest; with a 0.5 s window, oldest at 0 ns and
            // newest at 600,000,000 ns gives 0.6, so the oldest is removed and the span is
            // measured again from the next sample.
            double sl = (buffer.get(buffer.size() - 1).getTimeInNano()
                    - buffer.get(0).getTimeInNano()) * 1e-9;
            boolean removeSample = false;
            removeSample |= sl > bufferLengthInSec; // too long time range
            removeSample |= buffer.size() > 100; // too many samples
            removeSample |= sl < -1; // timestamps went backwards

            // One sample leaves per pass and the loop repeats until no rule holds, so a large jump
            // in time can drop many samples at once.
            if (removeSample) {
                buffer.remove(0);
            } else {
                break;
            }
        }

    }

    @Override
    public String toString() {
        return "AccelerationBuffer [bufferLengthInSec=" + bufferLengthInSec
                + ", current buffer size=" + buffer.size() + ", buffer=" + buffer + "]";
    }

}
