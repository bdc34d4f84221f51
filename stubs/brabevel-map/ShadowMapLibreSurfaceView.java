/*
 * Stand-in, not the real thing: MapLibre draws on a GL surface from its own render thread, which
 * Robolectric has neither. This shadow of the map's surface view keeps no thread: once a renderer
 * is set, the surface counts as created (the renderer's onSurfaceCreated / onSurfaceChanged run
 * on the main looper, which starts the map), and queued renderer events run on the main looper.
 * Nothing is drawn.
 */
package brabevelmap;

import android.os.Handler;
import android.os.Looper;
import org.maplibre.android.maps.renderer.MapRenderer;
import org.maplibre.android.maps.renderer.surfaceview.SurfaceViewMapRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(
    className = "org.maplibre.android.maps.renderer.surfaceview.MapLibreSurfaceView",
    isInAndroidSdk = false)
public class ShadowMapLibreSurfaceView extends org.robolectric.shadows.ShadowSurfaceView {
  @RealObject private android.view.SurfaceView realView;
  private final Handler main = new Handler(Looper.getMainLooper());
  private SurfaceViewMapRenderer renderer;
  private MapRenderer.RenderingRefreshMode refreshMode = MapRenderer.RenderingRefreshMode.WHEN_DIRTY;

  @Implementation
  protected void setRenderer(SurfaceViewMapRenderer renderer) {
    this.renderer = renderer;
    main.post(() -> {
      renderer.onSurfaceCreated(null);
      int width = Math.max(realView.getWidth(), 1);
      int height = Math.max(realView.getHeight(), 1);
      renderer.onSurfaceChanged(width, height);
    });
  }

  @Implementation
  protected void requestRender() {}

  @Implementation
  protected void setRenderingRefreshMode(MapRenderer.RenderingRefreshMode mode) {
    refreshMode = mode;
  }

  @Implementation
  protected MapRenderer.RenderingRefreshMode getRenderingRefreshMode() {
    return refreshMode;
  }

  @Implementation
  protected void queueEvent(Runnable event) {
    main.post(event);
  }

  @Implementation
  protected void waitForEmpty() {}

  @Implementation
  protected void onPause() {}

  @Implementation
  protected void onResume() {}
}
