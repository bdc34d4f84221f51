/*
 * Builds JSON with org.json for detected documents. Corner lists are grouped by fours into integer
 * point objects. Metadata is returned as a string with the source and output sizes, a crop flag
 * and the corners. A size becomes a width/height object.
 */
package com.tortavik.lens.extrahelpers

import org.json.JSONArray
import org.json.JSONObject
import org.opencv.core.Point
import org.opencv.core.Size

object Parser {
    fun parseCoords(corners: ArrayList<Point>): JSONArray {
        val parsedCoords = JSONArray()
        val coords: MutableList<Point> = ArrayList()
        corners.forEachIndexed { index, corner ->
            coords.add(corner)
            // One array is written per complete group of four, so 9 points give two arrays and the
            // ninth point is never written; toInt truncates, so 12.9 becomes 12.
            if ((index + 1) % 4 == 0) {
                val currentCoords = JSONArray()
                coords.forEach { coords ->
                    val eachCoord = JSONObject()
                    eachCoord.put("x", coords.x.toInt())
                    eachCoord.put("y", coords.y.toInt())
                    currentCoords.put(eachCoord)
                }
                parsedCoords.put(currentCoords)
                coords.clear()
            }
        }
        return parsedCoords
    }

    fun parseDocumentMeta(
        sourceWidth: Int,
        sourceHeight: Int,
        width: Int,
        height: Int,
        cornerPoints: ArrayList<Point>?
    ): String {
        val documentMeta = JSONObject()
        documentMeta.put("source_height", sourceHeight)
        documentMeta.put("source_width", sourceWidth)
        documentMeta.put("height", height)
        documentMeta.put("width", width)
        // True only for a non-null, non-empty list. In that case document_corners holds one nested
        // array of [x, y] doubles, e.g. [[[1.0,2.0],[3.0,4.0]]], and otherwise it is an empty
        // array.
        documentMeta.put("is_cropped", cornerPoints.isNullOrEmpty().not())
        val documentCornersArray = JSONArray()
        if (cornerPoints.isNullOrEmpty().not()) {
            val documentCorners = JSONArray()
            cornerPoints?.forEach { eachCorner ->
                val point = JSONArray(listOf(eachCorner.x, eachCorner.y))
                documentCorners.put(point)
            }
            documentCornersArray.put(documentCorners)
        }
        documentMeta.put("document_corners", documentCornersArray)
        return documentMeta.toString()
    }
    fun parseSize(size: Size): JSONObject {
        val sizeObj = JSONObject()
        // Both sides are truncated, so 719.6 becomes 719.
        sizeObj.put("width", size.width.toInt())
        sizeObj.put("height", size.height.toInt())
        return sizeObj
    }
}
