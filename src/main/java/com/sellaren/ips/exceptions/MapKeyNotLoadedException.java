package com.sellaren.ips.exceptions;

/**
 * Thrown when the map key was not given to the SDK.
 */
public class MapKeyNotLoadedException extends WayfindingException {
    public MapKeyNotLoadedException() {
        super("Map key not loaded");
    }
}
