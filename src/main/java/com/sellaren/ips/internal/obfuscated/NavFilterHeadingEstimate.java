/*
 * Immutable value holding a heading, its standard deviation and a reference heading, all in
 * radians in the NED frame. Equality and hashing cover all three doubles in the same order.
 * getHeadingErrorInRad gives the signed difference between heading and reference, wrapped into
 * [-pi, pi].
 */
package com.sellaren.ips.internal.obfuscated;

public final class NavFilterHeadingEstimate implements Internable
{

    /**
     * Shared companion with no members; its tagged constructor only forwards to the private one.
     */
    public static final NavFilterHeadingEstimate.Companion COMPANION = new NavFilterHeadingEstimate.Companion(null);
    private final double headingNedInRad;
    private final double headingStdDevInRad;
    private final double referenceHeadingNedInRad;

    public final double getHeadingErrorInRad()
    {
        // Difference wrapped into [-pi, pi]. With heading 3.1 and reference -3.1 this gives
        // about -0.083, as the two directions are about 0.083 rad apart.
        return Math.IEEEremainder(this.headingNedInRad - this.referenceHeadingNedInRad, 2.0d * Math.PI);
    }

    public final double getHeadingNedInRad()
    {
        return this.headingNedInRad;
    }

    public final double getHeadingStdDevInRad()
    {
        return this.headingStdDevInRad;
    }

    @Override
    public boolean equals(Object other)
    {
        if(this == other)
        {
            return true;
        }
        else if(!(other instanceof NavFilterHeadingEstimate))
        {
            return false;
        }
        else
        {
            NavFilterHeadingEstimate that = (NavFilterHeadingEstimate) other;
            // Fields are compared in the order heading, standard deviation, reference, and the
            // first mismatch returns false.
            if(!Preconditions.areEqual(Double.valueOf(this.headingNedInRad), Double.valueOf(that.headingNedInRad)))
            {
                return false;
            }
            else if(!Preconditions.areEqual(Double.valueOf(this.headingStdDevInRad), Double.valueOf(that.headingStdDevInRad)))
            {
                return false;
            }
            else
            {
                return Preconditions.areEqual(Double.valueOf(this.referenceHeadingNedInRad), Double.valueOf(that.referenceHeadingNedInRad));
            }
        }
    }

    public final double getReferenceHeadingNedInRad()
    {
        return this.referenceHeadingNedInRad;
    }

    @Override
    public int hashCode()
    {
        // Combines the three hashes with multiplier 31. Double.hashCode uses doubleToLongBits, so
        // 0.0 and -0.0 hash differently while every NaN hashes alike.
        return (Double.hashCode(this.headingNedInRad) * 31
                + Double.hashCode(this.headingStdDevInRad)) * 31 + Double.hashCode(this.referenceHeadingNedInRad);
    }

    @Override
    public String toString()
    {
        return "NavFilterHeadingEstimate(headingNedInRad=" + this.headingNedInRad + ", headingStdDevInRad=" + this.headingStdDevInRad + ", referenceHeadingNedInRad=" + this.referenceHeadingNedInRad + ")";
    }

    public NavFilterHeadingEstimate(double headingNedInRad, double headingStdDevInRad, double referenceHeadingNedInRad)
    {
        this.headingNedInRad = headingNedInRad;
        this.headingStdDevInRad = headingStdDevInRad;
        this.referenceHeadingNedInRad = referenceHeadingNedInRad;
    }

    /**
     * Default constructor for "empty" heading estimate.
     */
    public NavFilterHeadingEstimate()
    {
        this(0.0d, 0.0d, 0.0d);
    }

    public static final class Companion
    {
        private Companion()
        {
        }

        /**
         * The tag parameter only selects this overload.
         */
        public Companion(ConstructorTag defaultConstructorMarker)
        {
            this();
        }
    }
}
