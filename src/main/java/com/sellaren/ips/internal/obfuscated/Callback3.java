package com.sellaren.ips.internal.obfuscated;

/**
 * Called with the initializer once it completes. EmptyResult marks that no value is produced.
 */
public interface Callback3 {
	void onComplete(Initializer<EmptyResult> initializer);
}
