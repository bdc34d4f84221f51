package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParsedTagParseMapper extends Lambda<ParsedTag> implements Function1<String, ParsedTag> {
    public static final ParsedTagParseMapper INSTANCE = new ParsedTagParseMapper();

    ParsedTagParseMapper() {
        super(1);
    }

    @Override
    public final ParsedTag invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Text goes to ParsedTag.companion.parse as is; null is rejected first.
        return ParsedTag.companion.parse(it);
    }
}
