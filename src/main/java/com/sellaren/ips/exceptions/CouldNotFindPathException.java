package com.sellaren.ips.exceptions;

/**
 * Thrown when no path connects the start to the destination.
 */
public class CouldNotFindPathException extends WayfindingException {
    public CouldNotFindPathException() {
        super("Could not find a path");
    }
}
