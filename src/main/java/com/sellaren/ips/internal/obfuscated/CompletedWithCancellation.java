/*
 * Immutable value pairing a completion result, which may be null, with a handler for cancellation.
 * equals and hashCode cover both fields, and toString shows both.
 */
package com.sellaren.ips.internal.obfuscated;

public final class CompletedWithCancellation {
	public final Object result;
	public final Transform<Throwable, EmptyResult> onCancellation;

	@Override
	public String toString() {
		return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ")";
	}

	@Override
	public int hashCode() {
		Object result = this.result;
		// Combines the two hashes as result*31 plus handler. The handler must be non-null here,
		// while a null result counts as 0.
		return (result != null ? result.hashCode() : 0) * 31 + this.onCancellation.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof CompletedWithCancellation) {
				CompletedWithCancellation other = (CompletedWithCancellation)o;
				if (Preconditions.areEqual(this.result, other.result) && Preconditions.areEqual(this.onCancellation, other.onCancellation)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public CompletedWithCancellation(Object result,
	                                 Transform<? super Throwable, EmptyResult> onCancellation) {
		this.result = result;
		// Unchecked cast that narrows the wildcard type; any handler accepting a supertype of
		// Throwable also accepts a Throwable.
		this.onCancellation = (Transform<Throwable, EmptyResult>)onCancellation;
	}
}
