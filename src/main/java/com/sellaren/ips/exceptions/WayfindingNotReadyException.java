package com.sellaren.ips.exceptions;

/**
 * Thrown when the map for wayfinding has not loaded.
 */
public class WayfindingNotReadyException extends WayfindingException {
    public WayfindingNotReadyException() {
        super("Wayfinding not ready");
    }
}
