package com.brabevel.core.map.models

import com.brabevel.core.management.models.Level

/**
 * What the pin joystick asks of the map it moves the pin on.
 */
interface JoystickListener {
    /** The level the map shows now, null when it shows none. */
    fun onJoystickRequestedDisplayedLevel(): Level?

    /** The map's rotation now (degrees), null when it is not known. */
    fun onJoystickRequestedDisplayedRotation(): Double?
}
