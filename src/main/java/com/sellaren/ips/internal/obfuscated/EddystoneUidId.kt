/*
 * Identifies an Eddystone-UID beacon by its namespace and instance byte arrays. Equality compares
 * the array contents, and the hash is computed once at construction. The name and the sort key are
 * both the namespace in hex, an underscore, then the instance in hex. The nested JSON adapter
 * collects the two hex fields during parsing, checks in validate that both were seen, and builds
 * an interned instance, so calls must go readField, then validate, then build.
 */
package com.sellaren.ips.internal.obfuscated

import java.io.IOException
import java.util.Arrays

internal class EddystoneUidId(val nameSpace: ByteArray, val instance: ByteArray) : RadioId() {
    constructor(eddystoneUidAdField: EddystoneUidFrame) : this(
        eddystoneUidAdField.nameSpace,
        eddystoneUidAdField.instance
    )

    /**
     * Cached at construction from the arrays it holds by reference, so those arrays must not be
     * changed afterwards or hashCode will stop agreeing with equals.
     */
    private val hash: Int = computeHash()

    private fun computeHash(): Int = 31 * Arrays.hashCode(nameSpace) + Arrays.hashCode(instance)

    override fun getSortKey(): String {
        return getName()
    }

    override fun getType(): RadioKind {
        return RadioKind.BLE_EDDYSTONE_UID
    }

    override fun toLocalRadioId(): Nothing? {
        return null
    }

    override fun getName(): String =
        "${HexUtils.toHexString(nameSpace)}_${HexUtils.toHexString(instance)}"

    override fun toBeaconName(): Nothing? {
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so no subclass instance is ever equal to this one.
        if (other?.javaClass != EddystoneUidId::class.java) return false

        other as EddystoneUidId

        if (!nameSpace.contentEquals(other.nameSpace)) return false
        if (!instance.contentEquals(other.instance)) return false

        return true
    }

    override fun hashCode(): Int {
        return hash
    }

    internal class EddystoneUidIdAdapter() : JsonAdapter<EddystoneUidId>() {
        private val nameSpaceField: String = "nameSpace"
        private val instanceField: String = "instance"

        /**
         * Parsing state lives in the adapter instance. createNew returns a fresh adapter, so
         * values are not carried from one parsed object to the next.
         */
        private var nameSpaceBytes: ByteArray? = null
        private var instanceBytes: ByteArray? = null

        @Throws(IOException::class)
        override fun write(jg: JsonGenerator, obj: EddystoneUidId) {
            jg.writeStringField(nameSpaceField, HexUtils.toHexString(obj.nameSpace))
            jg.writeStringField(instanceField, HexUtils.toHexString(obj.instance))
        }

        @Throws(IOException::class)
        override fun readField(namefield: String, wf: JsonParser): Boolean {
            when (namefield) {
                nameSpaceField -> {
                    nameSpaceBytes = HexUtils.hexToBytes(wf.text)
                    return true
                }

                instanceField -> {
                    instanceBytes = HexUtils.hexToBytes(wf.text)
                    return true
                }

                else -> return false
            }
        }

        @Throws(MissingFieldException::class)
        override fun validate() {
            // The namespace is checked first, so when both fields are missing only the namespace
            // is reported.
            if (nameSpaceBytes == null) {
                throw MissingFieldException("field $nameSpaceField is missing")
            } else if (instanceBytes == null) {
                throw MissingFieldException("field $instanceField is missing")
            }
        }

        override fun build(): EddystoneUidId {
            // Depends on validate having passed, otherwise the !! throws. Interning returns a
            // shared instance for equal ids.
            return ObjectInterner.intern(
                EddystoneUidId(
                    nameSpaceBytes!!, instanceBytes!!
                )
            )
        }

        override fun createNew(): EddystoneUidIdAdapter {
            return EddystoneUidIdAdapter()
        }
    }
}
