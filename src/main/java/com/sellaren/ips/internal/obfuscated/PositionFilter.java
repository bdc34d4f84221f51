/*
 * Declares a filter contract in which estimate and estimateUnbiased map a categorized scan,
 * position holders and a double to Hypotheses, together with getOrder and reset.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public interface PositionFilter
{
    int getOrder();
    
    Hypotheses estimate(final CategorizedRadioScan p0, final List<? extends PositionHolder> p1, final double p2);
    
    void reset();
    
    Hypotheses estimateUnbiased(final CategorizedRadioScan p0, final List<? extends PositionHolder> p1, final double p2);
}
