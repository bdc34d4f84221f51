/*
 * Stateless singleton that picks a Resampler from the settings' rejection mode: a plain copier
 * when rejection is off, or one of two filters built from the same settings.
 */
package com.sellaren.ips.internal.obfuscated;

public final class RejectionFilterFactory {
    private RejectionFilterFactory() {
    }

    public final Resampler createFilter(Parameters settings) {
        Resampler filter;
        Preconditions.checkNotNullParameter(settings, "settings");
        switch (settings.getRejectionMode()) {
            case NO_REJECTION:
                return new RadioScanCopier();
            case BASIC_REJECTION:
                filter = new BasicRadioScanFilter(settings);
                return filter;
            case TIME_BASED_REJECTION:
                filter = new RadioScanFilter(settings);
                return filter;
            default:
                // Any mode other than the three handled throws.
                throw new InternalRuntimeException();
        }
    }

    public static final RejectionFilterFactory INSTANCE = new RejectionFilterFactory();
}
