/*
 * Bridges the Sellaren indoor positioning SDK to React Native: start and stop take a JS promise,
 * hop onto the UI queue thread when needed, and drive one SDK session through the manager, handle
 * and started fields. Each start first runs stop through an internal PromiseImpl, so a new session
 * is built only after the old one is torn down. Once the SDK attaches, the positioning and status
 * listeners turn each callback into a bridge map and emit it to JS as a device event named after
 * that callback.
 */
package app.sellaren

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.sellaren.ips.ApiKey
import com.sellaren.ips.FloorId
import com.sellaren.ips.Heading
import com.sellaren.ips.Location
import com.sellaren.ips.LocationAvailability
import com.sellaren.ips.LocationSource
import com.sellaren.ips.MapKey
import com.sellaren.ips.PositioningApi
import com.sellaren.ips.SellarenIPS
import com.sellaren.ips.SellarenIPSError
import com.sellaren.ips.SellarenIPSHandle
import com.sellaren.ips.SellarenIPSManager
import com.sellaren.ips.SellarenLocationSource
import com.sellaren.ips.exceptions.InvalidApiKeyException
import com.sellaren.ips.mocking.SimpleMockPositioningProvider

import java.util.Date

class SellarenIpsModule(reactContext: ReactContext) {

  /**
   * Declares no members of its own and serves as the source of the mock locations, so they report
   * as NATIVE.
   */
  class NoOpLocationSource : LocationSource

  private val appContext = reactContext.applicationContext
  /**
   * Kept for the thread checks and emitEvent, while the SDK is given the application context.
   */
  private var reactContext = reactContext
  private var manager: SellarenIPSManager? = null
  /**
   * Set only in onAttached and cleared on attachment loss or stop; null means there is no attached
   * SDK to stop or detach.
   */
  private var handle: SellarenIPSHandle? = null
  /**
   * True from the start of initialization until stopSdk or a rejected API key, and guards
   * initializeSdk against building a second manager.
   */
  private var started = false

  // ----------------------------------------
  // PUBLIC API
  // ----------------------------------------

  fun start(
    apiKey: String,
    mapKeys: ReadableArray,
    promise: Promise
  ) {
    // Off the UI queue thread the call is re-posted and this invocation returns; startOnUiThread
    // calls start again, which then takes the path below.
    if (!reactContext.isOnUiQueueThread) {
      reactContext.runOnUiQueueThread {
        startOnUiThread(apiKey, mapKeys, promise)
      }
      return
    }

    // Ensure a clean previous session before starting again.
    stop(
      PromiseImpl(
        {
          // Runs only when the inner stop resolves, which stopSdk does after its teardown; a
          // rejection goes on to the caller's promise.
          startWithMapKeys(apiKey, mapKeys, promise)
        },
        { args -> rejectPromise(promise, args) }
      )
    )
  }

  fun stop(promise: Promise) {
    if (!reactContext.isOnUiQueueThread) {
      reactContext.runOnUiQueueThread {
        stopOnUiThread(promise)
      }
      return
    }

    stopSdk(promise)
  }

  private fun startOnUiThread(apiKey: String, mapKeys: ReadableArray, promise: Promise) {
    start(apiKey, mapKeys, promise)
  }

  private fun startWithMapKeys(
    apiKey: String,
    mapKeys: ReadableArray,
    promise: Promise
  ) {
    val apiKeyValue = ApiKey(apiKey)
    // Entries that are not strings are dropped, so ["a", 1, null] gives [MapKey("a")].
    val mapKeyValues = mapKeys.toArrayList()
      .mapNotNull { it as? String }
      .map { MapKey(it) }

    initializeSdk(apiKeyValue, mapKeyValues, promise)
  }

  private fun rejectPromise(promise: Promise, args: Array<Any?>) {
    // Takes the first rejection argument as the Throwable for the caller's promise.
    promise.reject(args[0] as Throwable)
  }

