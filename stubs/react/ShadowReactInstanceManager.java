/*
 * Stand-in (see ReactStubShadows): the JavaScript runtime (Hermes) is not on this JVM and there is
 * no bundle, so creating the React context in the background starts nothing. The start plays the JS
 * caller instead (com.welvarel.start.JsHost).
 */
package react;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.ReactInstanceManager")
public class ShadowReactInstanceManager {
  @Implementation
  protected void createReactContextInBackground() {
    System.out.println("[stand-in] no JavaScript runtime here: the React context runs no bundle");
  }
}
