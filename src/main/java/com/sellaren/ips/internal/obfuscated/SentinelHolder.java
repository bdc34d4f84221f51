/*
 * Two distinct marker objects, matchable only by identity, shared by all implementers.
 */
package com.sellaren.ips.internal.obfuscated;

interface SentinelHolder extends Sized {
   Object EMPTY_MARKER = new Object();
   Object TOMBSTONE = new Object();
}
