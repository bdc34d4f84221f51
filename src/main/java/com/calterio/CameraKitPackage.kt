/*
 * Registers one native module and one view manager from com.rncamerakit with React Native,
 * creating new instances on each call.
 */
package com.calterio

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.rncamerakit.CKCameraManager
import com.rncamerakit.RNCameraKitModule

class CameraKitPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(RNCameraKitModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    // CKCameraManager is built without the context, so reactContext goes unused here.
    return listOf(CKCameraManager())
  }
}
