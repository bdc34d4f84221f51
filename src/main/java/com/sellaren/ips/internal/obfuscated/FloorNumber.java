/*
 * Wraps an integer floor id and orders, compares and hashes by that id alone, so equal ids behave
 * as one key in sorted and hashed collections.
 */
package com.sellaren.ips.internal.obfuscated;

public class FloorNumber implements Comparable<FloorNumber> {
	private final int id;

	public FloorNumber(int floorId) {
		this.id = floorId;
	}

	@Override
	public int compareTo(FloorNumber f2) {
		if (this.id == f2.id) {
			return 0;
		}
		// An explicit comparison instead of subtraction, so extreme ids such as Integer.MIN_VALUE
		// against 1 cannot overflow the sign.
		return this.id < f2.id ? -1 : 1;
	}

	public int toInt() {
		return this.id;
	}

	public Integer toInteger() {
		return this.id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match, so a subclass instance never equals a FloorNumber with the same
		// id.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		FloorNumber other = (FloorNumber) obj;
		if (this.id != other.id) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public String toString() {
		return "FloorNr [id=" + this.id + "]";
	}
}
