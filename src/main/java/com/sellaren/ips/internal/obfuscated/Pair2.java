/*
 * Immutable serializable pair of two values, either of which may be null, with each value readable
 * under two accessor names and equality based on both values.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable{
	private final A first;
	private final B second;

	public Pair2(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public final A getFirst() {
		return this.first;
	}

	public final B getSecond() {
		return this.second;
	}

	public final A first() {
		return this.first;
	}

	public final B second() {
		return this.second;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof instead of a class check; since the class is final, only Pair2 instances get
		// past it.
		if (!(other instanceof Pair2)) {
			return false;
		}
		Pair2 pair = (Pair2) other;
		// Only the stored values are compared; the declared type parameters play no part.
		if (!Preconditions.equal(this.first, pair.first)) {
			return false;
		}
		if (!Preconditions.equal(this.second, pair.second)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Example: first hash 2 and second hash 5 give 2 * 31 + 5 = 67; a null element counts as
		// 0.
		int result = this.first == null ? 0 : this.first.hashCode();
		result *= 31;
		return result + (this.second == null ? 0 : this.second.hashCode());
	}

	@Override
	public String toString() {
		return "(" + this.first + ", " + this.second + ")";
	}
}
