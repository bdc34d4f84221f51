/*
 * Stores three components and defines value equality, hashing and text form. Every arithmetic
 * method (length, dot, add, projections, transform and the rest) hands the work to
 * Vector3.Vector3Utils with this vector as the first operand. The companion builds the all-ones
 * and all-zero vectors.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Three-component vector. Its fields are final and set only in the constructor.
 */
public final class Vector3Impl implements Vector3 {
    /**
     * Built through the marker constructor with null, which only reaches the private one.
     */
    public static final Companion Companion = new Companion(null);

    private final double x;
    private final double y;
    private final double z;
    @Override
    public double getLength() {
        return Vector3.Vector3Utils.getLength(this);
    }

    @Override
    public double getZ() {
        return this.z;
    }

    @Override
    public Vector3 normalize() {
        return Vector3.Vector3Utils.normalize(this);
    }
    @Override
    public double sumComponents() {
        return Vector3.Vector3Utils.sumComponents(this);
    }

    @Override
    public Vector3 scale(double a) {
        return Vector3.Vector3Utils.scale(this, a);
    }

    @Override
    public double scalarProjection(Vector3 p) {
        return Vector3.Vector3Utils.scalarProjection(this, p);
    }


    @Override
    public Vector3 subtract(Vector3 other) {
        return Vector3.Vector3Utils.subtract(this, other);
    }

    @Override
    public Vector3 project(Vector3 other) {
        return Vector3.Vector3Utils.project(this, other);
    }
    @Override
    public Vector3 add(Vector3 other) {
        return Vector3.Vector3Utils.add(this, other);
    }
    @Override
    public Vector3 transform(double[] values) {
        return Vector3.Vector3Utils.transform(this, values);
    }


    /**
     * The components are stored as given; NaN and infinite values are not rejected.
     */
    public Vector3Impl(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }


    @Override
    public Vector3 projectOntoPlane(Vector3 p) {
        return Vector3.Vector3Utils.projectOntoPlane(this, p);
    }

    @Override
    public double dot(Vector3 p) {
        return Vector3.Vector3Utils.dot(this, p);
    }

    /**
     * Components are compared as boxed Doubles through Preconditions.areEqual. hashCode below uses
     * Double.hashCode of the same three values.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Because of this instanceof test, another Vector3 implementation with the same components
        // is never equal to this one.
        if (!(other instanceof Vector3Impl)) return false;
        Vector3Impl vector = (Vector3Impl) other;
        if (!Preconditions.areEqual(Double.valueOf(this.getX()), Double.valueOf(vector.getX()))) return false;
        if (!Preconditions.areEqual(Double.valueOf(this.getY()), Double.valueOf(vector.getY()))) return false;
        if (!Preconditions.areEqual(Double.valueOf(this.getZ()), Double.valueOf(vector.getZ()))) return false;
        return true;
    }
    @Override
    public double getX() {
        return this.x;
    }

    @Override
    public Vector3 square() {
        return Vector3.Vector3Utils.square(this);
    }

    @Override
    public double getY() {
        return this.y;
    }

    /**
     * Double.hashCode works from each value's bits, so 0.0 and -0.0 give different hashes. The
     * zero vector hashes to (0 * 31 + 0) * 31 + 0 = 0.
     */
    @Override
    public int hashCode() {
        // Combines the component hashes with multiplier 31, x first.
        return (Double.hashCode(this.getX()) * 31 + Double.hashCode(this.getY())) * 31 + Double.hashCode(this.getZ());
    }

    /**
     * Each component is printed through Double's string form, so 1 prints as 1.0.
     */
    @Override
    public String toString() {
        // Format example: [1.0, 2.0, 3.0].
        return "[" + this.getX() + ", " + this.getY() + ", " + this.getZ() + ']';
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a new instance on every call.
         */
        public final Vector3Impl ones() {
            return new Vector3Impl(1.0D, 1.0D, 1.0D);
        }

        public final Vector3Impl zero() {
            return new Vector3Impl(0.0D, 0.0D, 0.0D);
        }

        /**
         * The marker is ignored; this constructor exists so the static field can reach the private
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
