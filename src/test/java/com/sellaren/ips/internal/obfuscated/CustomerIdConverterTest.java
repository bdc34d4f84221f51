/*
 * Checks that CustomerIdConverter turns an API key holding a UUID into that UUID in lower-case
 * canonical form, and gives null for keys that are not a UUID, including the empty key.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sellaren.ips.ApiKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The SDK alone, without the app's MainApplication (React Native start-up)
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerIdConverterTest {
    @Test
    public void uuidKeyIsTheCustomerIdInCanonicalForm() {
        // The upper-case hex of the key comes back lower case, with the hyphens in the same
        // places.
        assertEquals("123e4567-e89b-12d3-a456-426614174000",
                CustomerIdConverter.toCustomerId(new ApiKey("123E4567-E89B-12D3-A456-426614174000")));
    }

    @Test
    public void keyThatDecodesToNoUuidIsRefused() {
        // A key that is not a UUID yields null rather than an exception, and so does the empty key
        // on the next line.
        assertNull(CustomerIdConverter.toCustomerId(new ApiKey("not-a-key")));
        assertNull(CustomerIdConverter.toCustomerId(new ApiKey("")));
    }
}
