package com.brabevel.core.locationsharing.models;

/**
 * How the peers of a sharing session are told about it.
 */
public enum LocationSharingNotificationType {
    NONE, PUSH
}
