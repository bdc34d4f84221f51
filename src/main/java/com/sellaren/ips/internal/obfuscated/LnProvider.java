/*
 * Factory whose create always returns a new DefaultKind.
 */
package com.sellaren.ips.internal.obfuscated;

public class LnProvider extends KindFactory {

    @Override
    public Kind create() {
        return new DefaultKind();
    }
}
