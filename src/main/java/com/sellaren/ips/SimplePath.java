/*
 * Holds a path's segments as the list it was built with; the list is stored, not copied, so later
 * changes to it show through getSegments.
 */
package com.sellaren.ips;

import androidx.annotation.NonNull;
import java.util.List;

public final class SimplePath implements Path {
    @NonNull
    private final List<SimplePathSegment> segments;

    public SimplePath(@NonNull List<SimplePathSegment> segments) {
        this.segments = segments;
    }

    @NonNull
    @Override
    public List<SimplePathSegment> getSegments() {
        return segments;
    }

    @Override
    public String toString() {
        return "SimplePath{segments=" + segments + "}";
    }
}
