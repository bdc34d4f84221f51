/*
 * Bundles a CameraUpdate, how it should be applied and a completion callback into one request.
 */
package com.brabevel.core.map.helpers

import com.brabevel.core.map.models.CameraRequestType
import java.util.UUID
import org.maplibre.android.camera.CameraUpdate

data class PTRCameraUpdateRequest(
    val cameraUpdate: CameraUpdate,
    val cameraRequestType: CameraRequestType = CameraRequestType.Move,
    val onComplete: (Any?) -> Unit,
) {
    /**
     * Set in the class body, so it is left out of the data class's equals and hashCode, and copy()
     * creates a new uuid.
     */
    val uuid: String = UUID.randomUUID().toString()
}
