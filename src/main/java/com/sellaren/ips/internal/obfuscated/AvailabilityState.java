package com.sellaren.ips.internal.obfuscated;

/**
 * Each label equals the name of its constant.
 */
public enum AvailabilityState
{
    AVAILABLE("AVAILABLE"),

    NOT_AVAILABLE("NOT_AVAILABLE"),

    UNDECIDED("UNDECIDED"),

    UNKNOWN("UNKNOWN");

    private final String label;

    AvailabilityState(final String label)
    {
        this.label = label;
    }

    /**
     * Returns the corresponding {@link AvailabilityState} instance to the specified label.
     * If no appropriate instance can be found, this returns {@link #UNKNOWN}.
     *
     * @param label Label of an instance.
     * @return An {@link AvailabilityState} instance matching the provided label or {@link #UNKNOWN}.
     */
    public static AvailabilityState fromLabel(String label)
    {
        // Matching ignores case, so "available" gives AVAILABLE; a null label matches nothing and
        // gives UNKNOWN.
        for (AvailabilityState context : AvailabilityState.values())
        {
            if (context.getLabel().equalsIgnoreCase(label)) return context;
        }
        return UNKNOWN;
    }

    /**
     * @return <code>true</code> if state is {@link #AVAILABLE}, otherwise <code>false</code>.
     */
    public boolean isAvailable()
    {
        // UNDECIDED and UNKNOWN also return false.
        return equals(AVAILABLE);
    }

    /**
     * @return textual label representation of an instance.
     */
    public String getLabel()
    {
        return label;
    }
}
