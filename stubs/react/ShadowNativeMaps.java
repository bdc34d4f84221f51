/*
 * Stand-in, not the real thing: React Native's native maps and arrays (WritableNativeMap and
 * WritableNativeArray, and the ReadableNativeMap and ReadableNativeArray they extend) keep their
 * entries in C++ (libreactnativejni), which does not load on this JVM. The map widget's view manager
 * sends its events in such a map, and SellarenIPS's module its events made by Arguments.makeNativeMap,
 * nested maps included (a location's "source"). These shadows keep the entries in Java, nested maps
 * and arrays as they were put, and hand them back to React Native's own getters, getType, toHashMap
 * and toArrayList, so the events' content reaches the JS side. Registered by ReactStubShadows.
 */
package react;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

    static ReadableType typeOf(Object value) {
      if (value == null) return ReadableType.Null;
      if (value instanceof Boolean) return ReadableType.Boolean;
      if (value instanceof Number) return ReadableType.Number;
      if (value instanceof ReadableNativeMap) return ReadableType.Map;
      if (value instanceof ReadableNativeArray) return ReadableType.Array;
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

    @Implementation
    protected void putNativeMap(String key, ReadableNativeMap value) {
      entries.put(key, value);
    }

    @Implementation
    protected void putNativeArray(String key, ReadableNativeArray value) {
      entries.put(key, value);
    }
  }

  @Implements(className = "com.facebook.react.bridge.ReadableNativeArray", isInAndroidSdk = false)
  public static class ReadableArray {
    final List<Object> items = new ArrayList<>();

    @Implementation
    protected Object[] importArray() {
      return items.toArray();
    }

    @Implementation
    protected Object[] importTypeArray() {
      return items.stream().map(Readable::typeOf).toArray();
    }
  }

  @Implements(className = "com.facebook.react.bridge.WritableNativeArray", isInAndroidSdk = false)
  public static class WritableArray extends ReadableArray {
    @Implementation
    protected void pushNull() {
      items.add(null);
    }

    @Implementation
    protected void pushBoolean(boolean value) {
      items.add(value);
    }

    @Implementation
    protected void pushDouble(double value) {
      items.add(value);
    }

    @Implementation
    protected void pushInt(int value) {
      items.add((double) value);
    }

    @Implementation
    protected void pushString(String value) {
      items.add(value);
    }

    @Implementation
    protected void pushNativeArray(ReadableNativeArray value) {
      items.add(value);
    }

    @Implementation
    protected void pushNativeMap(ReadableNativeMap value) {
      items.add(value);
    }
  }
}
