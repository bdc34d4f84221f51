package com.sellaren.ips;

import androidx.annotation.NonNull;
import com.sellaren.ips.exceptions.WayfindingException;

/**
 * Starts wayfinding sessions towards a destination, on the map of the last location or of a map key.
 */
public interface WayfindingApi {
    @NonNull
    WayfindingSession startSessionTo(@NonNull LocationCoordinates destination) throws WayfindingException;

    @NonNull
    WayfindingSession startSessionTo(@NonNull LocationCoordinates destination, @NonNull MapKey mapKey) throws WayfindingException;
}
