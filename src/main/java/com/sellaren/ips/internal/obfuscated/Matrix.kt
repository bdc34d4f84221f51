/*
 * Stores a dense matrix of doubles as an array of rows, indexed row first and then column. The
 * arithmetic methods return new matrices and leave the receiver's values unchanged. Several
 * operations read their column count from the first row, so an empty matrix throws. Inverse
 * accepts only 2x2 input, and the companion builds identity, zero, column, diagonal and
 * weighted-sum matrices.
 */
package com.sellaren.ips.internal.obfuscated

internal open class Matrix(private val rows: Array<DoubleArray>) {

    operator fun get(x: Int, y: Int): Double {
        return rows[x][y]
    }

    fun inverse(): Matrix {
        // Only a 2x2 matrix passes. For [[2,1],[1,1]] the determinant is 1 and the result is
        // [[1,-1],[-1,2]].
        if (rows.size != 2 || rows.size != rows[0].size) throw IllegalArgumentException("Cannot inverse matrix")

        val detMatrix = rows[0][0] * rows[1][1] - rows[0][1] * rows[1][0]

        // Only an exact zero is rejected, so a nearly singular matrix yields very large entries.
        if (detMatrix == 0.0) throw IllegalArgumentException("Cannot inverse singular matrix")

        return Matrix(arrayOf(doubleArrayOf(rows[1][1], -rows[0][1]), doubleArrayOf(-rows[1][0], rows[0][0])))
            .scale(1 / detMatrix)
    }

    fun dimensions() = Pair(rows.size, rows[0].size)

    /**
     * copyOf duplicates only the outer array, so the copy shares its row arrays with this matrix.
     */
    open fun copy() = Matrix(rows.copyOf())

    /**
     * zip stops at the shorter operand, so sizes are not checked and mismatched inputs give a
     * smaller result.
     */
    fun add(otherCov: Matrix): Matrix = rows.zip(otherCov.rows)
        .map { (row1, row2) -> row1.zip(row2).map { (lhi, rhi) -> lhi + rhi }.toDoubleArray() }
        .toTypedArray().let { Matrix(it) }

    fun multiply(matrix2: Matrix): Matrix {
        // Transposing turns each column of matrix2 into a row, so every entry is a row-by-row dot
        // product. A 2x3 times a 3x2 gives a 2x2.
        val matrix2transposed = matrix2.transpose()
        return rows.indices.map { i ->
            matrix2.rows[0].indices.map { j ->
                rows[i].zip(matrix2transposed.rows[j]).map { (a, b) -> a * b }.sum()
            }.toDoubleArray()
        }.toTypedArray().let { Matrix(it) }
    }

    fun scale(scalar: Double) = rows.map { row -> row.map { elem -> elem * scalar }.toDoubleArray() }
        .toTypedArray().let { Matrix(it) }

    fun subtract(otherCov: Matrix) = rows.zip(otherCov.rows)
        .map { (row1, row2) -> row1.zip(row2).map { (lhi, rhi) -> lhi - rhi }.toDoubleArray() }
        .toTypedArray().let { Matrix(it) }

    fun transpose(): Matrix = rows[0].indices
        .map { column -> rows.indices.map { rows[it][column] }.toDoubleArray() }
        .toTypedArray().let { Matrix(it) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Matrix
        return rows.contentDeepEquals(other.rows)
    }

    override fun hashCode(): Int = rows.contentDeepHashCode()

    override fun toString(): String = "Matrix(rows=${rows.contentDeepToString()})"

    companion object MatrixFactory {
        fun identity() = Matrix(arrayOf(doubleArrayOf(1.0, 0.0), doubleArrayOf(0.0, 1.0)))

        fun zeros(rows: Int, cols: Int) = (0 until rows).map { DoubleArray(cols) }.toTypedArray().let { Matrix(it) }

        fun zeros(dim: Pair<Int, Int>) = zeros(dim.first, dim.second)

        fun column(array: DoubleArray): Matrix = array.map { doubleArrayOf(it) }.toTypedArray().let { Matrix(it) }

        /**
         * Needs a non-empty array and at least as many weights as matrices. Weights [0.5, 0.5]
         * over A and B give their average.
         */
        fun weightedSum(array: Array<Matrix>, weights: DoubleArray): Matrix {
            var result = zeros(array[0].dimensions())
            (array.indices).forEach { i ->
                val weighted = array[i].scale(weights[i])
                result = result.add(weighted)
            }
            return result
        }

        fun diagonal(values: DoubleArray) = values
            .mapIndexed { index, elem -> DoubleArray(values.size).apply { this[index] = elem } }
            .toTypedArray()
            .let { Matrix(it) }
    }
}
