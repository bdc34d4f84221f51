/*
 * Reports the end of a map camera animation back to the request that started it. On finish it
 * records the map's final camera position in CameraController and completes the request with null.
 * On cancel it completes the request with a message instead. In both cases a FlyOver request also
 * tells the map fragment, if it is still reachable, that the flyover ended.
 */
package com.brabevel;

import com.brabevel.core.map.helpers.PTRCameraUpdateRequest;
import com.brabevel.core.map.models.CameraRequestType;
import com.brabevel.core.map.views.PTRMapFragment;

import java.lang.ref.Reference;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraUpdateCallback implements MapLibreMap.CancelableCallback {
    final PTRCameraUpdateRequest request;

    CameraUpdateCallback(PTRCameraUpdateRequest request) {
        this.request = request;
    }
    @Override
    public void onCancel() {
        // A non-null message marks cancellation, while onFinish passes null for success.
        request.getOnComplete().invoke("cancelled camera operation");
        if (this.request.getCameraRequestType() == CameraRequestType.FlyOver) {
            Reference<PTRMapFragment> fragmentRef = CameraController.getMapFragment();
            if (fragmentRef != null) {
                PTRMapFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.onFlyoverFinish();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        Reference<MapLibreMap> mapLibreMapRef = CameraController.getMapReference();
        MapLibreMap map = null;
        if (mapLibreMapRef != null) {
            map = mapLibreMapRef.get();
        }
        CameraPosition finalPosition = null;
        if (map != null) {
            finalPosition = map.getCameraPosition();
        }
        // Stored before the completion callback runs, so that callback already sees the new
        // position; null is stored when the map is no longer reachable.
        CameraController.setCameraPosition(finalPosition);
        request.getOnComplete().invoke(null);
        if (this.request.getCameraRequestType() == CameraRequestType.FlyOver) {
            Reference<PTRMapFragment> fragmentRef = CameraController.getMapFragment();
            if (fragmentRef != null) {
                PTRMapFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.onFlyoverFinish();
                }
            }
        }
    }
}
