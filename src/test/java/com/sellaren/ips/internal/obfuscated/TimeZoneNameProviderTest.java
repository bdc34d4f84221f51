/*
 * Checks that TimeZoneNameProvider gives the abbreviation from short-name getters and the display
 * name from long-name getters for the New York zone in English. The daylight names replace them
 * when the daylight flag is true.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The SDK alone, without the app's MainApplication (React Native start-up)
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeZoneNameProviderTest {
    private static final String NEW_YORK = "America/New_York";
    private final TimeZoneNameProvider provider = new TimeZoneNameProvider();

    @Test
    public void shortGettersGiveTheAbbreviationAndLongOnesTheDisplayName() {
        // Every call passes "EST" as the third argument; only the choice of getter decides between
        // abbreviation and full name.
        assertEquals("EST", provider.getShortName(Locale.ENGLISH, NEW_YORK, "EST"));
        assertEquals("Eastern Standard Time", provider.getLongName(Locale.ENGLISH, NEW_YORK, "EST"));
        assertEquals("EST", provider.getZoneShortName(Locale.ENGLISH, NEW_YORK, "EST", false));
        assertEquals("Eastern Standard Time", provider.getZoneName(Locale.ENGLISH, NEW_YORK, "EST", false));
    }

    @Test
    public void daylightTimeGivesTheDaylightName() {
        // Same zone and same "EST" argument as before; only the true daylight flag turns the
        // answer into EDT.
        assertEquals("EDT", provider.getZoneShortName(Locale.ENGLISH, NEW_YORK, "EST", true));
    }
}
