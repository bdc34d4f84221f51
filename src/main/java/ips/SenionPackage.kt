/*
 * Gives React Native a single native module, a SellarenIPSModule built on the supplied context,
 * and no view managers.
 */
package ips

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.welvarel.SellarenIPSModule

/**
 * Registers the SellarenIPS native module (com.welvarel.SellarenIPSModule); no view managers.
 */
class SenionPackage : ReactPackage {
  /**
   * Each call makes a new module bound to the React context passed in.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(SellarenIPSModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
