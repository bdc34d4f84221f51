package com.welvarel

import app.activity.FabricReactActivityDelegate
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main JavaScript component.
   */
  override fun getMainComponentName(): String = "dubaimall"

  /**
   * Returns the [ReactActivityDelegate] for this activity, created with
   * the [DefaultNewArchitectureEntryPoint.fabricEnabled] flag.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      FabricReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  /**
   * Passing null makes the superclass start as on a fresh launch, even after the system recreates
   * the activity.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // The saved instance state is deliberately not restored.
    super.onCreate(null)
  }
}
