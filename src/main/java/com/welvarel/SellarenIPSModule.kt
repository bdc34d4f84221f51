/*
 * Registers a JS native module named "SellarenIPS". Its start and stop calls forward to a single
 * wrapper created with the React context. When the catalyst instance is destroyed, the wrapper is
 * stopped.
 */
package com.welvarel

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import app.sellaren.SellarenIpsModule

class SellarenIPSModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private var sellarenIPSWrapper: SellarenIpsModule = SellarenIpsModule(
        reactContext
    )

    override fun getName(): String {
        return "SellarenIPS"
    }

    override fun onCatalystInstanceDestroy() {
        // The empty resolve and reject callbacks discard the outcome, because no JS caller awaits
        // a stop issued during teardown.
        sellarenIPSWrapper.stop(PromiseImpl(
            {},
            {}
        ))
    }

    @ReactMethod
    fun start(apiKey: String, mapKeys: ReadableArray, promise: Promise) {
        sellarenIPSWrapper.start(apiKey, mapKeys, promise)
    }

    @ReactMethod
    fun stop(promise: Promise) {
        sellarenIPSWrapper.stop(promise)
    }
}
