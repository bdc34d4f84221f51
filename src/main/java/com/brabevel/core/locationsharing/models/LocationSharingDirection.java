package com.brabevel.core.locationsharing.models;

/**
 * Whether a sharing session sends the user's location, receives the peers', or both.
 */
public enum LocationSharingDirection {
    OUTGOING, INCOMING, BOTH
}
