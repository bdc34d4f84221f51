package com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks;

/**
 * Handed to the core, which answers with the asset list.
 */
public interface GetAssetsCallback {
}
