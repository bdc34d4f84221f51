/*
 * Stand-in, not the real thing: the native map of MapLibre (see MapLibreStubShadows). It renders
 * nothing; it keeps the map's state in Java so the map's Java side runs: the camera (centre, zoom,
 * bearing, pitch, zoom range, view size) with a Web Mercator projection for screen points, the
 * style (URL or JSON, its layers in order, its sources and images), and the map's callbacks (style
 * and map loaded, camera changes) posted on the main looper as the native map reports them.
 * Camera animations end at once.
 */
package brabevelmap;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.ProjectedMeters;
import org.maplibre.android.maps.Image;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "org.maplibre.android.maps.NativeMapView", isInAndroidSdk = false)
public class ShadowNativeMapView {
  private static final double TILE_SIZE = 512;
  private static final double EARTH_CIRCUMFERENCE = 40075016.686;

  @RealObject private Object realMap;
  private final Handler main = new Handler(Looper.getMainLooper());

  private double lat, lon, zoom, bearing, pitch;
  private double minZoom = 0, maxZoom = 25.5, minPitch = 0, maxPitch = 60;
  private double width = 1, height = 1;
  private String styleUrl = "", styleJson = "";
  private boolean loaded;
  private final List<Layer> layers = new ArrayList<>();
  private final Map<String, Source> sources = new HashMap<>();
  private final Map<String, Bitmap> images = new HashMap<>();

  @Implementation
  protected void nativeInitialize(Object map, Object fileSource, Object renderer, float pixelRatio, boolean crossSourceCollisions) {}

  @Implementation
  protected void nativeDestroy() {}

  @Implementation
  protected void nativeResizeView(int width, int height) {
    this.width = Math.max(width, 1);
    this.height = Math.max(height, 1);
  }

  // ---- style ----

  @Implementation
  protected void nativeSetStyleUrl(String url) {
    styleUrl = url;
    styleJson = "";
    loadStyle();
  }

  @Implementation
  protected String nativeGetStyleUrl() {
    return styleUrl;
  }

  @Implementation
  protected void nativeSetStyleJson(String json) {
    styleJson = json;
    styleUrl = "";
    loadStyle();
  }

  @Implementation
  protected String nativeGetStyleJson() {
    return styleJson;
  }

  // A new style starts empty; the map hears that it loaded, then that the map finished loading.
  private void loadStyle() {
    layers.clear();
    sources.clear();
    images.clear();
    loaded = false;
    main.post(() -> {
      notify("onWillStartLoadingMap");
      notify("onDidFinishLoadingStyle");
      loaded = true;
      notify("onDidFinishLoadingMap");
      ReflectionHelpers.callInstanceMethod(realMap, "onDidFinishRenderingMap",
          ReflectionHelpers.ClassParameter.from(boolean.class, true));
      notify("onDidBecomeIdle");
    });
  }

  @Implementation
  protected boolean nativeIsFullyLoaded() {
    return loaded;
  }

  @Implementation
  protected Layer[] nativeGetLayers() {
    return layers.toArray(new Layer[0]);
  }

  @Implementation
  protected Layer nativeGetLayer(String id) {
    for (Layer layer : layers) {
      if (id.equals(ShadowLayer.idOf(layer))) return layer;
    }
    return null;
  }

  @Implementation
  protected void nativeAddLayer(long layerPtr, String before) {
    Layer layer = (Layer) ShadowLayer.byPointer(layerPtr);
    int index = before == null ? -1 : indexOf(before);
    insert(layer, index < 0 ? layers.size() : index);
  }

  @Implementation
  protected void nativeAddLayerAbove(long layerPtr, String above) {
    Layer layer = (Layer) ShadowLayer.byPointer(layerPtr);
    int index = indexOf(above);
    insert(layer, index < 0 ? layers.size() : index + 1);
  }

  @Implementation
  protected void nativeAddLayerAt(long layerPtr, int index) {
    insert((Layer) ShadowLayer.byPointer(layerPtr), Math.max(0, Math.min(index, layers.size())));
  }

  /**
   * A layer object already in the list is moved to the new index here, whereas MapLibre refuses to
   * add a layer whose id is already in the style.
   */
  private void insert(Layer layer, int index) {
    if (layer == null) return;
    layers.remove(layer);
    layers.add(Math.min(index, layers.size()), layer);
  }

  private int indexOf(String id) {
    for (int i = 0; i < layers.size(); i++) {
      if (id.equals(ShadowLayer.idOf(layers.get(i)))) return i;
    }
    return -1;
  }

  @Implementation
  protected boolean nativeRemoveLayer(long layerPtr) {
    return layers.remove(ShadowLayer.byPointer(layerPtr));
  }

