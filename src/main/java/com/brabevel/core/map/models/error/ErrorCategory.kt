/*
 * Enumerates error categories, each carrying a fixed integer code from 1 to 9 that is separate
 * from its zero-based ordinal.
 */
package com.brabevel.core.map.models.error

enum class ErrorCategory(val categoryCode: Int) {
    DataLoadingErrors(1),
    ConfigurationErrors(2),
    MaplibreFailure(3),
    WayFindingFailure(4),
    BlueDotFailure(5),
    PointrFailure(6),
    PermissionError(7),
    InternalError(8),
    QRError(9),
}
