/*
 * Registers this library with React Native: createNativeModules supplies one PointrModule and
 * createViewManagers one PTRMapWidgetManager, each built with the given ReactApplicationContext.
 */
package com.jalmerel

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class PointrPackage : ReactPackage {
  override fun createNativeModules(
    reactContext: ReactApplicationContext,
  ): List<NativeModule> = listOf(PointrModule(reactContext))

  override fun createViewManagers(
    reactContext: ReactApplicationContext,
  ): List<ViewManager<*, *>> {
    return listOf(
      PTRMapWidgetManager(reactContext)
    )
  }
}
