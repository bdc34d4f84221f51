package com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks;

/**
 * Handed to the core, which answers with the peer or asset locations.
 */
public interface GetLocationsCallback {
}
