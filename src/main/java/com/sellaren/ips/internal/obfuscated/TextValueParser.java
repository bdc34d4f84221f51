/*
 * Converts a string into a WindowFillMode through WindowFillMode.COMPANION.fromValue, typed as a
 * Transform from String to WindowFillMode and reached through INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class TextValueParser extends Lambda<WindowFillMode> implements Transform<String, WindowFillMode> {
    public static final TextValueParser INSTANCE = new TextValueParser();

    TextValueParser() {
        super(1);
    }

    @Override
    public final WindowFillMode invoke(String it) {
        Checks.checkNotNullParameter(it, "it");
        // The outcome for text that matches no mode is decided entirely by fromValue.
        return WindowFillMode.COMPANION.fromValue(it);
    }
}
