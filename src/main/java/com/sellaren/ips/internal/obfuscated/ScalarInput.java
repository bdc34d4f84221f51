package com.sellaren.ips.internal.obfuscated;

/**
 * Scalar source that also takes a values array and exposes a Vector3 state.
 */
public interface ScalarInput extends ScalarSource {
    void setRotation(double[] values);

    Vector3 getState();

    /** The single value of a three-axis sample: the length of its vector. */
    @Override
    default double getValue() {
        return DefaultImpls.value(this);
    }

    final class DefaultImpls {
        /**
         * Requires a non-null receiver, then gives the length of its state vector.
         */
        public static double value(ScalarInput $this) {
            Preconditions.checkNotNullParameter($this, "this");
            return $this.getState().getLength();
        }
    }
}
