package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WayfindingPathTest {
    private static final FloorNumber FLOOR = new FloorNumber(1);

    private static void node(Map<OrderedInt, NodeCore> nodes, int id, double x, double y) {
        nodes.put(new OrderedInt(id), new NodeCore(new OrderedInt(id), new XyzfMetricPoint(x, y, 0.0, FLOOR), NodeType.STANDARD));
    }

    private static void link(Map<LinkId, NetworkLink> links, int id, int from, int to, TransportType type) {
        links.put(new LinkId(id), new NetworkLink(new LinkId(id), new OrderedInt(from), new OrderedInt(to), 2.0, type));
    }

    @Test
    public void pathBetweenTwoPointsFollowsTheCheapestLinks() throws Exception {
        // 1 --- 2 --- 3 along y=0 (10 m each); a stair link 1-4-3 is shorter in metres but dearer
        Map<OrderedInt, NodeCore> nodes = new HashMap<>();
        node(nodes, 1, 0, 0);
        node(nodes, 2, 10, 0);
        node(nodes, 3, 20, 0);
        node(nodes, 4, 10, 4);
        Map<LinkId, NetworkLink> links = new HashMap<>();
        link(links, 1, 1, 2, TransportType.STANDARD);
        link(links, 2, 2, 3, TransportType.STANDARD);
        link(links, 3, 1, 4, TransportType.STAIRS);
        link(links, 4, 4, 3, TransportType.STAIRS);
        Map<FloorNumber, GeoReference> geo = new HashMap<>();
        geo.put(FLOOR, new GeoReference(new SLCoordinate2D(59.0, 18.0), 0.0, 1.0));
        NetworkMap map = new NetworkMap(null, null, geo, new NetworkGraphCore(nodes, links));

        // from 1 m beside the first link near node 1 to 1 m beside the last link near node 3
        ShortestPathResult path = new GraphPathFinder(new XyzfMetricPoint(19, -1, 0, FLOOR), map)
                .findPath(new XyzfMetricPoint(1, -1, 0, FLOOR));

        assertNotNull(path);
        assertEquals(new XyzfMetricPoint(1, -1, 0, FLOOR), path.getPath().get(0));
        assertEquals(new XyzfMetricPoint(19, -1, 0, FLOOR), path.getPath().get(path.getPath().size() - 1));
        // onto the corridor, to node 2, on to the end's projection at x=19: 1 + 9 + 9 (the end's
        // connector counts only its x and z offsets, none here)
        assertEquals(19.0, path.getWeight(), 1e-6);
        assertEquals(5, path.getPath().size());
        for (XyzfMetricPoint p : path.getPath()) {
            assertEquals(true, p.getY() <= 0.0);
        }
    }
}
