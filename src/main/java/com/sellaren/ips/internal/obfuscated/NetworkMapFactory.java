/*
 * Builds a PositionModel by pairing a radio network map with an item registry made from that map's
 * store, the device platform and the flag; the singleton only carries this static method.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NetworkMapFactory {
    public static final NetworkMapFactory INSTANCE = new NetworkMapFactory();

    private NetworkMapFactory() {
    }

    public static final PositionModel create(PositionEngine radioNetworkMap, DevicePlatform deviceOs, boolean flag) {
        Preconditions.checkNotNullParameter(radioNetworkMap, "radioNetworkMap");
        Preconditions.checkNotNullParameter(deviceOs, "deviceOs");
        ItemRegistry registry = ItemRegistryFactory.INSTANCE.create(radioNetworkMap.getStore(), deviceOs, flag);
        return new RadioLocator(radioNetworkMap, registry);
    }
}
