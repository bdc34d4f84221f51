package com.brabevel.core.management.interfaces

/**
 * Marker for the managers that Pointr hands out.
 */
interface PointrManager
