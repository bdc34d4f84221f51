/*
 * One-shot render listener that waits for the first fully rendered frame while the camera
 * controller is not paused. On that frame it cancels the fragment's tile-load timeout and
 * unregisters itself, so later frames cannot fire again. It then invokes the continuation with
 * null.
 */
package com.brabevel.core.map.views

import com.brabevel.CameraController
import org.maplibre.android.maps.MapView

class WaitUntilFramesDidFinishListener(
    private val fragment: PTRMapFragment,
    private val continuation: ((Boolean?) -> Unit)?
) : MapView.OnDidFinishRenderingFrameListener {
    override fun onDidFinishRenderingFrame(fullyRendered: Boolean, frameEncodingTime: Double, frameRenderingTime: Double) {
        // Finish only on a fully rendered frame while rendering is not paused
        if (fullyRendered && !CameraController.getPaused().get()) {
            fragment.loadTileTimeoutRunner?.cancel(true)
            fragment.mapView?.removeOnDidFinishRenderingFrameListener(this)
            continuation?.invoke(null)
        }
    }
}
