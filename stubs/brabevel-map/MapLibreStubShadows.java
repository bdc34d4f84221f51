/*
 * Stand-in, not the real thing: MapLibre's renderer is a native library (libmaplibre.so, an Android
 * build) that cannot load on this JVM. These Robolectric shadows stand in for the native side of
 * MapLibre's classes so that the map's Java code can run: the connectivity listener, the render
 * surface, the native map (camera, projection, style), the style's layers and sources, and the
 * offline database. Registered through META-INF/services.
 */
package brabevelmap;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class MapLibreStubShadows implements ShadowProvider {
  @Override
  public void reset(ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {"org.maplibre.android"};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Arrays.asList(
        entry("org.maplibre.android.net.NativeConnectivityListener", ShadowNativeConnectivityListener.class),
        entry("org.maplibre.android.maps.renderer.surfaceview.MapLibreSurfaceView", ShadowMapLibreSurfaceView.class),
        entry("org.maplibre.android.maps.NativeMapView", ShadowNativeMapView.class),
        entry("org.maplibre.android.style.layers.Layer", ShadowLayer.class),
        entry("org.maplibre.android.style.layers.SymbolLayer", ShadowLayer.Symbol.class),
        entry("org.maplibre.android.style.layers.LineLayer", ShadowLayer.Line.class),
        entry("org.maplibre.android.style.layers.FillLayer", ShadowLayer.Fill.class),
        entry("org.maplibre.android.style.layers.FillExtrusionLayer", ShadowLayer.FillExtrusion.class),
        entry("org.maplibre.android.style.layers.CircleLayer", ShadowLayer.Circle.class),
        entry("org.maplibre.android.style.layers.HeatmapLayer", ShadowLayer.Heatmap.class),
        entry("org.maplibre.android.style.layers.BackgroundLayer", ShadowLayer.Background.class),
        entry("org.maplibre.android.location.LocationIndicatorLayer", ShadowLayer.LocationIndicator.class),
        entry("org.maplibre.android.style.sources.Source", ShadowSource.class),
        entry("org.maplibre.android.style.sources.GeoJsonSource", ShadowSource.GeoJson.class),
        entry("org.maplibre.android.offline.OfflineManager", ShadowOfflineManager.class),
        entry("com.brabevel.core.positioning.model.CalculatedLocation", ShadowCalculatedLocation.class));
  }

  private static Map.Entry<String, String> entry(String className, Class<?> shadow) {
    return new AbstractMap.SimpleImmutableEntry<>(className, shadow.getName());
  }
}
