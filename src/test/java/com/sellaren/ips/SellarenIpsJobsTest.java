package com.sellaren.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvarel.start.JsHost;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sellaren.SellarenStart;

/** The SellarenIPS jobs, called as JS would through SenionPackage's module. */
@RunWith(RobolectricTestRunner.class)
public class SellarenIpsJobsTest {
    /** Of the form CustomerIdConverter accepts: a UUID. */
    private static final String KEY = "5b0c7e1a-3d2f-4a6b-9c8d-7e6f5a4b3c2d";
    private static final String MAP_KEYS =
            "[\"6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f\", \"a2c4e6f8-1b3d-4f5a-8c7e-9d0b1a2c3e4f\"]";

    private JsHost host;

    @Before
    public void boot() throws Exception {
        host = JsHost.boot();
        SellarenStart.prepare(host.application());
    }

    private List<String> settled() {
        return host.output().stream().filter(l -> l.startsWith("resolve") || l.startsWith("reject"))
                .collect(Collectors.toList());
    }

    @Test
    public void startReportsToJsAndStopThenStartAgainWorks() {
        host.call("SellarenIPS", "start", "[\"" + KEY + "\", " + MAP_KEYS + "]");
        host.idle(3000);
        // What the SDK reports comes back to JS: availability, source, location, or its error code.
        assertFalse(host.events("onLocationAvailabilityUpdated").isEmpty()
                && host.events("onLocationSourceUpdated").isEmpty()
                && host.events("onLocationUpdated").isEmpty()
                && host.events("onError").isEmpty());
        host.call("SellarenIPS", "stop", "[]");
        host.call("SellarenIPS", "start", "[\"" + KEY + "\", " + MAP_KEYS + "]");
        assertEquals(List.of("resolve null", "resolve null", "resolve null"), settled());
    }

    @Test
    public void startWithAKeyTheSdkRefusesIsRejected() {
        host.call("SellarenIPS", "start", "[\"not-a-key\", " + MAP_KEYS + "]");
        assertEquals(1, settled().size());
        assertTrue(settled().get(0), settled().get(0).startsWith("reject"));
    }
}
