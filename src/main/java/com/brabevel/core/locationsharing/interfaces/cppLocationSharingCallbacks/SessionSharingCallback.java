package com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks;

/**
 * Handed to the core, which answers with the state of a sharing session.
 */
public interface SessionSharingCallback {
}
