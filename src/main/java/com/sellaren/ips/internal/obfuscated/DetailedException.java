package com.sellaren.ips.internal.obfuscated;

/**
 * Exception extension that adds basic functionality for keeping track of source location, to help troubleshooting by
 * providing information on parser location during parsing.
 */
@SuppressWarnings("serial")
public class DetailedException extends ParseFailure
{
    /**
     * May be null, in which case getMessage adds no location.
     */
    protected ValueDeserializer context;

    protected DetailedException(String message) {
        super(message);
    }

    protected DetailedException(String message, ValueDeserializer context) {
        // Root cause is null.
        this(message, context, null);
    }

    protected DetailedException(String message, ValueDeserializer context, Throwable rootCause)
    {
        super(message, rootCause);
        this.context = context;
    }

    /**
     * Method that allows accessing low-level processing location information,
     * such as position in input being processed.
     *
     * @return Source location information (general purpose container type) that
     *         may be useful for troubleshooting parsing problems
     */
    @Override
    public ValueDeserializer getLocation() {
        return context;
    }

    /**
     * Accessor for just original message without location information
     *
     * @return Original message passed in construction
     */
    /** No processor is known at this level; subclasses that have one return it. */
    @Override
    public Object getProcessor() {
        return null;
    }

    @Override
    public String getOriginalMessage() {
        // super.getMessage bypasses this class's override, so the result has no extra details or
        // location.
        return super.getMessage();
    }

    /**
     * Method for sub-classes to override, to supply extra details appended to
     * the message by {@link #getMessage}. Default implementation returns null.
     */
    protected String getExtraDetails() {
        return null;
    }

    /**
     * Returns the original message, followed by extra details and source
     * location information, if any.
     */
    @Override
    public String getMessage()
    {
        String msg = super.getMessage();
        // A null message is shown as "N/A", so the output never contains "null".
        if (msg == null) {
            msg = "N/A";
        }

        ValueDeserializer loc = getLocation();
        String extra = getExtraDetails();
        // A builder is used only when something will be appended. Otherwise the plain message is
        // returned.
        if ((loc != null) || (extra != null)) {
            StringBuilder sb = new StringBuilder(100);
            sb.append(msg);
            if (extra != null) {
                // Extra details are appended with no separator, so subclasses must supply their
                // own.
                sb.append(extra);
            }
            if (loc != null) {
                // The result looks like "msg\n at <location>".
                sb.append('\n');
                sb.append(" at ");
                sb.append(loc.toString());
            }
            msg = sb.toString();
        }
        return msg;
    }

    @Override
    public String toString() {
        // Because this calls getMessage, the text includes extra details and location.
        return getClass().getName() + ": " + getMessage();
    }
}
