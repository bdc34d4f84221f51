/*
 * Callback contract that hands a completion step an Initializer producing EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

public interface AsyncRunner {
	void onComplete(Initializer<EmptyResult> initializer);
}
