/*
 * Builds a zone shape from a base fix and two edge fixes. The third point is derived by the
 * factory from offsets of both edges measured from base.
 */
package com.sellaren.ips.internal.obfuscated;

public final class EdgeSegment extends ZoneShape {

  public static final Factory Companion = new Factory(null);

  public EdgeSegment(ZoneId id, LocationFix base, LocationFix edge1, LocationFix edge2) {
    // The derived point is computed in the super call, so it has to go through the static helper
    // rather than an instance method.
    super(id, base, edge1, Factory.create(Companion, base, edge1, edge2));
  }

  public static final class Factory {

    public Factory(ConstructorMarker marker) {
      this();
    }

    public static final LocationFix create(Factory f, LocationFix base, LocationFix edge1, LocationFix edge2) {
      return f.computeBase(base, edge1, edge2);
    }

    /**
     * Offsets base by the rejection of (edge2 - base) from (edge1 - base), keeping edge2's floor id.
     */
    private final LocationFix computeBase(LocationFix base, LocationFix edge1, LocationFix edge2) {
      // Both edges are turned into local metric offsets from the same base with the same
      // arguments, so they share one frame.
      XyMetricPoint baseToEdge1 = GeoReference.localOffset(edge1, base, 0.0, 1.0);
      XyMetricPoint baseToEdge2 = GeoReference.localOffset(edge2, base, 0.0, 1.0);
      XyMetricPoint split = baseToEdge2.rejectFrom(baseToEdge1);
      // The offset is applied back to base with the same arguments used to build it.
      return new LocationFix(GeoReference.applyOffset(split, base, 0.0, 1.0), edge2.getFloor());
    }

    private Factory() {
    }

  }
}
