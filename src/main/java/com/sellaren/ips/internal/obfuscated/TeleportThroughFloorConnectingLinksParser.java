/*
 * A one-argument Lambda: invoke narrows its argument to String, and transform checks it and
 * decodes it into a Boolean.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of teleportThroughFloorConnectingLinks back into a Boolean through SimpleSerializer.
 */
public final class TeleportThroughFloorConnectingLinksParser extends Lambda implements Transform {
    public static final TeleportThroughFloorConnectingLinksParser INSTANCE = new TeleportThroughFloorConnectingLinksParser();

    public TeleportThroughFloorConnectingLinksParser() {
        // Arity one is the parameter count that Kotlin's Lambda reports for this function object.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        // Boolean.class chooses the decoded type; since the return type is Object, callers must
        // cast.
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast to String throws ClassCastException for any other argument type.
        return transform((String) obj);
    }
}