  @Implementation
  protected boolean nativeRemoveLayerAt(int index) {
    if (index < 0 || index >= layers.size()) return false;
    layers.remove(index);
    return true;
  }

  @Implementation
  protected Source[] nativeGetSources() {
    return sources.values().toArray(new Source[0]);
  }

  @Implementation
  protected Source nativeGetSource(String id) {
    return sources.get(id);
  }

  @Implementation
  protected void nativeAddSource(Source source, long sourcePtr) {
    // A source whose id is already present replaces the old one here, where MapLibre throws
    // CannotAddSourceException.
    sources.put(ShadowSource.idOf(source), source);
  }

  @Implementation
  protected boolean nativeRemoveSource(Source source, long sourcePtr) {
    return sources.remove(ShadowSource.idOf(source)) != null;
  }

  @Implementation
  protected void nativeAddImage(String name, Bitmap bitmap, float scale, boolean sdf) {
    images.put(name, bitmap);
  }

  @Implementation
  protected void nativeAddImages(Image[] list) {
    // The Image's bitmap is not kept: each name maps to null, so nativeGetImage returns null for
    // images added this way, unlike MapLibre, which stores the image.
    for (Image image : list) {
      String name = ReflectionHelpers.getField(image, "name");
      images.put(name, null);
    }
  }

  @Implementation
  protected void nativeRemoveImage(String name) {
    images.remove(name);
  }

  @Implementation
  protected Bitmap nativeGetImage(String name) {
    return images.get(name);
  }

  /**
   * The features of the queried layers' GeoJSON sources whose points fall inside the box.
   */
  @Implementation
  protected Feature[] nativeQueryRenderedFeaturesForBox(float left, float top, float right, float bottom, String[] layerIds, Object[] filter) {
    List<Feature> out = new ArrayList<>();
    for (Layer layer : layers) {
      String id = ShadowLayer.idOf(layer);
      if (layerIds != null && layerIds.length > 0 && !java.util.Arrays.asList(layerIds).contains(id)) continue;
      Source source = sources.get(ShadowLayer.sourceIdOf(layer));
      if (source == null) continue;
      for (Feature feature : ShadowSource.featuresOf(source)) {
        if (!(feature.geometry() instanceof org.maplibre.geojson.Point)) continue;
        org.maplibre.geojson.Point point = (org.maplibre.geojson.Point) feature.geometry();
        PointF screen = nativePixelForLatLng(point.latitude(), point.longitude());
        if (screen.x >= left && screen.x <= right && screen.y >= top && screen.y <= bottom) out.add(feature);
      }
    }
    return out.toArray(new Feature[0]);
  }

  @Implementation
  protected Feature[] nativeQueryRenderedFeaturesForPoint(float x, float y, String[] layerIds, Object[] filter) {
    return nativeQueryRenderedFeaturesForBox(x - 10, y - 10, x + 10, y + 10, layerIds, filter);
  }

  // ---- camera ----

  @Implementation
  protected CameraPosition nativeGetCameraPosition() {
    // Padding is always reported as zero here, while MapLibre reports the padding the camera was
    // last set with.
    return new CameraPosition(new LatLng(lat, lon), zoom, pitch, bearing, new double[] {0, 0, 0, 0});
  }

  @Implementation
  protected void nativeJumpTo(double bearing, double lat, double lon, double pitch, double zoom, double[] padding) {
    moveCamera(bearing, lat, lon, pitch, zoom, false);
  }

  @Implementation
  protected void nativeEaseTo(double bearing, double lat, double lon, long duration, double pitch, double zoom, double[] padding, boolean easing) {
    moveCamera(bearing, lat, lon, pitch, zoom, true);
  }

  @Implementation
  protected void nativeFlyTo(double bearing, double lat, double lon, long duration, double pitch, double zoom, double[] padding) {
    moveCamera(bearing, lat, lon, pitch, zoom, true);
  }

  // NaN, and -1 for bearing, pitch and zoom (a camera update's "unchanged"), leave a value as it is.
  private void moveCamera(double bearing, double lat, double lon, double pitch, double zoom, boolean animated) {
    if (bearing == -1) bearing = Double.NaN;
    if (pitch == -1) pitch = Double.NaN;
    if (zoom == -1) zoom = Double.NaN;
    notify("onCameraWillChange", animated);
    if (!Double.isNaN(bearing)) this.bearing = bearing;
    if (!Double.isNaN(lat)) this.lat = clampLat(lat);
    if (!Double.isNaN(lon)) this.lon = lon;
    if (!Double.isNaN(pitch)) this.pitch = Math.max(minPitch, Math.min(maxPitch, pitch));
    if (!Double.isNaN(zoom)) this.zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    notify("onCameraIsChanging");
    notify("onCameraDidChange", animated);
  }

  @Implementation
  protected void nativeCancelTransitions() {}

