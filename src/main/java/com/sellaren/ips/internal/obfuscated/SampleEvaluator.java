/*
 * Extends NetworkLayer without adding any members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SampleEvaluator extends NetworkLayer {
}
