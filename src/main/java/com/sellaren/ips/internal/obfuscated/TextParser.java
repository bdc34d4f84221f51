package com.sellaren.ips.internal.obfuscated;

import org.joda.time.format.DateTimeParserBucket;

/**
 * A date-time parser over any CharSequence (the served DateTimeParser takes Strings): parse
 * returns the position after the parsed text, or the complement of the failing position.
 */
interface TextParser {
    int parse(DateTimeParserBucket bucket, CharSequence text, int position);

    int estimateParsedLength();
}
