package com.sellaren.ips.internal.obfuscated;

class SettingsHolder extends EmptyMarker3 {
}
