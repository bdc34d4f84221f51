/*
 * Stand-in, not the real thing: the native core of com.brabevel (the library "multiplatform",
 * which implements the `external`/`native` members of about 54 classes) has no binary that runs
 * here. These Robolectric shadows stand in for the native members the program calls: the logger
 * (Plog, which writes to android.util.Log), the core object of Pointr with its start sequence, and
 * the key-value store (kept in SharedPreferences). The core's licence and registration check goes
 * to the vendor's licence server; its stand-in (LicenceServer) always refuses, so Pointr reaches
 * FAILED_VALIDATION. Registered through META-INF/services; the packages of com.brabevel.core are
 * instrumented so that their native methods reach these shadows.
 */
package brabevel;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class BrabevelCoreShadows implements ShadowProvider {
  @Override
  public void reset(ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {"com.brabevel.core"};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Arrays.asList(
        entry("com.brabevel.core.nativecore.wrappers.Plog", ShadowPlog.class),
        entry("com.brabevel.core.management.Pointr", ShadowPointr.class),
        entry("com.brabevel.core.db.InternalKeyValueStore", ShadowInternalKeyValueStore.class));
  }

  private static Map.Entry<String, String> entry(String className, Class<?> shadow) {
    return new AbstractMap.SimpleImmutableEntry<>(className, shadow.getName());
  }
}
