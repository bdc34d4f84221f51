/*
 * Stand-in, not the real thing: the native offline database of MapLibre (see MapLibreStubShadows).
 * It stores no tiles, since there is no tile server to download from: it lists no offline
 * regions, and a request to create one is answered with an error.
 */
package brabevelmap;

import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.maplibre.android.offline.OfflineManager", isInAndroidSdk = false)
public class ShadowOfflineManager {
  @Implementation
  protected void initialize(Object fileSource) {}

  @Implementation
  protected void finalize() {}

  @Implementation
  protected void listOfflineRegions(Object fileSource, OfflineManager.ListOfflineRegionsCallback callback) {
    callback.onList(new OfflineRegion[0]);
  }

  @Implementation
  protected void createOfflineRegion(Object fileSource, Object definition, byte[] metadata, OfflineManager.CreateOfflineRegionCallback callback) {
    callback.onError("offline regions are not kept by the map stand-in");
  }
}
