/*
 * Location source naming an Android location provider. Its source type is always
 * AndroidLocationSource, so equality, hash code and text depend only on the provider name.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SdkOutputAndroidLocationSource implements SdkOutputLocationSource {

    private final String providerName;

    private final LocationSourceType source;

    public SdkOutputAndroidLocationSource(String providerName) {
        Preconditions.checkParameterNotNull(providerName, "providerName");
        this.providerName = providerName;
        this.source = LocationSourceType.AndroidLocationSource;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SdkOutputAndroidLocationSource)) return false;
        SdkOutputAndroidLocationSource me = (SdkOutputAndroidLocationSource)other;
        // areEqual compares the names by value, so two sources with the same provider name are
        // equal.
        if (!Preconditions.areEqual((Object)this.providerName, (Object)me.providerName)) return false;
        return true;
    }

    public int hashCode() {
        return providerName.hashCode();
    }

    public String toString() {
        return "SdkOutputAndroidLocationSource(providerName=" + this.providerName + ")";
    }
}
