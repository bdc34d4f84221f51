package com.brabevel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * LocationType's companion object; nothing calls a member of it.
 */
public final class LocationTypeCompanion {
    LocationTypeCompanion(DefaultConstructorMarker marker) {
    }
}
