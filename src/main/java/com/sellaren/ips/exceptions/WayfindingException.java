package com.sellaren.ips.exceptions;

/**
 * Base of the exceptions of wayfinding.
 */
public class WayfindingException extends SellarenIPSException {
    public WayfindingException(String message) {
        super(message);
    }
}
