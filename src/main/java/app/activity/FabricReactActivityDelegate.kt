package app.activity

import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView

/**
 * ReactActivityDelegate variant that turns the Fabric renderer on or off by the given flag.
 */
class FabricReactActivityDelegate(
  activity: ReactActivity,
  mainComponentName: String,
  private val useFabric: Boolean,
) : ReactActivityDelegate(activity, mainComponentName) {

  /**
   * The root view and isFabricEnabled read the same flag, so the view's renderer and what the
   * delegate reports always agree.
   */
  override fun createRootView(savedInstanceState: Bundle?): ReactRootView {
    val root = ReactRootView(this.context)
    root.setIsFabric(useFabric)
    return root
  }

  override fun isFabricEnabled(): Boolean = useFabric
}
