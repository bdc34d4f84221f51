/*
 * Stand-in, not the real thing: the native half of MapLibre's style sources (see
 * MapLibreStubShadows). A source keeps its id and, for GeoJSON, the features last set on it, which
 * source queries and the stand-in map's rendered-feature queries answer from.
 */
package brabevelmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Geometry;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "org.maplibre.android.style.sources.Source", isInAndroidSdk = false)
public class ShadowSource {
  private static final AtomicLong NEXT_POINTER = new AtomicLong(1);

  @RealObject protected Object realSource;
  private String id;
  protected List<Feature> features = Collections.emptyList();

  protected void register(String id) {
    this.id = id;
    ReflectionHelpers.setField(realSource, "nativePtr", NEXT_POINTER.getAndIncrement());
  }

  static String idOf(Object source) {
    return ((ShadowSource) Shadow.extract(source)).id;
  }

  static List<Feature> featuresOf(Object source) {
    return ((ShadowSource) Shadow.extract(source)).features;
  }

  @Implementation
  protected String nativeGetId() {
    return id;
  }

  @Implements(className = "org.maplibre.android.style.sources.GeoJsonSource", isInAndroidSdk = false)
  public static class GeoJson extends ShadowSource {
    private String url;

    @Implementation
    protected void initialize(String id, Object options) {
      register(id);
    }

    @Implementation
    protected void finalize() {}

    /**
     * Only keeps the URL: nothing is fetched and the features stay as they were, whereas MapLibre
     * loads the GeoJSON from that URL.
     */
    @Implementation
    protected void nativeSetUrl(String url) {
      this.url = url;
    }

    @Implementation
    protected String nativeGetUrl() {
      return url;
    }

    @Implementation
    protected void nativeSetGeoJsonString(String json) {
      FeatureCollection collection = FeatureCollection.fromJson(json);
      features = collection.features() == null ? new ArrayList<>() : new ArrayList<>(collection.features());
    }

    @Implementation
    protected void nativeSetFeatureCollection(FeatureCollection collection) {
      features = collection == null || collection.features() == null ? new ArrayList<>() : new ArrayList<>(collection.features());
    }

    @Implementation
    protected void nativeSetFeature(Feature feature) {
      features = new ArrayList<>(Collections.singletonList(feature));
    }

    @Implementation
    protected void nativeSetGeometry(Geometry geometry) {
      features = new ArrayList<>(Collections.singletonList(Feature.fromGeometry(geometry)));
    }

    /**
     * Ignores the filter and returns every stored feature, whereas MapLibre returns only the
     * features matching it.
     */
    @Implementation
    protected Feature[] querySourceFeatures(Object[] filter) {
      return features.toArray(new Feature[0]);
    }
  }
}
