/*
 * Turns a WindowFillMode into its label string through getLabel, typed as a Transform from
 * WindowFillMode to String and reached through INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class TextValueReader extends Lambda<String> implements Transform<WindowFillMode, String> {
    public static final TextValueReader INSTANCE = new TextValueReader();

    TextValueReader() {
        super(1);
    }

    @Override
    public final String invoke(WindowFillMode windowFillMode) {
        // The name given to the check is "it", not the Java parameter name windowFillMode.
        Checks.checkNotNullParameter(windowFillMode, "it");
        return windowFillMode.getLabel();
    }
}
