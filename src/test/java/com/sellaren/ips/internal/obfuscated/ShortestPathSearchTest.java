package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortestPathSearchTest {
    private static Edge edge(String from, String to, double cost) {
        return new Edge(new StringValue(from + to), new VertexId(from), new VertexId(to), cost);
    }

    @Test
    public void findsTheCheapestPathBetweenTwoPoints() {
        // A-C directly costs 10; A-B-D-C costs 1+2+3. Edges point toward the destination C.
        List<Edge> edges = Arrays.asList(
                edge("C", "A", 10), edge("C", "D", 3), edge("D", "B", 2), edge("B", "A", 1), edge("C", "E", 1));
        ShortestPathSearch search = new ShortestPathSearch(edges, new VertexId("C"), false, Double.POSITIVE_INFINITY);

        DijkstraResult path = search.getPath(new VertexId("A"));

        assertEquals(Arrays.asList(new VertexId("A"), new VertexId("B"), new VertexId("D"), new VertexId("C")), path.getPath());
        assertEquals(6.0, path.getWeight(), 1e-9);
    }
}
