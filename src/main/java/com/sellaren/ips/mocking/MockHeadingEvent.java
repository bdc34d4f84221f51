/*
 * A scripted mock event that carries one Heading. The delay goes to the MockPositioningEvent base
 * and the heading is stored as given, since @NonNull is not enforced here.
 */
package com.sellaren.ips.mocking;

import androidx.annotation.NonNull;
import com.sellaren.ips.Heading;

public final class MockHeadingEvent extends MockPositioningEvent {
    @NonNull
    private final Heading heading;

    public MockHeadingEvent(@NonNull Heading heading, long delayMs) {
        super(delayMs);
        this.heading = heading;
    }

    @NonNull
    public Heading getHeading() {
        return heading;
    }
}
