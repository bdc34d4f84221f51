/*
 * Tests JSON support. ReceiveTime's adapter writes a value that reads back equal. Reading input
 * without the nanosecond field fails with a message naming that field. putObject on an object node
 * adds a child object and returns it. TypeHolder resolves a self-bounded type variable to the raw
 * class of its bound.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.node.JsonNodeType;
import java.io.StringWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The SDK alone, without the app's MainApplication (React Native start-up)
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReceiveTimeJsonTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own factory.
     */
    private final JsonGeneratorFactory factory = new JsonGeneratorFactory();

    @Test
    public void roundTripThroughItsAdapter() throws Exception {
        ReceiveTime time = new ReceiveTime(1700000000123L, 987654321L);
        StringWriter out = new StringWriter();
        // Closing the generator flushes everything into the writer before out is read.
        try (JsonGenerator jg = factory.createGenerator(out)) {
            new ReceiveTime.ReceiveTimeAdapter().writeValue(jg, time);
        }

        ReceiveTime read = new ReceiveTime.ReceiveTimeAdapter().read(factory.createParser(out.toString()));

        assertEquals(time, read);
    }

    @Test
    public void missingFieldIsRejected() throws Exception {
        // The input has receiveTimeMs1970 but lacks receiveTimeNs. The nested "other" object with
        // its array must be skipped without error for the missing-field check to be reached.
        JsonParser jp = factory.createParser("{\"receiveTimeMs1970\": 5, \"other\": {\"a\": [1]}}");

        MissingFieldException e = assertThrows(MissingFieldException.class,
                () -> new ReceiveTime.ReceiveTimeAdapter().read(jp));
        assertEquals("receiveTimeNs field is missing", e.getMessage());
    }

    @Test
    public void putObjectAddsAnObjectField() {
        JsonObjectNode root = JsonNodeFactory.DEFAULT.objectNode();
        JsonNode inner = root.putObject("inner");

        // assertSame shows that the returned node is the very object stored under "inner".
        assertSame(inner, root.get("inner"));
        assertEquals(JsonNodeType.OBJECT, inner.getNodeType());
    }

    /** A type whose variable is bounded by a comparable of itself. */
    static class Ranked<T extends Comparable<T>> {
    }

    @Test
    public void aSelfBoundedTypeVariableResolvesToItsBound() {
        // T's bound Comparable<T> refers to T itself, so resolution must stop at Comparable
        // instead of recursing.
        Annotations type = TypeHolder.defaultInstance().constructType(Ranked.class.getTypeParameters()[0]);

        assertEquals(Comparable.class, type.getRawClass());
    }
}
