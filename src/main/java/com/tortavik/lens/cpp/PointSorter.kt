/*
 * Puts four detected corners into a fixed order by comparing coordinate sums and differences, and
 * unpacks a corners Mat into a list of points.
 */
package com.tortavik.lens.cpp

import org.opencv.utils.Converters
import org.opencv.core.Point
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import org.opencv.core.Mat

object PointSorter {
    private fun compareBySum(a: Point, b: Point): Int {
        return (a.x + a.y).compareTo(b.x + b.y)
    }

    private fun compareByDifference(a: Point, b: Point): Int {
        return (a.y - a.x).compareTo(b.y - b.x)
    }

    /**
     * Releases cornersMat after copying its points, so the caller must not use it afterwards.
     */
    @Throws(Exception::class)
    fun getCornersFromMat(cornersMat: Mat, corners: ArrayList<Point>) {
        Converters.Mat_to_vector_Point(cornersMat, corners)
        cornersMat.release()
    }

    /**
     * With y growing downward, the slots are top-left (smallest x+y), top-right (smallest y-x),
     * bottom-right (largest x+y) and bottom-left (largest y-x). For example,
     * (0,0),(10,0),(10,10),(0,10) have sums 0,10,20,10 and differences 0,-10,0,10, so they come
     * out in that same order. An empty array makes Collections.min throw.
     */
    fun sortPoints(src: Array<Point>): Array<Point> {
        val pointList = ArrayList(listOf(*src))
        val result: Array<Point?> = arrayOfNulls(4)

        val compareSum = Comparator<Point> { p1, p2 -> compareBySum(p1, p2) }
        val compareDifference = Comparator<Point> { p1, p2 -> compareByDifference(p1, p2) }

        result[0] = Collections.min(pointList, compareSum)
        result[2] = Collections.max(pointList, compareSum)
        result[1] = Collections.min(pointList, compareDifference)
        result[3] = Collections.max(pointList, compareDifference)

        return result as Array<Point>
    }
}
