/*
 * Mutable holder for a pair of doubles, kMean and kVar, with getters, setters and a readable
 * toString. No validation is applied, so NaN, negative or infinite values are stored as given.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds a mutable kMean and kVar pair.
 */
public final class KState {
    /**
     * The Companion has no members; its public constructor takes a marker argument and only chains
     * to the private one.
     */
    public static final Companion Companion = new Companion(null);

    private double kMean;

    private double kVar;

    public double getKMean() {
        return kMean;
    }

    public double getKVar() {
        return kVar;
    }

    public void setKMean(double value) {
        this.kMean = value;
    }

    public void setKVar(double value) {
        this.kVar = value;
    }

    public KState(double kMean, double kVar) {
        this.kMean = kMean;
        this.kVar = kVar;
    }

    @Override
    public String toString() {
        return "KState{" +
                "kMean=" + kMean +
                ", kVar=" + kVar +
                '}';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
