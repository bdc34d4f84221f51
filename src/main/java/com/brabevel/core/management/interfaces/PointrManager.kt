package com.brabevel.core.management.interfaces

/**
 * A manager that Pointr starts and stops with the SDK.
 */
interface PointrManager {
    fun start()

    fun stop()
}
