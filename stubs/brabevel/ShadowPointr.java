/*
 * Stand-in for the core object behind Pointr (see BrabevelCoreShadows). start0 runs the core's
 * start sequence: VALIDATING, then the licence check against LicenceServer, which refuses, so the
 * core reports FAILED_VALIDATION; stop0 reports OFF. Each state goes to Pointr.onStateUpdated, as
 * the core's callback would.
 */
package brabevel;

import android.util.Log;
import com.brabevel.core.management.models.PointrParams;
import com.brabevel.core.util.CppSharedPtr;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.brabevel.core.management.Pointr")
public class ShadowPointr {
  // State values of Pointr.State
  private static final int FAILED_VALIDATION = -4;
  private static final int OFF = 0;
  private static final int VALIDATING = 1;

  private static final AtomicLong handles = new AtomicLong(1);
  private static final Map<Long, PointrParams> cores = new java.util.concurrent.ConcurrentHashMap<>();

  @RealObject private Object realPointr;

  @Implementation
  protected static CppSharedPtr createCppPointrObject0(PointrParams params) {
    long handle = handles.getAndIncrement();
    cores.put(handle, params);
    return CppSharedPtr.create(handle);
  }

  @Implementation
  protected void start0(CppSharedPtr nativeRef) {
    PointrParams params = cores.get(nativeRef.get());
    report(VALIDATING);
    String licenceKey = params.getEnvironmentLicenseKeyMap().get(params.getEnvironment());
    if (!LicenceServer.validate(params.getClientIntIdentifier(), licenceKey)) {
      Log.e("Pointr", "core: licence refused for client " + params.getClientIntIdentifier());
      report(FAILED_VALIDATION);
    }
  }

  @Implementation
  protected void stop0(CppSharedPtr nativeRef) {
    report(OFF);
  }

  @Implementation
  protected void onPermissionGranted0(CppSharedPtr nativeRef) {
    Log.v("Pointr", "core: permission granted");
  }

  @Implementation
  protected CppSharedPtr getKeyValueStore0(CppSharedPtr nativeRef) {
    return nativeRef;
  }

  private void report(int state) {
    ReflectionHelpers.callInstanceMethod(
        realPointr, "onStateUpdated", ClassParameter.from(int.class, state));
  }
}
