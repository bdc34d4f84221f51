/*
 * Exercises map files and archive parts. MapReader loads an archive registered in LocationConfig
 * and builds the base submap's network from the binary network part. The quantities serializer
 * reads one iBeacon quantity. FileDownloader undoes a gzip Content-Encoding from a local HTTP
 * server before writing the file. A quantity wrapper survives a JSON write followed by a read.
 * Files live in the app's download directory, and the other inputs are built in memory.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapReaderTest {
    @Test
    public void slrt1ArchiveGivesTheBaseSubMapOnTheArchivesNetwork() throws Exception {
        // As the SDK's MapReader does: the map key's stored SLNR file, picked by its extension.
        LocationConfig store = new LocationConfig.Builder(RuntimeEnvironment.getApplication()).build();
        // The archive is written into the venue's download directory and registered with store, so
        // load("venue") finds it.
        File file = new File(store.downloadDirectory("venue"), "venue.slrt1");
        // building-map.json without its network (ignored if present); network-core.bin: link 7 (5 m) from node 1 to 2.
        String json = "{\"mapInfo\":{\"name\":\"m\",\"dataDate\":\"d\",\"venueId\":\"v\",\"mapId\":\"1\",\"mapVersionId\":\"2\"},"
                + "\"network\":{\"nodes\":\"not read\"},"
                + "\"geoReferences\":{\"0\":{\"networkOrientation\":0,\"networkLocation\":{\"latitude\":59.0,\"longitude\":18.0}}},"
                + "\"subMaps\":[{\"subMapInfo\":{\"id\":\"base\",\"name\":\"Base\",\"enabled\":true,\"type\":\"BASE\"},\"linkIds\":[7]}]}";
        // Size: 4 for the link count, 21 per link (id 4, one byte, length 8, two node ids 4+4), 4
        // for the node count and 33 per node (id 4, one byte, three doubles 24, int 4). That gives
        // 4 + 21 + 4 + 66 = 95, which the puts fill exactly, leaving no trailing bytes.
        ByteBuffer core = ByteBuffer.allocate(4 + 21 + 4 + 2 * 33);
        // ByteBuffer writes big-endian. The link record is the count 1, then id 7, a zero byte,
        // length 5.0 and node ids 1 and 2.
        core.putInt(1).putInt(7).put((byte) 0).putDouble(5.0).putInt(1).putInt(2);
        // Node 1 sits at (0, 0, 0) and node 2 at (5, 0, 0), 5 apart, matching the link length.
        core.putInt(2).putInt(1).put((byte) 0).putDouble(0).putDouble(0).putDouble(0).putInt(0)
                .putInt(2).put((byte) 0).putDouble(5).putDouble(0).putDouble(0).putInt(0);
        // Closing the zip writes its central directory, so the archive is complete before store
        // registers it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("building-map.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("network-core.bin"));
            zip.write(core.array());
        }
        store.store("venue", MapResource.Format.SLNR, file, "2");

        NetworkMap map = new MapReader(store, RuntimeEventLogger.current()).load("venue");

        assertEquals("1", map.getMapInfo().getMapId());
        // The link set comes from the submap's linkIds [7], which matches the one link in the
        // binary part.
        assertEquals(Collections.singleton(new LinkId(7)), map.getLinkIds());
        assertEquals(5.0, map.getNodePosition(new LinkId(7)).getLength(), 0.0);
    }

    @Test
    public void archiveQuantitiesAreRead() throws Exception {
        // quantities.json of an SLRT1 archive: one iBeacon, recorded with an Android phone, as uid 0.
        String json = "{\"objectId\":\"a36a1c89-27a0-4ccf-88da-6c1fabe68e52\",\"objectVersion\":\"1.0.0\",\"quantities\":["
                + "{\"uid\":0,\"type\":\"BLE_IBEACON\",\"data\":{\"beaconId\":{\"uuid\":\"f7826da6-bc5b-71e0-893e-4b2d5f7e5c2a\","
                + "\"major\":1,\"minor\":10},\"deviceModel\":\"Pixel 8\",\"deviceManufacturer\":\"Google\",\"deviceOs\":\"ANDROID\"}}]}";

        // The quantity with uid 0 becomes reachable through a BeaconContext of 0.
        QuantityContainer quantities = new QuantityContainer.QuantityContainerSerializer()
                .read(new JsonGeneratorFactory().createParser(json));

        BeaconId beacon = new BeaconId("f7826da6bc5b71e0893e4b2d5f7e5c2a", 1, 10);
        // The JSON UUID has hyphens and the BeaconId hex has none, yet they are equal, so reading
        // yields the same id as the bare hex.
        assertEquals(beacon, quantities.getRadioId(new BeaconContext(0)));
        assertTrue(quantities.getQuantities().containsRadio(beacon));
    }

    @Test
    public void gzipEncodedMapFileWithMultipartEtagIsStoredDecoded() throws Exception {
        byte[] map = "map file bytes".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
            gzip.write(map);
        }
        // Port 0 lets the system choose a free port, which is read back when the download address
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", ex -> {
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            // The ETag is quoted and has a hyphenated suffix; the download must still succeed with
            // it.
            ex.getResponseHeaders().add("ETag", "\"5e1f8c3a-e\"");
            // The declared length is the compressed size, so the client receives exactly the gzip
            // bytes.
            ex.sendResponseHeaders(200, gzipped.size());
            try (OutputStream out = ex.getResponseBody()) {
                out.write(gzipped.toByteArray());
            }
        });
        server.start();
        try {
            File dir = new LocationConfig.Builder(RuntimeEnvironment.getApplication()).build().downloadDirectory("venue");
            File file = new FileDownloader().fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/files/venue.slr",
                    dir, 20_000, null);

            // The stored file must equal the uncompressed bytes, so the downloader decodes the
            // gzip body before writing.
            assertArrayEquals(map, Files.readAllBytes(file.toPath()));
        } finally {
            // Stopping in finally with no delay means a failed assertion still shuts the server
            // down.
            server.stop(0);
        }
    }

    @Test
    public void archiveQuantityWritesBackAsItIsRead() throws Exception {
        QuantityWrapper quantity = new QuantityWrapper(new BeaconContext(0),
                new IBeaconData(new BeaconId("f7826da6bc5b71e0893e4b2d5f7e5c2a", 1, 10), "Pixel 8", "Google", DevicePlatform.ANDROID));
        QuantityWrapper.QuantityWrapperSerializer adapter = new QuantityWrapper.QuantityWrapperSerializer();

        // The assertion holds only if QuantityWrapper equality covers both the context and the
        // beacon data that were written.
        assertEquals(quantity, adapter.readObjectFromString(adapter.writeObjectToString(quantity)));
    }
}
