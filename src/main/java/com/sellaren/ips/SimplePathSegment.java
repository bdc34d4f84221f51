/*
 * Holds a straight segment's start and end coordinates unchanged; toString prints both through
 * their own toString.
 */
package com.sellaren.ips;

import androidx.annotation.NonNull;

/**
 * One straight piece of a path.
 */
public final class SimplePathSegment {
    @NonNull
    private final LocationCoordinates start;
    @NonNull
    private final LocationCoordinates end;

    /**
     * Both ends are stored as given, with no check that they differ.
     */
    public SimplePathSegment(@NonNull LocationCoordinates start, @NonNull LocationCoordinates end) {
        this.start = start;
        this.end = end;
    }

    @NonNull
    public LocationCoordinates getStart() {
        return start;
    }

    @NonNull
    public LocationCoordinates getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "SimplePathSegment{start=" + start + ", end=" + end + "}";
    }
}
