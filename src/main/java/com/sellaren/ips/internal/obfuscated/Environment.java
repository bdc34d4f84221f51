/*
 * Three deployment environments, each holding a lowercase string value set at construction.
 */
package com.sellaren.ips.internal.obfuscated;

public enum Environment {
	Production("production"), Test("test"), Local("local");
	
    private final String value;

    private Environment(String target) {
        this.value = target;
    }
}
