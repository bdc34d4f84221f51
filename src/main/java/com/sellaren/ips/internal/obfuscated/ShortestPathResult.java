/*
 * Pairs a non-null list of path points with the total weight of that path. equals, hashCode and
 * toString all cover both fields.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * Holds the result of a shortest-path search: path and its total weight.
 */
public final class ShortestPathResult
{
    private final List<XyzfMetricPoint> path;
    private final double weight;

    public ShortestPathResult(List<XyzfMetricPoint> path, double weight)
    {
        // Rejecting a null path here lets hashCode call path.hashCode without a null check.
        Checks.checkParameterNotNull(path, "path");
        this.path = path;
        this.weight = weight;
    }

    /** Sequence of nodes describing the path */
    public final List<XyzfMetricPoint> getPath()
    {
        return path;
    }

    /** Total weight of the calculated path */
    public final double getWeight()
    {
        return weight;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Because the class is final, this instanceof test accepts the same objects as a getClass
        // comparison would.
        if (!(o instanceof ShortestPathResult)) return false;

        ShortestPathResult that = (ShortestPathResult) o;

        if (!Checks.areEqual(path, that.path)) return false;
        // The weights are boxed as Double and compared as objects through Checks.areEqual.
        if (!Checks.areEqual(Double.valueOf(weight), Double.valueOf(that.weight))) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = path.hashCode();
        // Double.hashCode works from the value's bit pattern, so 0.0 and -0.0 hash differently.
        result = 31 * result + Double.hashCode(weight);
        return result;
    }

    @Override
    public String toString()
    {
        return "ShortestPathResult(path=" + path + ", weight=" + weight + ")";
    }
}
