/*
 * Stand-in, not the real thing: MapLibre's renderer is a native library (libmaplibre.so, an Android
 * build) that cannot load on this JVM. These Robolectric shadows stand in for the native side of
 * MapLibre's classes so that the map's Java code can run: so far the connectivity listener that
 * MapLibre.getInstance() creates. Registered through META-INF/services.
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
        entry("org.maplibre.android.net.NativeConnectivityListener", ShadowNativeConnectivityListener.class));
  }

  private static Map.Entry<String, String> entry(String className, Class<?> shadow) {
    return new AbstractMap.SimpleImmutableEntry<>(className, shadow.getName());
  }
}
