package com.sellaren.ips;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * A path as the segments from start to destination.
 */
public interface Path {
    @NonNull
    List<SimplePathSegment> getSegments();
}
