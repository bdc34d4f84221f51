/*
 * Keeps a growth policy, a wrapper built from it and a default expected size. Matching, hashing
 * and the text form use only the policy and the size, so two instances with equal policies and
 * equal sizes match and hash alike.
 */
package com.sellaren.ips.internal.obfuscated;

abstract class BaseView {
    final GrowthPolicy hashConfig;

    final HashConfigWrapper hashConfigHelper;

    final int defaultExpectedSize;

    BaseView(GrowthPolicy hashConfig, int expectedSize) {
        this.hashConfig = hashConfig;
        hashConfigHelper = new HashConfigWrapper(hashConfig);
        defaultExpectedSize = expectedSize;
    }

    boolean matches(HashConfigKey<?> candidate) {
        return (getHashConfig().equals(candidate.getHashConfig()) && getDefaultExpectedSize() == candidate.getDefaultExpectedSize());
    }

    public final GrowthPolicy getHashConfig() {
        return hashConfig;
    }

    public final int getDefaultExpectedSize() {
        return defaultExpectedSize;
    }

    int computeHash() {
        // For example, a policy hash of 0 and a size of 16 give 31 * (0 + 527) + 16 = 16353.
        return 31 * (getHashConfig().hashCode() + 17 * 31) + getDefaultExpectedSize();
    }

    String describe() {
        return "hashConfig=" + getHashConfig() + ",defaultExpectedSize=" + getDefaultExpectedSize();
    }
}
