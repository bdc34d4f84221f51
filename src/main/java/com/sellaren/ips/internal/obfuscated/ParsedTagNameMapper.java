package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParsedTagNameMapper extends Lambda<String> implements Function1<ParsedTag, String> {
    public static final ParsedTagNameMapper INSTANCE = new ParsedTagNameMapper();

    ParsedTagNameMapper() {
        super(1);
    }

    @Override
    public final String invoke(ParsedTag it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Writes getValue. Null is refused by the Kotlin parameter check before the call.
        return it.getValue();
    }
}
