package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractMarker {

}
