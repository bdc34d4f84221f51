/*
 * Summarises a computed Path for display: each path direction becomes a RouteStepItemViewModel,
 * the destination becomes a Poi, and that Poi's name is copied into destinationName. Equality,
 * hashing and toString are written out over the four primary-constructor properties.
 */
package com.brabevel.core.map.viewmodels.route

import android.content.Context
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.LocationAware

data class RouteSummaryViewModel(var destinationName: String,
                                 val steps: List<RouteStepItemViewModel>,
                                 val poi: Poi?,
                                 val path: Path) {

    /**
     * When no poi is given, path.destination is used instead; destinationName starts empty and is
     * filled in the body once poi exists, staying empty if the resulting poi is null.
     */
    constructor(path: Path, poi: LocationAware? = null, context: Context) : this(
            "",
            path.directions.map { RouteStepItemViewModel(it, context) },
            Poi.fromLocationAware(poi ?: path.destination),
            path
    ) {
        this@RouteSummaryViewModel.destinationName = this@RouteSummaryViewModel.poi?.name ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteSummaryViewModel) return false

        if (destinationName != other.destinationName) return false
        if (steps != other.steps) return false
        if (poi != other.poi) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = destinationName.hashCode()
        result = 31 * result + steps.hashCode()
        result = 31 * result + (poi?.hashCode() ?: 0)
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouteSummaryViewModel(destinationName=$destinationName, steps=$steps, poi=$poi, path=$path)"
    }

}
