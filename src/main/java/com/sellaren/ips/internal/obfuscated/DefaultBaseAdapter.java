/*
 * Package-private subclass of AdapterBase that declares no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

class DefaultBaseAdapter extends AdapterBase {
}
