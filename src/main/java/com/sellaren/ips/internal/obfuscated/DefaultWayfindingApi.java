/*
 * Starts wayfinding sessions toward a destination, checking preconditions in a fixed order before
 * it builds a NetworkMapWayfindingSession. The one-argument form takes the map key from the
 * positioning engine's last location and hands it to the two-argument form. That form requires the
 * key to be in the list given at construction, the destination to carry a floor id, the loader to
 * return a network map for the key's value, and the map's geo references to contain the
 * destination floor. Each failed check throws its own exception, and checked exceptions pass out
 * unchanged through sneakyThrow.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Location;
import com.sellaren.ips.LocationCoordinates;
import com.sellaren.ips.LocationSource;
import com.sellaren.ips.MapKey;
import com.sellaren.ips.SellarenLocationSource;
import com.sellaren.ips.WayfindingApi;
import com.sellaren.ips.WayfindingSession;
import com.sellaren.ips.exceptions.InvalidFloorException;
import com.sellaren.ips.exceptions.MapKeyNotLoadedException;
import com.sellaren.ips.exceptions.MissingFloorIdException;
import com.sellaren.ips.exceptions.NotSellarenLocationSourceException;
import com.sellaren.ips.exceptions.WayfindingException;
import com.sellaren.ips.exceptions.WayfindingNotReadyException;

import java.util.List;
import java.util.Map;

public final class DefaultWayfindingApi implements WayfindingApi {
    private final PositioningApiInternal positioningEngine;
    /**
     * Keys that startSessionTo accepts; membership is tested with the keys' equals.
     */
    private final List<MapKey> mapKeys;
    /**
     * Loads a network map from a map key's string value; this class calls it on every session
     * start and keeps no cached result.
     */
    private final ConfigLoader mapKeyLoader;

    /**
     * Null when the location's source is not a SellarenLocationSource, or when that source reports
     * no map key.
     */
    private final MapKey mapKeyOf(Location location) {
        LocationSource source = location.getSource();
        SellarenLocationSource sellarenSource = source instanceof SellarenLocationSource ? (SellarenLocationSource)source : null;
        return sellarenSource != null ? sellarenSource.getMapKey() : null;
    }

    @Override
    public WayfindingSession startSessionTo(LocationCoordinates destination) throws WayfindingException {
        Preconditions.checkNotNullParameter(destination, "destination");
        Location lastLocation = this.positioningEngine.getLastLocation();
        // A missing last location and a location without a map key raise the same
        // NotSellarenLocationSourceException.
        if (lastLocation == null) {
            throw new NotSellarenLocationSourceException();
        } else {
            MapKey key = this.mapKeyOf(lastLocation);
            if (key == null) {
                throw new NotSellarenLocationSourceException();
            } else {
                return this.startSessionTo(destination, key);
            }
        }
    }

    @Override
    public NetworkMapWayfindingSession startSessionTo(LocationCoordinates destination, MapKey mapKey) {
        // The outer catch passes on every throwable unchanged, including the exceptions thrown
        // inside this block.
        try {
            Preconditions.checkNotNullParameter(destination, "destination");
            Preconditions.checkNotNullParameter(mapKey, "mapKey");
            // Checked before the floor id, so an unknown key reports MapKeyNotLoadedException even
            // when the floor id is also missing.
            if (!this.mapKeys.contains(mapKey)) {
                throw new MapKeyNotLoadedException();
            } else if (destination.getFloorId() == null) {
                throw new MissingFloorIdException();
            } else {
                NetworkMap networkMap = null;

                // An exception from loading and a null result both end as
                // WayfindingNotReadyException, and the original cause is dropped.
                try {
                    ConfigLoader loader = this.mapKeyLoader;
                    String value = mapKey.getValue();
                    Preconditions.checkNotNullExpressionValue(value, "mapKey.value");
                    networkMap = loader.load(value);
                } catch (Exception e) {
                    networkMap = null;
                }

                if (networkMap == null) {
                    throw new WayfindingNotReadyException();
                } else {
                    Map<FloorNumber, GeoReference> geoRefsByFloorNr = networkMap.getGeoRefsByFloorNr();
                    Preconditions.checkNotNullExpressionValue(geoRefsByFloorNr, "networkMap.geoRefsByFloorNr");
                    // The public floor id is converted to the internal floor type before the
                    // lookup, because the map is keyed by FloorNumber.
                    if (!geoRefsByFloorNr.containsKey(LocationMappers.toInternalFloorId(destination.getFloorId()))) {
                        throw new InvalidFloorException();
                    } else {
                        return new NetworkMapWayfindingSession(destination, networkMap);
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only gives the
            // statement a form that Java accepts as ending the method.
            throw sneakyThrow(thrown);
        }
    }

    public DefaultWayfindingApi(PositioningApiInternal positioningEngineManager, List<? extends MapKey> mapKeys, ConfigLoader mapKeyLoader) {
        Preconditions.checkNotNullParameter(positioningEngineManager, "positioningEngineManager");
        Preconditions.checkNotNullParameter(mapKeys, "mapKeys");
        Preconditions.checkNotNullParameter(mapKeyLoader, "mapKeyLoader");
        this.positioningEngine = positioningEngineManager;
        // The cast keeps the caller's own list object, so later changes the caller makes to it
        // change which keys are accepted.
        this.mapKeys = (List<MapKey>)mapKeys;
        this.mapKeyLoader = mapKeyLoader;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call and the cast is erased, so the original
        // throwable, checked or not, is thrown as it is.
        throw (T) thrown;
    }
}
