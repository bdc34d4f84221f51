/*
 * Per-listener action that delivers one heading. invoke casts its argument to LocationCallbacks,
 * calls onHeading with the captured heading, and returns the empty result.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import kotlin.jvm.internal.Lambda;

final class HeadingDispatch extends Lambda implements Transform {
    final Heading heading;

    @Override
    public Object invoke(Object obj) {
        dispatch((LocationCallbacks) obj);
        return EmptyResult.INSTANCE;
    }

    public final void dispatch(LocationCallbacks it) {
        Preconditions.checkNotNullParameter(it, "it");
        it.onHeading(this.heading);
    }

    HeadingDispatch(Heading heading) {
        // The argument count of 1 marks this as a one-argument function, matching invoke(Object).
        super(1);
        this.heading = heading;
    }
}
