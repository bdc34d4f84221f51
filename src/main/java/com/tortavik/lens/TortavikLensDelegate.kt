package com.tortavik.lens

import org.json.JSONObject

/**
 * Receives the library's events; register one with TortavikLens.setDelegate.
 */
interface TortavikLensDelegate {
    fun tortavikLensSuccess(json: JSONObject)

    fun tortavikLensUpdate(json: JSONObject)

    fun tortavikLensError(json: JSONObject)

    fun tortavikLensClose(json: JSONObject)
}
