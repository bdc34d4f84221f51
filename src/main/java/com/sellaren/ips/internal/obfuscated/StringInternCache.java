/*
 * Bounded concurrent cache of canonical strings. intern returns the JVM-interned copy of s and
 * remembers it. Once 180 entries are held, the whole map is cleared before the next miss is added.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.ConcurrentHashMap;

public final class StringInternCache extends ConcurrentHashMap<String, String> {

	private final Object lock = new Object();
	public static final StringInternCache INSTANCE;

	public String intern(String s) {
		String value = get(s);
		if (value != null) {
			return value;
		} else {
			if (size() >= 180) {
				Object object = lock;
				synchronized (object) {
					// Rechecked under the lock, so threads that were waiting behind one clear do
					// not clear the map again.
					if (size() >= 180) {
						clear();
					}
				}
			}

			value = s.intern();
			put(value, value);
			return value;
		}
	}

	private StringInternCache() {
		super(180, 0.8F, 4);
	}

	static {
		INSTANCE = new StringInternCache();
	}
}
