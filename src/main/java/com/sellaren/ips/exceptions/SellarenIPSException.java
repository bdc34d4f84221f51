package com.sellaren.ips.exceptions;

/**
 * Base of the SDK's exceptions.
 */
public class SellarenIPSException extends Exception {
    public SellarenIPSException(String message) {
        super(message);
    }
}
