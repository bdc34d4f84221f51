/*
 * One-argument callback that passes a fixed Heading to a PositioningApi.Listener through
 * onHeadingUpdated and returns EmptyResult; invoke casts its argument to the listener.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Heading;
import com.sellaren.ips.PositioningApi;

final class HeadingUpdate extends LambdaBase implements Transform {

    final Heading heading;

    HeadingUpdate(Heading heading) {
        super(1);
        this.heading = heading;
    }

    public final void notifyListener(PositioningApi.Listener it) {
        Preconditions.checkNotNull(it, "it");
        it.onHeadingUpdated(heading);
    }

    @Override
    public Object invoke(Object p1) {
        this.notifyListener((PositioningApi.Listener) p1);
        return EmptyResult.INSTANCE;
    }
}
