/*
 * Two-argument fold step used by CombinedContext.toString: the first element starts the text and
 * each later one is appended after a comma, so folding A then B gives "A, B".
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;
final class ContextFormatter extends Lambda implements Block<String, CoroutineContext.Element, String> {
    public static final com.sellaren.ips.internal.obfuscated.ContextFormatter INSTANCE = new ContextFormatter();

    ContextFormatter() {
        super(2);
    }

    @Override
    public final String invoke(String acc, CoroutineContext.Element element) {
        Preconditions.checkNotNullParameter(acc, "acc");
        Preconditions.checkNotNullParameter(element, "element");
        return acc.length() == 0 ? element.toString() : acc + ", " + element;
    }
}
