/*
 * Wraps a string identifier, and ordering, equality and hashing all use that string. The
 * no-argument constructor generates a random UUID string. The other constructor copies the given
 * string, so a null value throws NullPointerException there.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.UUID;

public class StringId implements Comparable< StringId > {
	private String value;

	public StringId() {
		value = UUID.randomUUID().toString();
	}

	public StringId( final String value ) {
		this.value = new String( value );
	}

	@Override
	public int compareTo( final StringId other ) {
		return getValue().compareTo( other.getValue() );
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals( final Object o ) {
		if ( o instanceof StringId ) {
			final StringId other = ( StringId ) o;
			return value.equals(other.getValue());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
