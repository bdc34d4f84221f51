/*
 * Stand-in, not the real thing: the native half of MapLibre's style layers (see
 * MapLibreStubShadows). Each layer keeps its id, source, source layer, zoom range, filter and the
 * layout and paint properties set on it, in Java; the stand-in native map orders the layers by the
 * pointers given out here.
 */
package brabevelmap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "org.maplibre.android.style.layers.Layer", isInAndroidSdk = false)
public class ShadowLayer {
  private static final AtomicLong NEXT_POINTER = new AtomicLong(1);
  private static final Map<Long, Object> POINTERS = new ConcurrentHashMap<>();

  @RealObject protected Object realLayer;
  private String id;
  private String sourceId;
  private String sourceLayer = "";
  private float minZoom = 0, maxZoom = 24;
  private JsonElement filter;
  final Map<String, Object> properties = new HashMap<>();

  @Resetter
  public static void reset() {
    POINTERS.clear();
  }

  /** Gives the layer its id and source, and a pointer the native map knows it by. */
  protected void register(String id, String sourceId) {
    this.id = id;
    this.sourceId = sourceId;
    long pointer = NEXT_POINTER.getAndIncrement();
    POINTERS.put(pointer, realLayer);
    // The pointer is a counter value, unlike MapLibre, whose native initialize sets nativePtr to
    // the address of a native layer; byPointer maps this value back to the Java layer.
    ReflectionHelpers.setField(realLayer, "nativePtr", pointer);
  }

  static Object byPointer(long pointer) {
    return POINTERS.get(pointer);
  }

  static String idOf(Object layer) {
    return ((ShadowLayer) Shadow.extract(layer)).id;
  }

  static String sourceIdOf(Object layer) {
    return ((ShadowLayer) Shadow.extract(layer)).sourceId;
  }

  /**
   * Does nothing, unlike MapLibre's Layer, whose native finalize frees the layer's native peer.
   */
  @Implementation
  protected void finalize() {}

  @Implementation
  protected String nativeGetId() {
    return id;
  }

  @Implementation
  protected String nativeGetSourceId() {
    return sourceId == null ? "" : sourceId;
  }

  @Implementation
  protected Object nativeGetVisibility() {
    Object visibility = properties.get("visibility");
    return visibility == null ? "visible" : visibility;
  }

  @Implementation
  protected void nativeSetLayoutProperty(String name, Object value) {
    properties.put(name, value);
  }

  @Implementation
  protected void nativeSetPaintProperty(String name, Object value) {
    properties.put(name, value);
  }

  @Implementation
  protected void nativeSetFilter(Object[] filter) {
    // Keeps the array as a Gson tree just as given, with no conversion into a native expression as
    // MapLibre's native side does.
    this.filter = new Gson().toJsonTree(filter);
  }

  @Implementation
  protected JsonElement nativeGetFilter() {
    return filter;
  }

  @Implementation
  protected void nativeSetSourceLayer(String sourceLayer) {
    this.sourceLayer = sourceLayer;
  }

  @Implementation
  protected String nativeGetSourceLayer() {
    return sourceLayer;
  }

  @Implementation
  protected float nativeGetMinZoom() {
    return minZoom;
  }

  @Implementation
  protected float nativeGetMaxZoom() {
    return maxZoom;
  }

  @Implementation
  protected void nativeSetMinZoom(float zoom) {
    minZoom = zoom;
  }

  @Implementation
  protected void nativeSetMaxZoom(float zoom) {
    maxZoom = zoom;
  }

  // ---- the layer kinds: each native initialize registers the layer ----

  @Implements(className = "org.maplibre.android.style.layers.SymbolLayer", isInAndroidSdk = false)
  public static class Symbol extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      register(id, sourceId);
    }

    @Implementation
    protected Object nativeGetIconImage() {
      return properties.get("icon-image");
    }

    @Implementation
    protected Object nativeGetIconSize() {
      return properties.get("icon-size");
    }

    @Implementation
    protected Object nativeGetTextSize() {
      return properties.get("text-size");
    }

    @Implementation
    protected Object nativeGetIconAllowOverlap() {
      return properties.get("icon-allow-overlap");
    }
  }

  @Implements(className = "org.maplibre.android.style.layers.LineLayer", isInAndroidSdk = false)
  public static class Line extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      register(id, sourceId);
    }
  }

  @Implements(className = "org.maplibre.android.style.layers.FillLayer", isInAndroidSdk = false)
  public static class Fill extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      register(id, sourceId);
    }
  }

  @Implements(className = "org.maplibre.android.style.layers.FillExtrusionLayer", isInAndroidSdk = false)
  public static class FillExtrusion extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      register(id, sourceId);
    }
  }

  @Implements(className = "org.maplibre.android.style.layers.CircleLayer", isInAndroidSdk = false)
  public static class Circle extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      register(id, sourceId);
    }
  }

  @Implements(className = "org.maplibre.android.style.layers.HeatmapLayer", isInAndroidSdk = false)
  public static class Heatmap extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      register(id, sourceId);
    }
  }

  @Implements(className = "org.maplibre.android.style.layers.BackgroundLayer", isInAndroidSdk = false)
  public static class Background extends ShadowLayer {
    @Implementation
    protected void initialize(String id) {
      register(id, null);
    }
  }

  @Implements(className = "org.maplibre.android.location.LocationIndicatorLayer", isInAndroidSdk = false)
  public static class LocationIndicator extends ShadowLayer {
    @Implementation
    protected void initialize(String id) {
      register(id, null);
    }
  }
}
