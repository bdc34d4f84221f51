/*
 * Holds one barcode's value and corner points together with the size of the image they were found
 * in. It turns them into JSON holding data, a bounding_region of corner coordinates as fractions
 * of that width and height, and a fixed type of "None".
 */
package com.tortavik.lens.extrahelpers.barcode

import android.graphics.Point
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import com.tortavik.lens.helpers.FloatRounding
import org.json.JSONArray
import org.json.JSONObject

class BarcodeResult(
    private val width: Int,
    private val height: Int,
    val value: String?,
    val corners: Array<Point>
) {
    // Corner coordinates scaled to the image size and rounded to 4 decimals, flattened as x, y pairs
    private fun normalizedCorners(): List<Float> {
        // Reads the first four corners in this order. Each coordinate is divided by the image
        // size, so x 320 in a width of 640 gives 0.5.
        val (ltX, ltY) = corners[0]
        val (rtX, rtY) = corners[1]
        val (rbX, rbY) = corners[2]
        val (lbX, lbY) = corners[3]
        val lt = Pair(FloatRounding.round((ltX.toFloat() / width), 4), FloatRounding.round((ltY.toFloat() / height), 4))
        val rt = Pair(FloatRounding.round((rtX.toFloat() / width), 4), FloatRounding.round((rtY.toFloat() / height), 4))
        val rb = Pair(FloatRounding.round((rbX.toFloat() / width), 4), FloatRounding.round((rbY.toFloat() / height), 4))
        val lb = Pair(FloatRounding.round((lbX.toFloat() / width), 4), FloatRounding.round((lbY.toFloat() / height), 4))
        return listOf(lt.first, lt.second, rt.first, rt.second, rb.first, rb.second, lb.first, lb.second)
    }

    fun toJson(): JSONObject {
        val o = JSONObject()
        // A null value is written as the string "None" rather than left out.
        o.put("data", value ?: "None")
        val array = JSONArray()
        normalizedCorners().forEach {
            array.put(it)
        }
        o.put("bounding_region", array)
        o.put("type", "None")
        return o
    }
}
