/*
 * Package-private concrete subclass of FileWriterImpl that adds no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

class DefaultFileWriter extends FileWriterImpl {
}
