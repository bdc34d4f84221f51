/*
 * Measurement event whose source type is always UNDEFINED; it exposes nothing else.
 */
package com.sellaren.ips.internal.obfuscated;

public final class UndefinedSource implements MeasurementEvent {

    private final SourceType type = SourceType.UNDEFINED;

    private final double defaultValue = -1.0;

    @Override
    public SourceType getSourceType() {
        return this.type;
    }
}