  @Implementation
  protected void nativeSetGestureInProgress(boolean inProgress) {}

  @Implementation
  protected void nativeMoveBy(double dx, double dy, long duration) {
    PointF centre = nativePixelForLatLng(lat, lon);
    LatLng target = nativeLatLngForPixel((float) (centre.x - dx), (float) (centre.y - dy));
    moveCamera(Double.NaN, target.getLatitude(), target.getLongitude(), Double.NaN, Double.NaN, duration > 0);
  }

  @Implementation
  protected void nativeSetLatLng(double lat, double lon, double[] padding, long duration) {
    moveCamera(Double.NaN, lat, lon, Double.NaN, Double.NaN, duration > 0);
  }

  @Implementation
  protected LatLng nativeGetLatLng() {
    return new LatLng(lat, lon);
  }

  /**
   * The bounds are dropped, so the camera is not kept inside them as MapLibre keeps it.
   */
  @Implementation
  protected void nativeSetLatLngBounds(LatLngBounds bounds) {}

  @Implementation
  protected void nativeResetPosition() {
    moveCamera(0, 0, 0, 0, 0, false);
  }

  @Implementation
  protected double nativeGetPitch() {
    return pitch;
  }

  @Implementation
  protected void nativeSetPitch(double pitch, long duration) {
    moveCamera(Double.NaN, Double.NaN, Double.NaN, pitch, Double.NaN, duration > 0);
  }

  @Implementation
  protected void nativeSetZoom(double zoom, double cx, double cy, long duration) {
    moveCamera(Double.NaN, Double.NaN, Double.NaN, Double.NaN, zoom, duration > 0);
  }

  @Implementation
  protected double nativeGetZoom() {
    return zoom;
  }

  @Implementation
  protected void nativeResetZoom() {
    nativeSetZoom(0, 0, 0, 0);
  }

  @Implementation
  protected void nativeSetMinZoom(double zoom) {
    minZoom = zoom;
  }

  @Implementation
  protected double nativeGetMinZoom() {
    return minZoom;
  }

  @Implementation
  protected void nativeSetMaxZoom(double zoom) {
    maxZoom = zoom;
  }

  @Implementation
  protected double nativeGetMaxZoom() {
    return maxZoom;
  }

  @Implementation
  protected void nativeSetMinPitch(double pitch) {
    minPitch = pitch;
  }

  @Implementation
  protected double nativeGetMinPitch() {
    return minPitch;
  }

  @Implementation
  protected void nativeSetMaxPitch(double pitch) {
    maxPitch = pitch;
  }

  @Implementation
  protected double nativeGetMaxPitch() {
    return maxPitch;
  }

  @Implementation
  protected void nativeRotateBy(double sx, double sy, double ex, double ey, long duration) {
    double start = Math.toDegrees(Math.atan2(sy - height / 2, sx - width / 2));
    double end = Math.toDegrees(Math.atan2(ey - height / 2, ex - width / 2));
    nativeSetBearing(bearing - (end - start), duration);
  }

  @Implementation
  protected void nativeSetBearing(double degrees, long duration) {
    moveCamera(((degrees % 360) + 360) % 360, Double.NaN, Double.NaN, Double.NaN, Double.NaN, duration > 0);
  }

  @Implementation
  protected void nativeSetBearingXY(double degrees, double cx, double cy, long duration) {
    nativeSetBearing(degrees, duration);
  }

  @Implementation
  protected double nativeGetBearing() {
    return bearing;
  }

  @Implementation
  protected void nativeResetNorth() {
    nativeSetBearing(0, 0);
  }

  @Implementation
  protected CameraPosition nativeGetCameraForLatLngBounds(LatLngBounds bounds, double top, double left, double bottom, double right, double bearing, double pitch) {
    double west = worldX(bounds.getLonWest(), 0), east = worldX(bounds.getLonEast(), 0);
    double north = worldY(bounds.getLatNorth(), 0), south = worldY(bounds.getLatSouth(), 0);
    double spanX = Math.max(Math.abs(east - west), 1e-9), spanY = Math.max(Math.abs(south - north), 1e-9);
    double fitX = Math.max(width - left - right, 1) / spanX, fitY = Math.max(height - top - bottom, 1) / spanY;
    double fitZoom = Math.max(minZoom, Math.min(maxZoom, Math.log(Math.min(fitX, fitY)) / Math.log(2)));
    LatLng centre = bounds.getCenter();
    return new CameraPosition(centre, fitZoom, pitch, bearing, new double[] {0, 0, 0, 0});
  }

  // ---- projection (Web Mercator, 512-pixel tiles, screen rotated by the bearing) ----

  private static double clampLat(double lat) {
    return Math.max(-85.051128, Math.min(85.051128, lat));
  }

