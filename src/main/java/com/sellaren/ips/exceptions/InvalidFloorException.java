package com.sellaren.ips.exceptions;

/**
 * Thrown when the destination's floor is not on the map.
 */
public class InvalidFloorException extends WayfindingException {
    public InvalidFloorException() {
        super("Invalid floor");
    }
}
