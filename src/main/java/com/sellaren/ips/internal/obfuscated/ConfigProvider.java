package com.sellaren.ips.internal.obfuscated;

/**
 * Supplies a Config when asked. The interface does not say whether repeated calls share an
 * instance.
 */
public interface ConfigProvider {

    Config getConfig();

}
