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
        return values.length == 0 ? 0 : values[0].length;
    }

    public double get(int row, int column) {
        return values[row][column];
    }

    public Matrix2 copy() {
        double[][] copy = new double[values.length][];
        for (int i = 0; i < values.length; i++) {
            copy[i] = values[i].clone();
        }
        return new Matrix2(copy);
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
            double[][] values = new double[diagonal.length][diagonal.length];
            for (int i = 0; i < diagonal.length; i++) {
                values[i][i] = diagonal[i];
            }
            return new Matrix2(values);
        }

        /** The element-wise mean of equally shaped matrices under the given weights. */
        public Matrix2 weightedAverage(Matrix2[] matrices, double[] weights) {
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
                    sum[i][j] /= weightSum;
                }
            }
            return new Matrix2(sum);
        }
    }
}
