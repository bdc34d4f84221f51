/*
 * A payload subclass whose constructor only sets the inherited name field to a fixed SDK label.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidSdkConfig extends EventPayload {
   public AndroidSdkConfig() {
      super();
      this.name = "example-android-sdk";
   }
}
