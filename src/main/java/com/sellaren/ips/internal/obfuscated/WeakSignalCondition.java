/*
 * Three-argument test that is true only when the first level is above the threshold and both
 * levels are below -50. E.g. levels -60 and -70 pass with threshold -80 but fail with threshold
 * -55, and NaN in any argument gives false.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class WeakSignalCondition extends Lambda implements TriFunction {
    public static final WeakSignalCondition INSTANCE = new WeakSignalCondition();

    WeakSignalCondition() {
        super(3);
    }

    public final Boolean isWeakSignal(double level, double otherLevel, double threshold) {
        boolean weak;
        if (!(level > threshold) || !(level < -50.0D) || !(otherLevel < -50.0D)) {
            weak = false;
        } else {
            weak = true;
        }

        return weak;
    }

    @Override
    public Object apply(Object level, Object otherLevel, Object threshold) {
        return this.isWeakSignal(((Number)level).doubleValue(), ((Number)otherLevel).doubleValue(), ((Number)threshold).doubleValue());
    }
}
