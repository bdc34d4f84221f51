/*
 * A dense matrix of doubles where add, subtract, scale, multiply, transpose and inverse each build
 * a new array and return a new Matrix2. The constructor keeps the array it is given.
 * MatrixFactory, shared as Companion, builds diagonal, column, identity and weighted-average
 * matrices.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * A small dense matrix of doubles, row by row.
 */
public class Matrix2 {
    public static final MatrixFactory Companion = new MatrixFactory();
    private final double[][] values;

    public Matrix2(double[][] values) {
        this.values = values;
    }

    public int getRows() {
        return values.length;
    }

    public int getColumns() {
        // The column count comes from the first row, so every row must have that length; a matrix
        // with no rows has 0 columns.
        return values.length == 0 ? 0 : values[0].length;
    }

    public double get(int row, int column) {
        return values[row][column];
    }

    /**
     * Each row is cloned, so inverse can swap and rewrite rows without touching this matrix.
     */
    public Matrix2 copy() {
        double[][] copy = new double[values.length][];
        for (int i = 0; i < values.length; i++) {
            copy[i] = values[i].clone();
        }
        return new Matrix2(copy);
    }

    public Matrix2 add(Matrix2 other) {
        return combine(other, 1.0);
    }

    public Matrix2 subtract(Matrix2 other) {
        return combine(other, -1.0);
    }

    /**
     * The shape comes from this matrix, so other must have at least as many rows and columns or an
     * ArrayIndexOutOfBoundsException is thrown. A sign of 1 adds and a sign of -1 subtracts.
     */
    private Matrix2 combine(Matrix2 other, double sign) {
        double[][] result = new double[getRows()][getColumns()];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[i].length; j++) {
                result[i][j] = values[i][j] + sign * other.values[i][j];
            }
        }
        return new Matrix2(result);
    }

    public Matrix2 scale(double factor) {
        double[][] result = new double[getRows()][getColumns()];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[i].length; j++) {
                result[i][j] = values[i][j] * factor;
            }
        }
        return new Matrix2(result);
    }

    public Matrix2 multiply(Matrix2 other) {
        // The result is rows × other.columns, and k runs over this matrix's columns. For example,
        // 2×3 times 3×1 gives a 2×1 result.
        double[][] result = new double[getRows()][other.getColumns()];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[i].length; j++) {
                for (int k = 0; k < getColumns(); k++) {
                    result[i][j] += values[i][k] * other.values[k][j];
                }
            }
        }
        return new Matrix2(result);
    }

    public Matrix2 transpose() {
        double[][] result = new double[getColumns()][getRows()];
        for (int i = 0; i < getRows(); i++) {
            for (int j = 0; j < getColumns(); j++) {
                result[j][i] = values[i][j];
            }
        }
        return new Matrix2(result);
    }

    /** Gauss-Jordan inverse with partial pivoting; a singular matrix gives non-finite entries. */
    public Matrix2 inverse() {
        int n = getRows();
        // a starts as a copy of this matrix and inv as the identity. Applying the same row steps
        // to both turns a into the identity and inv into the inverse.
        double[][] a = copy().values;
        double[][] inv = Companion.identity(n).values;
        for (int c = 0; c < n; c++) {
            int pivot = c;
            for (int r = c + 1; r < n; r++) {
                // The row with the largest absolute value in column c becomes the pivot, which
                // limits rounding error when the row is divided.
                if (Math.abs(a[r][c]) > Math.abs(a[pivot][c])) {
                    pivot = r;
                }
            }
            // Rows are swapped in a and in inv together, so the two arrays stay in step.
            double[] t = a[c]; a[c] = a[pivot]; a[pivot] = t;
            t = inv[c]; inv[c] = inv[pivot]; inv[pivot] = t;
            double p = a[c][c];
            for (int j = 0; j < n; j++) {
                // The pivot row is scaled so its diagonal entry is 1. For [[2,0],[0,4]], row 0 of
                // inv becomes [0.5,0] and row 1 becomes [0,0.25].
                a[c][j] /= p;
                inv[c][j] /= p;
            }
            // Column c is cleared from every other row by subtracting f times the pivot row.
            for (int r = 0; r < n; r++) {
                if (r != c) {
                    double f = a[r][c];
                    for (int j = 0; j < n; j++) {
                        a[r][j] -= f * a[c][j];
                        inv[r][j] -= f * inv[c][j];
                    }
                }
            }
        }
        return new Matrix2(inv);
    }

    @Override
    public String toString() {
        return java.util.Arrays.deepToString(values);
    }

    public static final class MatrixFactory {
        private MatrixFactory() {
        }

        /** A square matrix with the given diagonal and zeros elsewhere. */
        public Matrix2 create(double[] diagonal) {
            // Java fills the array with zeros, so only the diagonal needs to be set.
            double[][] values = new double[diagonal.length][diagonal.length];
            for (int i = 0; i < diagonal.length; i++) {
                values[i][i] = diagonal[i];
            }
            return new Matrix2(values);
        }

        /** A column matrix (n×1) of the values. */
        public Matrix2 column(double[] column) {
            double[][] values = new double[column.length][1];
            for (int i = 0; i < column.length; i++) {
                values[i][0] = column[i];
            }
            return new Matrix2(values);
        }

        public Matrix2 identity(int size) {
            return create(MathUtils.ones(size));
        }

        /** The 2×2 identity, the size of a bias line's state. */
        public Matrix2 identity() {
            return identity(2);
        }

        /** The element-wise mean of equally shaped matrices under the given weights. */
        public Matrix2 weightedAverage(Matrix2[] matrices, double[] weights) {
            // The shape comes from the first matrix, so an empty array throws.
            int rows = matrices[0].getRows();
            int columns = matrices[0].getColumns();
            double[][] sum = new double[rows][columns];
            double weightSum = 0.0;
            for (int k = 0; k < matrices.length; k++) {
                weightSum += weights[k];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        sum[i][j] += weights[k] * matrices[k].values[i][j];
                    }
                }
            }
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    // Each sum is divided by the sum of the weights, and a zero weight sum gives
                    // non-finite entries. For example, weights 1 and 3 on [[2]] and [[6]] give (2
                    // + 18) / 4 = [[5]].
                    sum[i][j] /= weightSum;
                }
            }
            return new Matrix2(sum);
        }
    }
}
