package com.brabevel.core.positioning.model

/**
 * Values the positioning core shares with its callers.
 */
object PositioningTypes {
    /** Stands for a missing identifier, index or type number. */
    const val INVALID_INTEGER: Int = -999

    /** Stands for a missing coordinate, heading, accuracy or rating. */
    const val INVALID_FLOAT: Double = -999.0

    /** The state of the positioning service a PositionManager runs. */
    enum class PositioningServiceState {
        STOPPED,
        STARTING,
        RUNNING,
        FAILED
    }
}
