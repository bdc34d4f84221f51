package com.sellaren.ips.internal.obfuscated;

/**
 * Three-state enum that gives each constant a byte code, a key equal to its constant name, and a
 * display label.
 */
public enum EnabledState2 {
	UNKNOWN((byte)0, "UNKNOWN", "Unknown"),
	ENABLED((byte)1, "ENABLED", "Enabled"),
	DISABLED((byte)2, "DISABLED", "Disabled");
	
	/**
	 * The code.
	 */
	private byte code;
	/**
	 * Key associated with value.
	 */
	private String key;
	/**
	 * Value.
	 */
	private String displayName;
	
	
	private EnabledState2(byte code, String key, String value) {
		this.code = code;
		this.key = key;
		this.displayName = value;
	}
	
	
}
