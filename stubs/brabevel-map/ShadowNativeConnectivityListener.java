/*
 * Stand-in, not the real thing: the native half of MapLibre's connectivity listener (see
 * MapLibreStubShadows). It keeps no native peer; connectivity changes are accepted and dropped.
 */
package brabevelmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.maplibre.android.net.NativeConnectivityListener", isInAndroidSdk = false)
public class ShadowNativeConnectivityListener {
  @Implementation
  protected void initialize() {}

  @Implementation
  protected void nativeOnConnectivityStateChanged(boolean connected) {}

  @Implementation
  protected void finalize() {}
}
