/* Stand-in (see ReactStubShadows): SoLoader initialises nothing and loads no native library. */
package react;

import android.content.Context;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {
  @Implementation
  protected static void init(Context context, boolean nativeExopackage) {}

  @Implementation
  protected static void init(Context context, int flags) {}

  @Implementation
  protected static boolean loadLibrary(String shortName) {
    // Fixed true for every name, though nothing is loaded.
    return true;
  }

  @Implementation
  protected static boolean loadLibrary(String shortName, int loadFlags) {
    return true;
  }
}
