package com.sellaren.ips.exceptions;

/**
 * Thrown when wayfinding was not enabled with SellarenIPSManager.Builder#withWayfinding().
 */
public class WayfindingNotEnabledException extends SellarenIPSException {
    public WayfindingNotEnabledException() {
        super("Wayfinding not enabled");
    }
}
