/*
 * Binds a Quantities set to a two-way mapping between BeaconContext uids and RadioId values, and
 * reads and writes that pairing as JSON. The secondary constructor numbers the quantities by
 * iteration position to produce the uids. On write, the serializer emits entries sorted by uid. On
 * read, it collects QuantityWrapper entries and checks the fixed object id and version in
 * validate, and then build registers each definition into a fresh QuantityRegistry. Both lookup
 * directions throw for an id that has no entry.
 */
package com.sellaren.ips.internal.obfuscated

import com.fasterxml.jackson.core.JsonToken

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Contains quantities combined with the respective quantity [BeaconContext] uids.
 * The quantity uids link into the [Quantities] class.
 */
class QuantityContainer internal constructor(
    private val quantities: Quantities,
    private val radioIdBySerializationId: Map<BeaconContext, RadioId>
) : Internable, IdMapper {

    private val version: Version = Version("1.0.0")
    /**
     * This is an inverted copy of the constructor map. If two uids point to the same RadioId,
     * associate keeps the later entry, so the reverse lookup returns only one uid for that radio.
     */
    private val serializationIdByRadioId: Map<RadioId, BeaconContext> =
        radioIdBySerializationId.entries.associate { it.value to it.key }
    private val intIdToRadioId: Map<Int, RadioId> =
        radioIdBySerializationId.mapKeys { it.key.value }

    /**
     * Example: quantities that iterate radio ids A then B give uid 0 to A and uid 1 to B.
     */
    constructor(quantities: Quantities) : this(quantities, createUidMap(quantities))

    val objectId: String
        get() = "a36a1c89-27a0-4ccf-88da-6c1fabe68e52"

    /**
     * The !! turns a missing uid into a NullPointerException rather than a null result.
     */
    override fun getRadioId(uid: BeaconContext): RadioId {
        return radioIdBySerializationId[uid]!!
    }

    override fun getSerializationId(radioId: RadioId): BeaconContext {
        return serializationIdByRadioId[radioId]!!
    }

    protected fun getVersion(): Version {
        return version
    }

    fun getQuantities(): Quantities {
        return quantities
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (QuantityContainer::class.java != other?.javaClass) {
            return false
        }
        val container = other as QuantityContainer
        if (this.quantities != container.quantities) {
            return false
        }
        if (this.radioIdBySerializationId != container.radioIdBySerializationId) {
            return false
        }
        if (this.version != container.version) {
            return false
        }
        return if (this.serializationIdByRadioId != container.serializationIdByRadioId) {
            false
        } else true
    }

    override fun hashCode(): Int {
        return ((quantities.hashCode() * 31 + radioIdBySerializationId.hashCode()) * 31 + version.hashCode()) * 31 + serializationIdByRadioId.hashCode()
    }

    override fun toString(): String {
        return "QuantityContainerCore [quantities=$quantities, uidToQuantityIdMap=$radioIdBySerializationId]"
    }

    class QuantityContainerSerializer : JsonAdapter<QuantityContainer>() {

        private var objectId: String? = null
        private var version: Version? = null
        private var quantityList: MutableList<QuantityWrapper>? = null

        @Throws(IOException::class)
        override fun write(jg: JsonGenerator, obj: QuantityContainer) {
            // Write the object id and the version here:
            jg.writeRaw("\n")
            jg.writeStringField("objectId", obj.objectId)
            jg.writeRaw("\n")
            jg.writeStringField("objectVersion", obj.getVersion().toString())
            jg.writeRaw("\n")
            // Write the quantities field

            jg.writeArrayFieldStart("quantities")
            val keys = obj.radioIdBySerializationId.keys
            // Write the quantities in ascending uid order
            var ordered: List<BeaconContext> = ArrayList(keys)

            // Sorting needs BeaconContext to be comparable, and it makes the written order
            // independent of the map's iteration order.
            Collections.sort(ordered)
            for (uid in ordered) {
                val radioId = obj.radioIdBySerializationId[uid]
                // Looks the quantity up by radio id and rebuilds it tagged with its uid; a radio
                // id absent from the quantities throws at the !!.
                val quantity = obj.getQuantities().findQuantity(radioId)!!.toQuantity(uid)
                QuantityWrapper.QuantityWrapperSerializer().writeValue(jg, quantity)
                jg.writeRaw("\n")
            }
            jg.writeEndArray()
        }

        @Throws(IOException::class, DeserializeException::class, SdkException::class)
        override fun readField(namefield0: String, jp: JsonParser): Boolean {
            if ("objectId" == namefield0) {
                this.objectId = jp.text
            } else if ("objectVersion" == namefield0) {
                val versionString = jp.text
                this.version = Version(versionString!!)
            } else if ("quantities" == namefield0) {
                this.quantityList = ArrayList()

                // Consumes elements until the closing bracket of the quantities array, reading one
                // QuantityWrapper per element.
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    this.quantityList!!.add(QuantityWrapper.QuantityWrapperSerializer().read(jp))
                }
            } else {
                // For an unknown field, nested content is skipped so parsing resumes at the next
                // field, and false tells the caller the name was not handled.
                if (jp.currentToken() != null) {
                    jp.skipChildren()
                }
                return false
            }
            return true
        }

        /**
         * Any id or version other than the ones write produces rejects the input. A missing
         * quantities array is also rejected, because build dereferences quantityList.
         */
        @Throws(MissingFieldException::class, DeserializeException::class)
        override fun validate() {
            if (this.objectId == null) {
                throw DeserializeException("objectId missing")
            }

            if ("a36a1c89-27a0-4ccf-88da-6c1fabe68e52" != this.objectId) {
                throw DeserializeException("wrong objectId")
            }

            if (this.version == null) {
                throw DeserializeException("objectVersion missing")
            }

            if (Version("1.0.0") != this.version) {
                throw DeserializeException("wrong objectVersion")
            }

            if (this.quantityList == null) {
                throw MissingFieldException("quantities missing")
            }
        }

        override fun createNew(): JsonAdapter<QuantityContainer> {
            return QuantityContainerSerializer()
        }

        /**
         * Registers each read definition and keys its radio id by the uid stored in the JSON, so
         * uids survive a round trip instead of being renumbered by position.
         */
        override fun build(): QuantityContainer {
            val quantities = QuantityRegistry()
            val registryIdMap = HashMap<BeaconContext, RadioId>()
            for (quantity in this.quantityList !!) {
                val quantityDefinition = quantity.data
                quantities.register(quantityDefinition)
                registryIdMap[quantity.uid] = quantityDefinition.radioId
            }
            return QuantityContainer(quantities.snapshot(), registryIdMap)
        }
    }

    companion object QuantityIdMapper {

        /**
         * Assigns each quantity id a uid taken from its position in [quantities].
         */
        private fun createUidMap(quantities: Quantities): Map<BeaconContext, RadioId> {
            val resultMap = mutableMapOf<BeaconContext, RadioId>()
            var idx = 0

            for (radioId in quantities) {
                val pair = BeaconContext(idx) to radioId
                resultMap[pair.first] = pair.second
                idx++
            }

            return resultMap
        }
    }
}
