/*
 * Registers the Robolectric shadows that stand in for hosts the SellarenIPS SDK talks to and this
 * JVM lacks: Google Play services' fused location provider (ShadowFusedLocationProviderClient).
 * Registered through META-INF/services; the client's package is instrumented so that its calls
 * reach the shadow.
 */
package sellaren;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class SellarenShadows implements ShadowProvider {
  @Override
  public void reset(ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {"com.google.android.gms.internal.location"};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Collections.singletonList(new AbstractMap.SimpleImmutableEntry<>(
        ShadowFusedLocationProviderClient.CLIENT, ShadowFusedLocationProviderClient.class.getName()));
  }
}
