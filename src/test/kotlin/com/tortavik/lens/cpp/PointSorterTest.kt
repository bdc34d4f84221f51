package com.tortavik.lens.cpp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.opencv.core.Point

/** The detectors' corners come in any order; the crop expects top-left, top-right, bottom-right, bottom-left. */
class PointSorterTest {
    private fun sorted(vararg points: Point) = PointSorter.sortPoints(arrayOf(*points)).toList()

    @Test
    fun cornersOfAnUprightPageComeOutClockwiseFromTopLeft() {
        val expected = listOf(Point(0.0, 0.0), Point(10.0, 0.0), Point(10.0, 5.0), Point(0.0, 5.0))
        assertEquals(expected, sorted(Point(10.0, 5.0), Point(0.0, 5.0), Point(10.0, 0.0), Point(0.0, 0.0)))
        assertEquals(expected, sorted(Point(0.0, 5.0), Point(10.0, 0.0), Point(0.0, 0.0), Point(10.0, 5.0)))
    }

    @Test
    fun cornersOfATiltedPageKeepTheirRoles() {
        // a page turned a little clockwise in the frame
        val topLeft = Point(120.0, 80.0)
        val topRight = Point(620.0, 140.0)
        val bottomRight = Point(560.0, 900.0)
        val bottomLeft = Point(60.0, 840.0)
        assertEquals(listOf(topLeft, topRight, bottomRight, bottomLeft), sorted(bottomRight, topLeft, bottomLeft, topRight))
    }
}
