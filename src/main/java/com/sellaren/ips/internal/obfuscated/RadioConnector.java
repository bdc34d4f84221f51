package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Reads each radio's levels from a map archive (MapArchive.getConnector): one entry per radio,
 * "radio-levels/{uid}.bin", uid being the radio's quantity uid. The entry holds, per link the radio
 * reaches, the layout RadioLevelTable reads: int link id, short number of points, then one short
 * per point (hundredths of a dB), big-endian. The code gives no name for this entry; the name here
 * is this project's. A radio the archive has no levels for gets an empty table (-150 everywhere).
 * The archive stays open until close().
 */
public final class RadioConnector implements Connector {
    private final ZipFile zipFile;
    private final QuantityContainer quantities;
    private final Map<Integer, RadioLinkInfo> radioLinkInfos;

    public RadioConnector(java.io.File archiveFile, QuantityContainer quantities, Map<Integer, RadioLinkInfo> radioLinkInfos) {
        this.quantities = quantities;
        this.radioLinkInfos = radioLinkInfos;
        try {
            this.zipFile = new ZipFile(archiveFile, ZipFile.OPEN_READ);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public RadioLevelSource connect(RadioId id) {
        byte[] bytes = new byte[0];
        if (quantities.getQuantities().containsRadio(id)) {
            ZipEntry entry = zipFile.getEntry("radio-levels/" + quantities.getSerializationId(id).getValue() + ".bin");
            if (entry != null) {
                try (java.io.InputStream in = zipFile.getInputStream(entry)) {
                    bytes = StreamUtilsKt.readBytes(in);
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        LinkOffsets offsets = new LinkOffsets();
        BitSet links = new BitSet();
        for (int offset = 0; offset < bytes.length; offset += 6 + 2 * buffer.getShort(offset + 4)) {
            int linkId = buffer.getInt(offset);
            offsets.put(linkId, offset);
            links.set(linkId);
        }
        return new RadioLevelTable(bytes, offsets, links, radioLinkInfos);
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }

    /** Each link's offset in a radio's level bytes. */
    private static final class LinkOffsets extends HashMap<Integer, Integer> implements ReadOnlyIntIntMap, KMappedMarker {
        @Override
        public long getEntryCount() {
            return size();
        }

        @Override
        public boolean ensureCapacity(long minSize) {
            return false;
        }

        @Override
        public int get(int key) {
            return super.get(key);
        }

        @Override
        public boolean contains(int key) {
            return containsKey(key);
        }

        @Override
        public boolean allMatch(IntPairPredicate predicate) {
            for (Map.Entry<Integer, Integer> e : entrySet()) {
                if (!predicate.test(e.getKey(), e.getValue())) return false;
            }
            return true;
        }

        @Override
        public void forEachPair(IntPairConsumer action) {
            for (Map.Entry<Integer, Integer> e : entrySet()) {
                action.accept(e.getKey(), e.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
