/*
 * Builds SellarenIPSManager instances directly with the test application and checks three rules. A
 * malformed API key fails at build time. A second manager cannot initialize while another is
 * initialized. Terminate unbinds the service once and refuses a second call.
 */
package com.sellaren.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.sellaren.ips.exceptions.InvalidApiKeyException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the SellarenIPS jobs rest on: the key check, one manager at a time, terminate. */
@RunWith(RobolectricTestRunner.class)
public class SellarenIPSManagerRulesTest {
    /**
     * This key has the form the key check accepts, and manager() pairs it with a fixed map key.
     */
    private static final String KEY = "5b0c7e1a-3d2f-4a6b-9c8d-7e6f5a4b3c2d";
    private final Application app = RuntimeEnvironment.getApplication();

    private SellarenIPSManager manager(String key) {
        return new SellarenIPSManager.Builder(app).withApiKey(new ApiKey(key))
                .withMapKey(new MapKey("6f1d2c3e-4a5b-4c7d-8e9f-0a1b2c3d4e5f")).build();
    }

    @Test
    public void aKeyTheConverterRefusesBuildsNoManager() {
        assertThrows(InvalidApiKeyException.class, () -> manager("not-a-key"));
    }

    @Test
    public void onlyOneManagerIsInitializedAtATime() {
        SellarenIPSManager first = manager(KEY);
        SellarenIPSManager second = manager(KEY);
        first.initialize();
        // The second manager is refused only while the first is initialized; after terminate it
        // may initialize.
        assertThrows(IllegalStateException.class, second::initialize);
        first.terminate();
        second.initialize();
        // Terminating here leaves no manager initialized for later tests.
        second.terminate();
    }

    @Test
    public void terminateUnbindsTheServiceAndOnlyOnce() {
        SellarenIPSManager manager = manager(KEY);
        manager.initialize();
        // initialize binds exactly one service connection, which terminate must release.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        manager.terminate();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertThrows(IllegalStateException.class, manager::terminate);
    }
}
