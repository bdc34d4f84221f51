package com.sellaren.ips.compat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sellaren.ips.FloorId;
import com.sellaren.ips.PositioningApi;

/**
 * {@link PositioningApi} plus the floor number of a floor id of the loaded maps.
 */
public interface PositioningApiCompat extends PositioningApi {
    @Nullable
    Integer getFloorNr(@NonNull FloorId floorId);
}