  private fun initializeSdk(
    apiKey: ApiKey,
    mapKeyValues: List<MapKey>,
    promise: Promise
  ) {
    // An initialization while a session is marked started resolves without touching the SDK.
    if (started) {
      promise.resolve(null)
      return
    }

    // Set before building, so the flag covers the whole setup; the catch below clears it again.
    started = true

    val appLocationSource = NoOpLocationSource()

    val locations = listOf(
      Location(2936.0, 3792.0, FloorId("1234"), 4.5, appLocationSource, Date()),
      Location(2870.486971604036, 3868.76942242534, FloorId("abcd"), 5.4, appLocationSource, Date()),
      Location(2924.0, 3923.0, FloorId("abcd"), 5.4, appLocationSource, Date()),
      Location(2961.92365363094, 3962.504789747535, FloorId("abcd"), 5.4, appLocationSource, Date()),
      Location(2990.0580173315275, 3991.797092035723, FloorId("abcd"), 5.4, appLocationSource, Date()),
    )

    // Mock provider is created but not attached to the manager.
    SimpleMockPositioningProvider(locations, 500L)

    // A key the SDK refuses rejects the promise and leaves no session behind.
    manager = try {
      SellarenIPSManager.Builder(appContext)
        .withApiKey(apiKey)
        .withMapKeys(mapKeyValues)
        .build()
        .also { it.initialize() }
    } catch (e: InvalidApiKeyException) {
      // Reset so a later start with a valid key is not short-circuited by the guard above.
      started = false
      promise.reject(e)
      return
    }

    // manager is non-null here because the failing path returned; listeners are registered only
    // once the SDK hands back its handle.
    manager?.attachHighPerformanceMode(
      appContext,
      object : SellarenIPSManager.AttachCallback() {
        override fun onAttached(sdk: SellarenIPSHandle) {
          handle = sdk
          sdk.positioning().addListener(positioningListener)
          sdk.addStatusListener(statusListener)
          sdk.start()
        }

        override fun onAttachmentLost() {
          handle = null
        }
      }
    )

    // Resolution does not wait for onAttached, so handle may still be null when the JS promise
    // settles.
    promise.resolve(null)
  }

  private fun stopOnUiThread(promise: Promise) {
    stop(promise)
  }

  private fun stopSdk(promise: Promise) {
    // The handle is stopped and detached before the manager is terminated; each call is skipped
    // when its field is null, so stopping an idle module only resets state and resolves.
    handle?.stop()
    handle?.detach()
    manager?.terminate()

    handle = null
    manager = null
    started = false

    promise.resolve(null)
  }

  // ----------------------------------------
  // LISTENERS
  // ----------------------------------------

  private val positioningListener =
    object : PositioningApi.Listener() {

      // A SellarenLocationSource is reported as "SELLAREN" with its map key; any other source is
      // "NATIVE" with a null mapKey. The time is Date.time in epoch milliseconds.
      override fun onLocationUpdated(location: Location) {
        // floorId is null when the location's floorId is null; the nested source map is converted
        // first so the payload holds only bridge types.
        val payload =
          mapOf(
            "floorId" to location.floorId?.value,
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "uncertaintyRadius" to location.uncertaintyRadius,
            "source" to mapOf(
              "type" to if (location.source is SellarenLocationSource) "SELLAREN" else "NATIVE",
              "mapKey" to (location.source as? SellarenLocationSource)?.mapKey?.value
            ).toReadableNativeMap(),
            "time" to location.time.time
          ).toReadableNativeMap()

        emitEvent("onLocationUpdated", payload)
      }

      // time is Date.time in epoch milliseconds, as for locations.
      override fun onHeadingUpdated(heading: Heading) {
        val payload =
          mapOf(
            "angle" to heading.angle,
            "time" to heading.time.time
          ).toReadableNativeMap()

        emitEvent("onHeadingUpdated", payload)
      }

      // Here "type" is the runtime class's simple name, not the "SELLAREN"/"NATIVE" label used
      // above.
      override fun onLocationSourceUpdated(source: LocationSource) {
        val payload =
          mapOf(
            "type" to source::class.java.simpleName,
            "mapKey" to (source as? SellarenLocationSource)?.mapKey?.value
          ).toReadableNativeMap()

        emitEvent("onLocationSourceUpdated", payload)
      }

      override fun onLocationAvailabilityUpdated(
        availability: LocationAvailability
      ) {
        // Availability is sent as its toString text.
        val payload =
          mapOf(
            "locationAvailability" to availability.toString()
          ).toReadableNativeMap()

        emitEvent("onLocationAvailabilityUpdated", payload)
      }
    }

  private val statusListener =
    object : SellarenIPS.StatusListener() {
      override fun onError(error: SellarenIPSError) {
        val payload =
          mapOf(
            "code" to error.errorCode,
            "message" to error.name
          ).toReadableNativeMap()

        emitEvent("onError", payload)
      }
    }

  // ----------------------------------------
  // EVENTS
  // ----------------------------------------

  private fun emitEvent(eventName: String, payload: ReadableNativeMap) {
    // Sent through RCTDeviceEventEmitter, so JS receives it under the event name, which matches
    // the listener callback that produced it.
    reactContext
      .getJSModule(
        DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
      )
      .emit(eventName, payload)
  }

}
