/*
 * Holds a getter for the positioning controller together with the map data dependencies; only the
 * getter is checked for null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MapManagerSource implements Marker9 {
    private final Initializer<PositioningController> singleMapManagerGetter;
    private final MapDataProvider dependencies;

    public MapManagerSource(Initializer<? extends PositioningController> singleMapManagerGetter, MapDataProvider dependencies) {
        Preconditions.checkNotNullParameter(singleMapManagerGetter, "singleMapManagerGetter");

        // An unchecked cast drops the wildcard so the getter can be stored under one type.
        this.singleMapManagerGetter = (Initializer<PositioningController>)singleMapManagerGetter;
        this.dependencies = dependencies;
    }
}
