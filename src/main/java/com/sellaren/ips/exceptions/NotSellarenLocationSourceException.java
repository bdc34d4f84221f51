package com.sellaren.ips.exceptions;

/**
 * Thrown when the last location is missing or not from a map key.
 */
public class NotSellarenLocationSourceException extends WayfindingException {
    public NotSellarenLocationSourceException() {
        super("Location source is not a SellarenLocationSource");
    }
}
