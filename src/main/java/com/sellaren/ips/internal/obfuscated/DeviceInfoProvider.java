/*
 * Builds a device description from the stored device id, the SDK version and product settings, and
 * Android build fields, with the platform fixed to Android.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;
import android.os.Build;

public final class DeviceInfoProvider {
   public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

   public final DeviceInfo buildDeviceInfo(Context context) {
      return new DeviceInfo(getDeviceId(context), SdkConfig.VERSION, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.FINGERPRINT, SdkConfig.PRODUCT, DevicePlatform.ANDROID);
   }

   public static final String getDeviceId(Context context) {
      String deviceId = PreferencesStorage.getInstance(context).getDeviceId();
      // Throws if storage returns a null id, so callers never receive a null string.
      Preconditions.checkNotNullExpressionValue(deviceId, "getInstance(context).deviceId");
      return deviceId;
   }

   private DeviceInfoProvider() {
   }
}
