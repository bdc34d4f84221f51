package com.brabevel.core.locationsharing.models;

/**
 * The kind of peer whose location is shared: a user or an asset.
 */
public enum LocationSharingPeerType {
    USER, ASSET
}
