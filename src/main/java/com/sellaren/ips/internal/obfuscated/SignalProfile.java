/*
 * Declares profile sampling at a distance, either over given positions as an array or as a
 * DoubleProvider.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public interface SignalProfile {

  double[] sampleProfile(double distance, List<? extends NetworkPosition> positions);

  DoubleProvider profileAt(double distance);
}
