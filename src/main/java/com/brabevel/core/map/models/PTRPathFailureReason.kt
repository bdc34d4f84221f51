package com.brabevel.core.map.models

/**
 * Why no path can be had now: the PTRError whose cause PTRBaseError.getPathFailureReason finds
 * from the permission, service and position state, NoPath when no PTRError stands for that cause.
 */
val PTRError.Companion.pathFailureReason: PTRError
    get() {
        val cause = PTRBaseError.getPathFailureReason().cause
        return PTRError.values().firstOrNull { it.getErrorCauseEquivalent == cause } ?: PTRError.NoPath
    }
