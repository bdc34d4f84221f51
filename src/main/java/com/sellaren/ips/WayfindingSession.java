package com.sellaren.ips;

import androidx.annotation.NonNull;
import com.sellaren.ips.exceptions.WayfindingException;

/**
 * Finds paths from a start to the session's destination.
 */
public interface WayfindingSession {
    @NonNull
    Path findPathFrom(@NonNull LocationCoordinates start) throws WayfindingException;
}
