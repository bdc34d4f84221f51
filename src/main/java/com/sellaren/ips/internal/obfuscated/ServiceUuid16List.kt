/*
 * Parses an advertising-data field made of a type byte followed by two-byte 16-bit service UUIDs,
 * copying each UUID into its own ByteWrapper. Equality and hash follow that list of wrappers.
 */
package com.sellaren.ips.internal.obfuscated

internal class ServiceUuid16List(private val uuidList: List<ByteWrapper>) :
    AdField {

    companion object Uuid16ListFieldFactory {

        val typeCode: Byte = 0x03

        fun parse(data: ByteArray): ServiceUuid16List? {
            if (!isValid(data)) return null

            val result = mutableListOf<ByteWrapper>()
            // Scanning starts after the type byte. For [0x03, a, b, c, d], offset 1 takes a,b and
            // offset 3 takes c,d. At offset 5 the next end would be 7, which is past size 5, so
            // the loop stops with two entries. A field holding only the type byte gives an empty
            // list.
            var offset = 1

            while (true) {
                val nextOffset = offset + 2
                if (nextOffset > data.size) break

                result += ByteWrapper(data.copyOfRange(offset, nextOffset))
                offset = nextOffset
            }

            return ServiceUuid16List(result)
        }

        fun isValid(data: ByteArray): Boolean =
            data.isNotEmpty() && data[0] == typeCode && (data.size - 1) % 2 == 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ServiceUuid16List::class.java) return false

        other as ServiceUuid16List

        if (uuidList != other.uuidList) return false

        return true
    }

    override fun hashCode(): Int = uuidList.hashCode()

    override fun toString(): String {
        return "CompleteListServiceUuids16Bit(uuidList=$uuidList)"
    }
}
