/*
 * Stand-in for the core's key-value store (see BrabevelCoreShadows): values are kept in the app's
 * SharedPreferences, so they outlive the Pointr instance as the core's store does.
 */
package brabevel;

import android.content.Context;
import android.content.SharedPreferences;
import com.brabevel.core.util.CppSharedPtr;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.brabevel.core.db.InternalKeyValueStore")
public class ShadowInternalKeyValueStore {
  private static final String COMMON_PREFIX = "common:";

  private static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication()
        .getSharedPreferences("pointr-core-store", Context.MODE_PRIVATE);
  }

  @Implementation
  protected void putValue0(CppSharedPtr ptr, String key, String value) {
    prefs().edit().putString(key, value).apply();
  }

  @Implementation
  protected String getValue0(CppSharedPtr ptr, String key) {
    return prefs().getString(key, null);
  }

  @Implementation
  protected void putCommonStringValue0(CppSharedPtr ptr, String key, String value) {
    prefs().edit().putString(COMMON_PREFIX + key, value).apply();
  }

  @Implementation
  protected String getCommonStringValue0(CppSharedPtr ptr, String key) {
    return prefs().getString(COMMON_PREFIX + key, null);
  }

  @Implementation
  protected void putCommonDoubleValue0(CppSharedPtr ptr, String key, double value) {
    prefs().edit().putString(COMMON_PREFIX + key, Double.toString(value)).apply();
  }

  @Implementation
  protected double getCommonDoubleValue0(CppSharedPtr ptr, String key, double defaultValue) {
    String value = prefs().getString(COMMON_PREFIX + key, null);
    return value == null ? defaultValue : Double.parseDouble(value);
  }

  @Implementation
  protected void deleteValue0(CppSharedPtr ptr, String key) {
    prefs().edit().remove(key).remove(COMMON_PREFIX + key).apply();
  }
}
