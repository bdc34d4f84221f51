/*
 * Enum of heading-based simulation modes, each holding a string value equal to its constant name.
 * Companion.fromString maps text back to a constant.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum HeadingSimulationMode {
	HEADING_DEPENDENT_SIM("HEADING_DEPENDENT_SIM"),
	HEADING_AND_JUMP_DEPENDENT_SIM("HEADING_AND_JUMP_DEPENDENT_SIM"),
	HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS("HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS");
	private final String value;
	public static final HeadingSimulationMode.Companion Companion = new HeadingSimulationMode.Companion((DefaultConstructorMarker)null);

	public final String getValue() {
		return this.value;
	}

	private HeadingSimulationMode(String value) {
		this.value = value;
	}

	public static final class Companion {
		/**
		 * Compares ignoring case against each value in declaration order, e.g.
		 * "heading_dependent_sim" gives HEADING_DEPENDENT_SIM. Text that matches no value,
		 * including null, throws IllegalArgumentException with no message.
		 */
		public final HeadingSimulationMode fromString(String value) {
			HeadingSimulationMode[] modes = HeadingSimulationMode.values();
			int i = 0;

			for(int length = modes.length; i < length; ++i) {
				HeadingSimulationMode mode = modes[i];
				if (kotlin.text.StringsKt.equals(mode.getValue(), value, true)) {
					return mode;
				}
			}

			throw new IllegalArgumentException();
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
