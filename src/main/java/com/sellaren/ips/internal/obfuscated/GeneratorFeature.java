package com.sellaren.ips.internal.obfuscated;

public enum GeneratorFeature implements FeatureFlag {
	/**
	 * Whether binary content can be written natively.
	 *<p>
	 * Feature is disabled by default.
	 */
	CAN_WRITE_BINARY_NATIVELY(false),

	/**
	 * Whether formatted numbers can be written.
	 *<p>
	 * Feature is disabled by default.
	 */
	CAN_WRITE_FORMATTED_NUMBERS(false);

    /*
    /**********************************************************
    /* Configuration
    /**********************************************************
     */

    /**
     * Whether feature is enabled or disabled by default.
     */
    private final boolean defaultState;

    /**
     * Bit mask of this feature
     */
    private final int bitMask;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    private GeneratorFeature(boolean defaultState) {
        this.defaultState = defaultState;
        // One bit per constant, taken from its ordinal: CAN_WRITE_BINARY_NATIVELY is 1 and
        // CAN_WRITE_FORMATTED_NUMBERS is 2. Reordering the constants changes the masks, and an int
        // holds at most 32 of them.
        bitMask = (1 << ordinal());
    }

    /*
    /**********************************************************
    /* Implementation of FeatureFlag
    /**********************************************************
     */

    @Override
    public boolean enabledByDefault() { return defaultState; }

    @Override
    public int getMask() { return bitMask; }
}
