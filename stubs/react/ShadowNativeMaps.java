/*
 * Stand-in, not the real thing: React Native's native maps (WritableNativeMap and the
 * ReadableNativeMap it extends) keep their entries in C++ (libreactnativejni), which does not load
 * on this JVM. The map widget's view manager sends its onMapWidgetDidEndLoading events in such a
 * map; these shadows keep the entries in Java so the event's content reaches the JS side.
 * Registered by ReactStubShadows.
 */
package react;

import com.facebook.react.bridge.ReadableType;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class ShadowNativeMaps {
  @Implements(className = "com.facebook.react.bridge.ReadableNativeMap", isInAndroidSdk = false)
  public static class Readable {
    final Map<String, Object> entries = new LinkedHashMap<>();

    @Implementation
    protected String[] importKeys() {
      return entries.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
      return entries.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
      return entries.values().stream().map(Readable::typeOf).toArray();
    }

    private static ReadableType typeOf(Object value) {
      if (value == null) return ReadableType.Null;
      if (value instanceof Boolean) return ReadableType.Boolean;
      if (value instanceof Number) return ReadableType.Number;
      return ReadableType.String;
    }
  }

  @Implements(className = "com.facebook.react.bridge.WritableNativeMap", isInAndroidSdk = false)
  public static class Writable extends Readable {
    @Implementation
    protected void putBoolean(String key, boolean value) {
      entries.put(key, value);
    }

    @Implementation
    protected void putDouble(String key, double value) {
      entries.put(key, value);
    }

    @Implementation
    protected void putInt(String key, int value) {
      entries.put(key, (double) value);
    }

    @Implementation
    protected void putNull(String key) {
      entries.put(key, null);
    }

    @Implementation
    protected void putString(String key, String value) {
      entries.put(key, value);
    }
  }
}
