/*
 * Stand-in, not the real thing: React Native's native side (SoLoader's .so loading, the Hermes
 * JavaScript runtime and its JNI bridge) cannot load on this JVM, and the JS bundle is not part of the
 * project. These Robolectric shadows let the app start under Robolectric: SoLoader loads nothing,
 * the ReactInstanceManager starts no JavaScript runtime, Arguments builds Java-only maps and
 * arrays instead of native ones, and the native maps and arrays keep their entries in Java
 * (ShadowNativeMaps). Registered through META-INF/services.
 */
package react;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class ReactStubShadows implements ShadowProvider {
  @Override
  public void reset(ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {"com.facebook.soloader", "com.facebook.react"};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Arrays.asList(
        entry("com.facebook.soloader.SoLoader", ShadowSoLoader.class),
        entry("com.facebook.react.ReactInstanceManager", ShadowReactInstanceManager.class),
        entry("com.facebook.react.bridge.Arguments", ShadowArguments.class),
        entry("com.facebook.react.bridge.ReadableNativeMap", ShadowNativeMaps.Readable.class),
        entry("com.facebook.react.bridge.WritableNativeMap", ShadowNativeMaps.Writable.class),
        entry("com.facebook.react.bridge.ReadableNativeArray", ShadowNativeMaps.ReadableArray.class),
        entry("com.facebook.react.bridge.WritableNativeArray", ShadowNativeMaps.WritableArray.class));
  }

  private static Map.Entry<String, String> entry(String className, Class<?> shadow) {
    return new AbstractMap.SimpleImmutableEntry<>(className, shadow.getName());
  }
}
