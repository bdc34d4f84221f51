/*
 * Abstract random source whose getCount returns a new nextInt from the subclass's Random on every
 * call rather than a stored count.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Random;

public abstract class RandomNumberSource extends Kind {
    public abstract Random getRandom();

    @Override
    public int getCount() {
        return getRandom().nextInt();
    }
}
