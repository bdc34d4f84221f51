/*
 * Serves one zipped map archive as a MapSource, parsing each part only on first access through a
 * Lazy. Every loader opens its own ZipFile on the same file, reads one named entry, parses it, and
 * closes the stream and then the zip, even on failure. Some loaders trigger others. Loading the
 * building map also decodes network-core.bin, opening a second ZipFile while the first is still
 * open. Decoding radio ids forces the quantities Lazy. The connector forces both quantities and
 * radio-link infos. Node, link and floor ids read from the binary entries go through ValueCache
 * instances built with the matching factories.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MapArchive implements MapSource {

    /**
     * This is the only state that reaches the disk. No ZipFile is held between calls, so each
     * loader reopens this path.
     */
    private final File archiveFile;
    private final Lazy buildingMap;
    private final Lazy quantities;
    private final Lazy radioLinkInfos;
    private final Lazy radioIdsByLinks;
    private final Lazy settings;

    /**
     * This cache is shared with callers through getLinkIdCache. It is also used for link ids while
     * network-core.bin is decoded.
     */
    private final ValueCache<LinkId> linkIdCache;
    private final ValueCache<OrderedInt> nodeIdCache;
    private final ValueCache<FloorNumber> floorCache;

    /**
     * Returns a new ZipFile on each call. The caller owns it and must close it, which every loader
     * here does through closeFinally.
     */
    private final ZipFile openZip() {
        try {
            return new ZipFile(this.archiveFile, ZipFile.OPEN_READ);
        } catch (Throwable t) {
            // Rethrows an IOException or other failure from opening the zip as is, without
            // wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses building-map.json with ReadMode.SKIP, then attaches the network graph. The graph
     * comes from loadNetworkCore, which runs inside this try while the outer zip and stream are
     * still open.
     */
    private final BuildingMap loadBuildingMap() {
        try {
            BuildingMap buildingMap;
            ZipFile zipFile = this.openZip();
            Throwable zipError = null;
            try {
                // openEntryStream yields a Pair of entry and stream. Only the stream is needed
                // here, and it is typed as Closeable so the finally block can close it.
                Closeable stream = (Closeable) ZipEntryStreams.openEntryStream(zipFile, "building-map.json").getSecond();
                Throwable streamError = null;
                try {
                    BufferedInputStream inputStream = (BufferedInputStream) stream;
                    buildingMap = BuildingMap.read(inputStream, ReadMode.SKIP);
                    buildingMap.attachNetwork(this.loadNetworkCore());
                } catch (Throwable t) {
                    streamError = t;
                    throw t;
                } finally {
                    // Kotlin's closeFinally closes the stream. If the body already failed, a
                    // failure while closing is added as suppressed to that error instead of
                    // replacing it.
                    CloseableKt.closeFinally(stream, streamError);
                }
            } catch (Throwable t) {
                zipError = t;
                throw t;
            } finally {
                // The zip is closed after the entry stream because the finally blocks are nested.
                // A failure from either block propagates past the outer catch through sneakyThrow.
                CloseableKt.closeFinally(zipFile, zipError);
            }

            // Throws if BuildingMap.read produced null, so a caller never gets a null map from the
            // Lazy.
            Preconditions.checkNotNullExpressionValue(buildingMap, "getZipFile().use { zipFi\u2026          }\n            }");
            return buildingMap;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decodes network-core.bin with a ByteBuffer, whose default order is big-endian. The entry
     * starts with an int link count. Each link record follows as int id, byte transport type,
     * double length, and int start and end node ids, which is 21 bytes. Then comes an int node
     * count, and each node record is int id, byte node type, three doubles and an int floor, which
     * is 33 bytes. For example, 2 links and 1 node take 4 + 42 + 4 + 33 = 83 bytes.
     */
    private final NetworkGraphCore loadNetworkCore() {
        try {
            NetworkGraphCore networkCore;
            ZipFile zipFile = this.openZip();
            Throwable zipError = null;
            try {
                Pair<ZipEntry, BufferedInputStream> pair = ZipEntryStreams.openEntryStream(zipFile, "network-core.bin");
                ZipEntry zipEntry = (ZipEntry) pair.component1();
                BufferedInputStream stream = (BufferedInputStream) pair.component2();
                Throwable streamError = null;
                try {
                    // The whole entry is read into memory. A truncated entry makes a later get
                    // call throw BufferUnderflowException.
                    ByteBuffer bb = ByteBuffer.wrap(StreamUtilsKt.readBytes(stream));
                    int linkCount = bb.getInt();
                    // The maps are presized from the counts in the data. A repeated id replaces
                    // the earlier record in the map.
                    HashMap<LinkId, NetworkLink> linkMap = new HashMap<>(linkCount);

                    for (int n = 0; n < linkCount; ++n) {
                        // Link ids go through getLinkIdCache(), the same cache that callers see.
                        // Node ids use the private nodeIdCache, which also resolves the start and
                        // end of each link.
                        LinkId link = (LinkId) this.getLinkIdCache().getOrLoad(bb.getInt());
                        TransportType transportType = TransportType.fromId(bb.get());
                        double length = bb.getDouble();
                        OrderedInt start = this.nodeIdCache.getOrLoad(bb.getInt());
                        OrderedInt end = this.nodeIdCache.getOrLoad(bb.getInt());
                        linkMap.put(link, new NetworkLink(link, start, end, length, transportType));
                    }

                    int nodeCount = bb.getInt();
                    HashMap<OrderedInt, NodeCore> nodeMap = new HashMap<>(nodeCount);

                    for (int n = 0; n < nodeCount; ++n) {
                        OrderedInt nodeId = this.nodeIdCache.getOrLoad(bb.getInt());
                        NodeType nodeType = NodeType.fromId(bb.get());
                        double x = bb.getDouble();
                        double y = bb.getDouble();
                        double z = bb.getDouble();
                        // The floor int is resolved through floorCache and becomes the fourth part
                        // of the node's XyzfMetricPoint.
                        FloorNumber floor = this.floorCache.getOrLoad(bb.getInt());
                        XyzfMetricPoint position = new XyzfMetricPoint(x, y, z, floor);
                        nodeMap.put(nodeId, new NodeCore(nodeId, position, nodeType));
                    }

                    networkCore = new NetworkGraphCore(nodeMap, linkMap);
                } catch (Throwable t) {
                    streamError = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(stream, streamError);
                }
            } catch (Throwable t) {
                zipError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(zipFile, zipError);
            }

            return networkCore;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses quantities.json with a QuantityContainerSerializer fed by a parser that
     * JsonGeneratorFactory creates over the entry stream.
     */
    private final QuantityContainer loadQuantities() {
        try {
            QuantityContainer quantities;
            ZipFile zipFile = this.openZip();
            Throwable zipError = null;
            try {
                Closeable stream = (Closeable) ZipEntryStreams.openEntryStream(zipFile, "quantities.json").getSecond();
                Throwable streamError = null;
                try {
                    BufferedInputStream inputStream = (BufferedInputStream) stream;
                    quantities = new QuantityContainer.QuantityContainerSerializer().read(new JsonGeneratorFactory().createParser(inputStream));
                } catch (Throwable t) {
                    streamError = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(stream, streamError);
                }
            } catch (Throwable t) {
                zipError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(zipFile, zipError);
            }

            Preconditions.checkNotNullExpressionValue(quantities, "getZipFile().use { zipFi\u2026)\n            }\n        }");
            return quantities;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decodes radio-ids-by-links.bin by hand from a byte array in the layout described below. Each
     * 2-byte id is resolved to a RadioId through the quantities, so the first record forces the
     * quantities Lazy, which reopens the zip.
     */
    private final ValueMap<List<RadioId>> loadRadioIds() {
        try {
            ValueMap<List<RadioId>> store;
            ZipFile zipFile = this.openZip();
            Throwable zipError = null;
            try {
                Closeable stream = (Closeable) ZipEntryStreams.openEntryStream(zipFile, "radio-ids-by-links.bin").getSecond();
                Throwable streamError = null;
                try {
                    BufferedInputStream inputStream = (BufferedInputStream) stream;
                    byte[] bytes = StreamUtilsKt.readBytes(inputStream);
                    // Big-endian link count, then per link: 4-byte link id, 2-byte radio count, 2 bytes per radio
                    int numLinks = ((bytes[0] & 0xff) << 24) + ((bytes[1] & 0xff) << 16) + ((bytes[2] & 0xff) << 8)
                        + (bytes[3] & 0xff);
                    // The header count only sizes the map. The loop below runs until the bytes are
                    // used up, not for numLinks records.
                    store = MapFactory.getFactory().newMutableMap(numLinks);
                    Preconditions.checkNotNullExpressionValue(store,
                        "getFactory<List<Quantity\u2026st<QuantityId>>(numLinks)");
                    int offset = 4;

                    // For example, the bytes 00 00 00 01, 00 00 00 07, 00 02, 00 03, 00 05 give
                    // link 7 the RadioIds for 3 and 5 in 14 bytes. Fewer than 6 trailing bytes
                    // cause an ArrayIndexOutOfBoundsException.
                    while (offset < bytes.length) {
                        int linkId = ((bytes[offset] & 0xff) << 24) + ((bytes[offset + 1] & 0xff) << 16)
                            + ((bytes[offset + 2] & 0xff) << 8) + (bytes[offset + 3] & 0xff);
                        // The count is read as a signed short. A value with the high bit set
                        // becomes negative, and the ArrayList constructor then throws
                        // IllegalArgumentException.
                        short numRadios = (short) (((bytes[offset + 4] & 0xff) << 8) + (bytes[offset + 5] & 0xff));
                        offset += 6;
                        List<RadioId> radioIds = new ArrayList<>(numRadios);

                        for (int n = 0; n < numRadios; ++n) {
                            short qtyId = (short) (((bytes[offset] & 0xff) << 8) + (bytes[offset + 1] & 0xff));
                            offset += 2;
                            // The radio ids keep the order they have in the file.
                            radioIds.add(this.getQuantities().getRadioId(new BeaconContext(qtyId)));
                        }

                        // A repeated link id replaces the earlier list.
                        store.put(linkId, radioIds);
                    }
                } catch (Throwable t) {
                    streamError = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(stream, streamError);
                }
            } catch (Throwable t) {
                zipError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(zipFile, zipError);
            }

            return store;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads radio-link-infos.bin as a 4-byte count followed by exactly numLinks fixed records. An
     * entry shorter than 4 + 14 × numLinks throws ArrayIndexOutOfBoundsException.
     */
    private final ValueMap<RadioLinkInfo> loadRadioLinkInfos() {
        try {
            ValueMap<RadioLinkInfo> store;
            ZipFile zipFile = this.openZip();
            Throwable zipError = null;
            try {
                Closeable stream = (Closeable) ZipEntryStreams.openEntryStream(zipFile, "radio-link-infos.bin").getSecond();
                Throwable streamError = null;
                try {
                    BufferedInputStream inputStream = (BufferedInputStream) stream;
                    byte[] bytes = StreamUtilsKt.readBytes(inputStream);
                    int numLinks = ((bytes[0] & 0xff) << 24) + ((bytes[1] & 0xff) << 16) + ((bytes[2] & 0xff) << 8)
                        + (bytes[3] & 0xff);
                    store = MapFactory.getFactory().newMutableMap(numLinks);
                    Preconditions.checkNotNullExpressionValue(store,
                        "getFactory<RadioLinkInfo\u2026<RadioLinkInfo>(numLinks)");

                    // After the 4-byte count, each record is 14 bytes: int link id, short, double
                    for (int i = 0; i < numLinks; ++i) {
                        // The +4 on every index below skips the header. For i = 2, base is 28, the
                        // link id is in bytes 32 to 35, the radio count in 36 to 37, and the
                        // double in 38 to 45.
                        int base = i * 14;
                        int linkId = ((bytes[base + 4] & 0xff) << 24) + ((bytes[base + 5] & 0xff) << 16)
                            + ((bytes[base + 6] & 0xff) << 8) + (bytes[base + 7] & 0xff);
                        short numRadios = (short) (((bytes[base + 8] & 0xff) << 8) + (bytes[base + 9] & 0xff));
                        // Assembles the eight big-endian bytes into raw IEEE-754 bits. Masking
                        // with 0xffL keeps each byte non-negative, so the additions never carry
                        // into the neighbouring byte.
                        double maxPointDistance = Double.longBitsToDouble(((bytes[base + 10] & 0xffL) << 56)
                            + ((bytes[base + 11] & 0xffL) << 48) + ((bytes[base + 12] & 0xffL) << 40)
                            + ((bytes[base + 13] & 0xffL) << 32) + ((bytes[base + 14] & 0xffL) << 24)
                            + ((bytes[base + 15] & 0xffL) << 16) + ((bytes[base + 16] & 0xffL) << 8)
                            + (bytes[base + 17] & 0xffL));
                        RadioLinkInfo info = new RadioLinkInfo(linkId, numRadios, maxPointDistance);
                        // A repeated link id keeps the last record.
                        store.put(linkId, info);
                    }
                } catch (Throwable t) {
                    streamError = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(stream, streamError);
                }
            } catch (Throwable t) {
                zipError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(zipFile, zipError);
            }

            return store;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads settings.json as UTF-8 text in one piece and hands the string to
     * Settings.Factory.fromJson.
     */
    private final Settings loadSettings() {
        try {
            Settings settings;
            ZipFile zipFile = this.openZip();
            Throwable zipError = null;
            try {
                Closeable stream = (Closeable) ZipEntryStreams.openEntryStream(zipFile, "settings.json").getSecond();
                Throwable streamError = null;
                try {
                    BufferedInputStream inputStream = (BufferedInputStream) stream;
                    settings = Settings.Factory.fromJson(TextStreamsKt.readText(new InputStreamReader(inputStream, Charsets.UTF_8)));
                } catch (Throwable t) {
                    streamError = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(stream, streamError);
                }
            } catch (Throwable t) {
                zipError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(zipFile, zipError);
            }

            return settings;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public BuildingMap getBuildingMap() {
        // The first call runs loadBuildingMap, and later calls return the cached result. If
        // loading throws, the Lazy stays uninitialized, so the next call tries again.
        return (BuildingMap) this.buildingMap.getValue();
    }

    @Override
    public QuantityContainer getQuantities() {
        return (QuantityContainer) this.quantities.getValue();
    }

    @Override
    public ValueMap<RadioLinkInfo> getRadioLinkInfos() {
        return (ValueMap) this.radioLinkInfos.getValue();
    }

    @Override
    public Settings getSettings() {
        return (Settings) this.settings.getValue();
    }

    @Override
    public ValueCache<LinkId> getLinkIdCache() {
        return this.linkIdCache;
    }

    @Override
    public Connector getConnector() {
        // Builds a new RadioConnector on each call from the archive file. The call forces the
        // quantities and radio-link-info Lazies first.
        return new RadioConnector(this.archiveFile, this.getQuantities(), this.getRadioLinkInfos());
    }

    /**
     * Reads nothing here. All parsing waits for the first getter call.
     */
    public MapArchive(File slrt1File) {
        Preconditions.checkNotNullParameter(slrt1File, "slrt1File");
        this.archiveFile = slrt1File;
        // With LazyThreadSafetyMode.NONE the initializers run without locking. First access from
        // several threads at once is not guarded against running a loader more than once.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.buildingMap = LazyKt.lazy(mode, new Initializer<BuildingMap>() {
            @Override
            public final BuildingMap invoke() {
                return MapArchive.getBuildingMapOf(MapArchive.this);
            }
        });
        this.quantities = LazyKt.lazy(mode, new Initializer<QuantityContainer>() {
            @Override
            public final QuantityContainer invoke() {
                return MapArchive.getQuantitiesOf(MapArchive.this);
            }
        });
        this.radioLinkInfos = LazyKt.lazy(mode, new Initializer<ValueMap<RadioLinkInfo>>() {
            @Override
            public final ValueMap<RadioLinkInfo> invoke() {
                return MapArchive.getRadioLinkInfosOf(MapArchive.this);
            }
        });
        this.radioIdsByLinks = LazyKt.lazy(mode, new Initializer<ValueMap<List<RadioId>>>() {
            @Override
            public final ValueMap<List<RadioId>> invoke() {
                return MapArchive.getRadioIdsByLinksOf(MapArchive.this);
            }
        });
        this.settings = LazyKt.lazy(mode, new Initializer<Settings>() {
            @Override
            public final Settings invoke() {
                return MapArchive.getSettingsOf(MapArchive.this);
            }
        });
        // Each cache gets the factory that turns a raw int into the matching id type.
        this.linkIdCache = new ValueCache<>(LinkIdFactory.INSTANCE);
        this.nodeIdCache = new ValueCache<>(OrderedIntFactory.INSTANCE);
        this.floorCache = new ValueCache<>(FloorNumberFactory.INSTANCE);
    }

    /**
     * These static helpers only forward to the private loaders. The Lazy initializers in the
     * constructor call them.
     */
    public static final Settings getSettingsOf(MapArchive archive) {
        return archive.loadSettings();
    }

    public static final BuildingMap getBuildingMapOf(MapArchive archive) {
        return archive.loadBuildingMap();
    }

    public static final QuantityContainer getQuantitiesOf(MapArchive archive) {
        return archive.loadQuantities();
    }

    public static final ValueMap getRadioIdsByLinksOf(MapArchive archive) {
        return archive.loadRadioIds();
    }

    public static final ValueMap getRadioLinkInfosOf(MapArchive archive) {
        return archive.loadRadioLinkInfos();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // treats the branch as ending.
        throw (T) thrown;
    }
}
