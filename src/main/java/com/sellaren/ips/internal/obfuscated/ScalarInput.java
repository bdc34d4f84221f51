package com.sellaren.ips.internal.obfuscated;

/**
 * Scalar source that also takes a values array and exposes a Vector3 state.
 */
public interface ScalarInput extends ScalarSource {
    void setValues(double[] values);

    Vector3 getState();

    final class DefaultImpls {
        /**
         * Requires a non-null receiver, then uses the ScalarSource default value.
         */
        public static double value(ScalarInput $this) {
            Preconditions.checkNotNullParameter($this, "this");
            return ScalarSource.DefaultImpls.value($this);
        }
    }
}
