/*
 * Supplies a nanosecond timestamp and converts it to seconds, for example 1,500,000,000 ns gives
 * 1.5 s.
 */
package com.sellaren.ips.internal.obfuscated;

public interface NanoTimed {

	default double getSeconds() {
		return TimeUnits.toSeconds(this);
	}

	long getNanos();

	public final class TimeUnits {

		public static double toSeconds(NanoTimed nanoTimed) {
			Preconditions.checkNotNull(nanoTimed, "this");
			return nanoTimed.getNanos() * 1e-9;
		}
	}

}
