/*
 * Adds up wall-clock time across start/stop intervals using System.currentTimeMillis; a start
 * while already running, or a stop while stopped, is ignored.
 */
package com.tortavik.lens.helpers;

public final class Stopwatch {
    private boolean running;
    private long elapsedTimeMillis;
    private long lastStartMillis;

    /**
     * Counts only finished intervals. For example, a start at 1000 ms, stop at 1500, start at 2000
     * and stop at 2300 gives 800, and time after an open start is not included until stop.
     */
    public final long getElapsedTimeMillis() {
        return elapsedTimeMillis;
    }

    public final void start() {
        if (running) {
            return;
        }
        if (lastStartMillis != 0L) {
            elapsedTimeMillis = elapsedTimeMillis + (System.currentTimeMillis() - lastStartMillis);
        }
        lastStartMillis = System.currentTimeMillis();
        running = true;
    }

    public final void stop() {
        if (!running) {
            return;
        }
        if (lastStartMillis != 0L) {
            elapsedTimeMillis = elapsedTimeMillis + (System.currentTimeMillis() - lastStartMillis);
        }
        lastStartMillis = 0L;
        running = false;
    }
}
