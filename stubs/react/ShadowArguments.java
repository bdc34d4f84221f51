/* Stand-in (see ReactStubShadows): maps and arrays for JS are Java-only, not native-backed. */
package react;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.bridge.Arguments")
public class ShadowArguments {
  @Implementation
  protected static WritableMap createMap() {
    // The real Arguments.createMap gives a WritableNativeMap; this gives a JavaOnlyMap.
    return new JavaOnlyMap();
  }

  @Implementation
  protected static WritableArray createArray() {
    return new JavaOnlyArray();
  }
}
