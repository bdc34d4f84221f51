package com.sellaren.ips.exceptions;

/**
 * Thrown when a coordinate has no floor id.
 */
public class MissingFloorIdException extends WayfindingException {
    public MissingFloorIdException() {
        super("Missing floor id");
    }
}