  private static double worldX(double lon, double zoom) {
    return (lon + 180) / 360 * TILE_SIZE * Math.pow(2, zoom);
  }

  private static double worldY(double lat, double zoom) {
    double phi = Math.toRadians(clampLat(lat));
    return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * TILE_SIZE * Math.pow(2, zoom);
  }

  @Implementation
  protected PointF nativePixelForLatLng(double lat, double lon) {
    double dx = worldX(lon, zoom) - worldX(this.lon, zoom);
    double dy = worldY(lat, zoom) - worldY(this.lat, zoom);
    double angle = Math.toRadians(-bearing);
    double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
    double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
    return new PointF((float) (width / 2 + rx), (float) (height / 2 + ry));
  }

  @Implementation
  protected LatLng nativeLatLngForPixel(float x, float y) {
    double angle = Math.toRadians(bearing);
    double rx = x - width / 2, ry = y - height / 2;
    double dx = rx * Math.cos(angle) - ry * Math.sin(angle);
    double dy = rx * Math.sin(angle) + ry * Math.cos(angle);
    double size = TILE_SIZE * Math.pow(2, zoom);
    double wx = worldX(this.lon, zoom) + dx, wy = worldY(this.lat, zoom) + dy;
    double lon = wx / size * 360 - 180;
    double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
    return new LatLng(lat, lon);
  }

  @Implementation
  protected void nativePixelsForLatLngs(double[] input, double[] output, float pixelRatio) {
    for (int i = 0; i + 1 < input.length; i += 2) {
      PointF p = nativePixelForLatLng(input[i], input[i + 1]);
      output[i] = p.x * pixelRatio;
      output[i + 1] = p.y * pixelRatio;
    }
  }

  @Implementation
  protected void nativeLatLngsForPixels(double[] input, double[] output, float pixelRatio) {
    for (int i = 0; i + 1 < input.length; i += 2) {
      LatLng l = nativeLatLngForPixel((float) (input[i] / pixelRatio), (float) (input[i + 1] / pixelRatio));
      output[i] = l.getLatitude();
      output[i + 1] = l.getLongitude();
    }
  }

  /** Fills north, east, south, west of the visible area. */
  @Implementation
  protected void nativeGetVisibleCoordinateBounds(double[] output) {
    double north = -90, south = 90, east = -180, west = 180;
    float[][] corners = {{0, 0}, {(float) width, 0}, {0, (float) height}, {(float) width, (float) height}};
    for (float[] c : corners) {
      LatLng l = nativeLatLngForPixel(c[0], c[1]);
      north = Math.max(north, l.getLatitude());
      south = Math.min(south, l.getLatitude());
      east = Math.max(east, l.getLongitude());
      west = Math.min(west, l.getLongitude());
    }
    output[0] = north;
    output[1] = east;
    output[2] = south;
    output[3] = west;
  }

  @Implementation
  protected double nativeGetMetersPerPixelAtLatitude(double lat, double zoom) {
    return Math.cos(Math.toRadians(lat)) * EARTH_CIRCUMFERENCE / (TILE_SIZE * Math.pow(2, zoom));
  }

  @Implementation
  protected ProjectedMeters nativeProjectedMetersForLatLng(double lat, double lon) {
    double r = EARTH_CIRCUMFERENCE / (2 * Math.PI);
    return new ProjectedMeters(r * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clampLat(lat)) / 2)), r * Math.toRadians(lon));
  }

  @Implementation
  protected LatLng nativeLatLngForProjectedMeters(double northing, double easting) {
    double r = EARTH_CIRCUMFERENCE / (2 * Math.PI);
    return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(northing / r)) - Math.PI / 2), Math.toDegrees(easting / r));
  }

  @Implementation
  protected void nativeSetVisibleCoordinateBounds(LatLng[] coordinates, RectF padding, double direction, long duration) {
    if (coordinates.length == 0) return;
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (LatLng c : coordinates) builder.include(c);
    if (coordinates.length == 1) {
      moveCamera(direction, coordinates[0].getLatitude(), coordinates[0].getLongitude(), Double.NaN, Double.NaN, duration > 0);
      return;
    }
    CameraPosition camera = nativeGetCameraForLatLngBounds(builder.build(), padding.top, padding.left, padding.bottom, padding.right, direction, pitch);
    moveCamera(direction, camera.target.getLatitude(), camera.target.getLongitude(), Double.NaN, camera.zoom, duration > 0);
  }

  private void notify(String method) {
    ReflectionHelpers.callInstanceMethod(realMap, method);
  }

  private void notify(String method, boolean value) {
    ReflectionHelpers.callInstanceMethod(realMap, method, ReflectionHelpers.ClassParameter.from(boolean.class, value));
  }
}
