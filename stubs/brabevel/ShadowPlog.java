/* Stand-in for the core's logger (see BrabevelCoreShadows): writes to android.util.Log. */
package brabevel;

import android.util.Log;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.brabevel.core.nativecore.wrappers.Plog")
public class ShadowPlog {
  // Plog.LogLevel values: VERBOSE 0, DEBUG 1, INFO 2, WARNING 3, ERROR 4
  private static final int[] PRIORITIES = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
  private static volatile int minLevel = 0;

  @Implementation
  protected void LOG(String tag, int lineNumber, String message, int logLevel) {
    if (logLevel < minLevel) {
      return;
    }
    int priority = PRIORITIES[Math.max(0, Math.min(logLevel, PRIORITIES.length - 1))];
    Log.println(priority, "Pointr", tag + " " + message);
  }

  @Implementation
  protected void setLoggerLevel(int level) {
    minLevel = level;
  }
}
