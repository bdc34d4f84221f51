/*
 * Stand-in, not the real thing: the native half of the SDK's calculated locations (part of the
 * native core, see brabevel.BrabevelCoreShadows). The map widget's joystick makes one when its view
 * is built; this shadow gives it a native handle so the view can be made. Registered by
 * MapLibreStubShadows.
 */
package brabevelmap;

import com.brabevel.core.util.CppSharedPtr;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.brabevel.core.positioning.model.CalculatedLocation", isInAndroidSdk = false)
public class ShadowCalculatedLocation {
  private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

  @Implementation
  protected static CppSharedPtr createCalculatedLocation0(double lat, double lon, CppSharedPtr site,
      CppSharedPtr building, CppSharedPtr level, int type, int state, double accuracy, double heading,
      double headingAccuracy, int headingAccuracyClass, long timestamp) {
    return CppSharedPtr.create(NEXT_HANDLE.getAndIncrement());
  }
}
