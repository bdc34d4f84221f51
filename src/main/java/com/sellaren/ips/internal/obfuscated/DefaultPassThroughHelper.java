/*
 * Supplies one shared PassThroughHelper, created eagerly when the class loads; the private
 * constructor keeps any other instance from being made.
 */
package com.sellaren.ips.internal.obfuscated;

final class DefaultPassThroughHelper extends PassThroughHelper {

    private final static DefaultPassThroughHelper INSTANCE = new DefaultPassThroughHelper();

    private DefaultPassThroughHelper() {}

    public static PassThroughHelper getInstance() {
        return INSTANCE;
    }

}
