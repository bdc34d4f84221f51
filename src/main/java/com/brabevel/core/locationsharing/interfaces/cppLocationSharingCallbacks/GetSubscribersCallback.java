package com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks;

/**
 * Handed to the core, which answers with the subscribers.
 */
public interface GetSubscribersCallback {
}
