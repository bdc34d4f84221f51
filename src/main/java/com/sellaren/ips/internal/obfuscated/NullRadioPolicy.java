package com.sellaren.ips.internal.obfuscated;

/**
 * Package-private subclass of RecordBase that adds no members of its own.
 */
class NullRadioPolicy extends RecordBase {
}
