package com.sellaren.ips.internal.obfuscated;

/**
 * The position smoothing method (the posSmootherMethod setting): LAMBDA_FILTER smooths the
 * estimates, NONE passes them through; UNDEFINED is what an unknown stored value reads as.
 */
public enum PositionSmootherMethod {
    LAMBDA_FILTER("LAMBDA_FILTER"),
    NONE("NONE"),
    UNDEFINED("UNDEFINED");

    public static final Companion companion = new Companion();
    private final String value;

    PositionSmootherMethod(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public final PositionSmootherMethod parse(String value) {
            for (PositionSmootherMethod tag : PositionSmootherMethod.values()) {
                if (tag.getValue().equals(value)) {
                    return tag;
                }
            }
            return UNDEFINED;
        }
    }
}
