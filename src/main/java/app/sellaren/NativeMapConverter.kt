/*
 * Converts a string-keyed Kotlin map into a React Native bridge map.
 */
package app.sellaren

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableNativeMap

fun Map<String, Any?>.toReadableNativeMap(): ReadableNativeMap {
  return Arguments.makeNativeMap(this)
}
