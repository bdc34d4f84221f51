/*
 * Holds radio links keyed by link id, together with the quantity information they refer to, and
 * answers level queries by delegating to each link's interpolation. At construction it builds an
 * inverted index from radio id to the links that receive that radio, and this index drives the
 * per-radio link searches with an optional minimum average level. The nested serializer writes the
 * quantity container first and then every link through that container. Reading needs quantityInfo
 * to come before quantityData, and build works only after validate has filled in the radio
 * information.
 */
package com.sellaren.ips.internal.obfuscated

import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

open class RadioMap internal constructor(
    private val radioLinks: Map<LinkId, RadioLink>,
    private val radioInformation: Quantities
) : RadioMapSource, Internable {

    private val version: Version = Version("4.0.0")
    private val linkIdsByRadioId: Map<RadioId, Set<LinkId>>

    init {
        // Computed once here, so lookups by radio id never rescan the links.
        this.linkIdsByRadioId = groupByRadio(radioLinks)
    }

    override fun getRadioInformation(): Quantities {
        return radioInformation
    }

    override fun getLinkIds(): Set<LinkId> {
        return radioLinks.keys
    }

    override fun getPointsForLink(linkId: LinkId): List<NetworkPosition> {
        // An unknown link id throws at the !! instead of returning an empty list.
        val radioLink = radioLinks[linkId]!!
        return radioLink.points
    }

    fun getRadioValue(point: NetworkPosition, radioId: RadioId, exact: Boolean): Double {
        return getValue(point.linkId, point.getDistance(), radioId, exact)
    }

    override fun getMeanLevels(point: NetworkPosition, radioIds: List<RadioId>, exact: Boolean): Map<RadioId, Double> {
        // Duplicate radio ids collapse into one map entry; each value comes from getValue for the
        // point's link and distance.
        val values = radioIds.associateWith { rid -> getRadioValue(point, rid, exact) }
        return values
    }

    override fun getRadioLink(linkId: LinkId): RadioLink? {
        return radioLinks[linkId]
    }

    fun getValue(linkId: LinkId, distance: Double, radioId: RadioId, exact: Boolean): Double {
        val radioLink = radioLinks[linkId]!!
        return radioLink.interpolateLevel(distance, radioId, exact)
    }

    private fun getLinkIdsForRadio(radioId: RadioId): Collection<LinkId> {
        // A radio that no link receives yields an empty set.
        return linkIdsByRadioId.getOrDefault(radioId, setOf())
    }

    /**
     * A null minLevel means no filtering. Example: with minLevel -80.0, a link whose average level
     * for the radio is -75.0 is kept and one at -85.0 is dropped.
     */
    private fun getLinkIdsAbove(radioId: RadioId, minLevel: Double?): Collection<LinkId> {
        if (minLevel == null) {
            return getLinkIdsForRadio(radioId)
        }
        val linkIds = linkIdsByRadioId.getOrDefault(radioId, setOf())
        return linkIds.filter { linkId ->
            val radioLink = getRadioMapLinks()[linkId]!!
            radioLink.getAverageLevel(radioId) >= minLevel
        }
    }

    override fun getLinkIdsForRadios(radioIds: Collection<RadioId>, minLevel: Double?): Set<LinkId> {
        // Takes the union of the matches for each radio; toSortedSet removes links found for
        // several radios and orders them by LinkId's natural order.
        val linkIds = radioIds.flatMap { radioId -> getLinkIdsAbove(radioId, minLevel) }
        return linkIds.toSortedSet()
    }

    override fun containsRadio(radioId: RadioId): Boolean {
        return getRadioInformation().containsRadio(radioId)
    }

    override fun hasRadioLinks(): Boolean {
        return radioLinks.isNotEmpty()
    }

    fun getVersion(): Version {
        return version
    }

    fun getRadioMapLinks(): Map<LinkId, RadioLink> {
        return radioLinks
    }

    override fun hashCode(): Int {
        var result = radioLinks.hashCode()
        result = 31 * result + getRadioInformation().hashCode()
        result = 31 * result + linkIdsByRadioId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass comparison makes an instance of a subclass unequal to a plain RadioMap,
        // since the class is open.
        if (javaClass != other?.javaClass) return false

        other as RadioMap

        if (getRadioInformation() != other.getRadioInformation()) return false
        if (linkIdsByRadioId != other.linkIdsByRadioId) return false
        // Reached when the link maps differ by equals; returns true only if both key sets match
        // and each link compares equal key by key.
        if (radioLinks != other.radioLinks) {
            // Check all keys forward direction
            if (!radioLinks.keys.containsAll(other.radioLinks.keys)) return false
            // Check all keys reverse direction
            if (!other.radioLinks.keys.containsAll(radioLinks.keys)) return false
            // Compare the links key by key
            radioLinks.keys.forEach { linkId ->
                if (this.getRadioMapLinks()[linkId] != other.getRadioMapLinks()[linkId]) return false
            }
        }
        return true
    }

    override fun toString(): String { // Check if we have a radio map
        val stringBuilder = StringBuilder()
        stringBuilder.append("RadioMap: ")
        if (hasRadioLinks()) {
            stringBuilder.append("radio map is available!\n")
            for (linkId in radioLinks.keys) {
                stringBuilder.append(getRadioMapLinks()[linkId].toString())
                stringBuilder.append("\n")
            }
        } else {
            stringBuilder.append("radio map is not available!\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Reads and writes a [RadioMap] as JSON.
     */
    class RadioMapSerializer : JsonAdapter<RadioMap>() {

        private var objectId: String? = null
        private var version: Version? = null
        private var radioLinks: Map<LinkId, RadioLink>? = null
        private var radioInformation: Quantities? = null
        private var quantityContainer: QuantityContainer? = null

        @Throws(IOException::class)
        override fun write(jg: JsonGenerator, obj: RadioMap) {
            // Write the object id and the version here:
            jg.writeRaw("\n")
            // The object id is this fixed constant, which validate later requires, while the
            // version comes from the map.
            jg.writeStringField("objectId", "0addd3f0-c593-46af-bb2d-78c2ac8f6f97")
            jg.writeRaw("\n")
            jg.writeStringField("objectVersion", obj.getVersion().toString())
            jg.writeRaw("\n")

            // Write the quantity information

            val qc = QuantityContainer(obj.getRadioInformation())
            jg.writeFieldName("quantityInfo")

            QuantityContainer.QuantityContainerSerializer().write(jg, qc)
            jg.writeStartObject()
            jg.writeRaw("\n")
            // Write the quantity data array, one radio link per line, ordered by link id
            jg.writeArrayFieldStart("quantityData")
            // Sorting by link id keeps the output order stable regardless of the map's iteration
            // order.
            val linkIds = (obj.getRadioMapLinks().keys.toList().asIterable().sorted())

            var adapter = RadioLink.RadioLinkAdapter(qc)

            for (linkId in linkIds) {
                adapter.writeValue(jg, obj.getRadioMapLinks()[linkId]!!)
                jg.writeRaw("\n")
            }
            jg.writeEndArray()
        }

        @Throws(IOException::class, DeserializeException::class, SdkException::class)
        override fun readField(namefield0: String, jp: JsonParser): Boolean {
            if ("objectId" == namefield0) {
                this.objectId = jp.text
            } else if ("objectVersion" == namefield0) {
                val versionString = jp.text!!
                this.version = Version(versionString)
            } else if ("quantityInfo" == namefield0) {
                this.quantityContainer = QuantityContainer.QuantityContainerSerializer().read(jp)
            } else if ("quantityData" == namefield0) {
                val radioLinksRead = mutableMapOf<LinkId, RadioLink>()
                // The parser must already sit on the array start; anything else is rejected.
                if (jp.currentToken() != JsonToken.START_ARRAY) {
                    throw DescriptiveException("Parsing failed, radio map error.")
                }
                var counter = 0
                // quantityInfo has to be read before this field, because each link is read through
                // that container.
                if (quantityContainer == null) {
                    throw DescriptiveException("Parsing failed, erronous radio map json representation.")
                }
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Caps the array at one million links; a duplicate link id keeps the last link
                    // read.
                    if (counter++ < 1000000) {
                        val parsedLink = RadioLink.RadioLinkAdapter(quantityContainer).read(jp)
                        radioLinksRead[parsedLink.linkId] = parsedLink
                    } else {
                        throw DescriptiveException("Hit the iteration threshold, parsing failed.")
                    }
                }
                this.radioLinks = radioLinksRead

            } else {
                return false
            }
            return true
        }

        @Throws(MissingFieldException::class, DeserializeException::class)
        override fun validate() {
            if (this.objectId == null) {
                throw DeserializeException("objectId missing")
            }

            if ("0addd3f0-c593-46af-bb2d-78c2ac8f6f97" != this.objectId) {
                throw DeserializeException("wrong objectId")
            }

            if (this.version == null) {
                throw DeserializeException("objectVersion missing")
            }

            if (Version("4.0.0") != this.version) {
                throw DeserializeException("wrong objectVersion")
            }
            if (radioLinks == null) {
                throw MissingFieldException("radioLinks object is missing")
            }

            if (quantityContainer == null) {
                throw MissingFieldException("quantities object is missing")
            } else {
                // radioInformation is set only here, so build must follow a successful validate or
                // its !! throws.
                radioInformation = quantityContainer!!.getQuantities()

            }
        }

        override fun createNew(): JsonAdapter<RadioMap> {
            return RadioMapSerializer()
        }

        override fun build(): RadioMap {
            return RadioMap(
                radioLinks!!,
                radioInformation!!
            )
        }
    }

    companion object LinkGrouper {

        /**
         * Inverts link-to-receiver data. Example: link L1 receiving radios A and B, and link L2
         * receiving B, give A to {L1} and B to {L1, L2}. toMap returns a copy.
         */
        fun groupByRadio(radioLinks0: Map<LinkId, RadioLink>): Map<RadioId, Set<LinkId>> {
            val resultMap = CollectionFactory.getInstance().newMap<RadioId, MutableSet<LinkId>>()

            for (linkId in radioLinks0.keys) {
                val radioLink = radioLinks0[linkId]!!
                for (radioId in radioLink.getReceiverIds()) {
                    resultMap.computeIfAbsent(radioId) { mutableSetOf<LinkId>() }.add(linkId)
                }
            }

            return resultMap.toMap()
        }
    }
}
