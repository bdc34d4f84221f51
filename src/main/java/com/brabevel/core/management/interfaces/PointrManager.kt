package com.brabevel.core.management.interfaces

/**
 * A manager that Pointr hands out; Pointr starts and stops it with itself.
 */
interface PointrManager {
    fun start()

    fun stop()
}
