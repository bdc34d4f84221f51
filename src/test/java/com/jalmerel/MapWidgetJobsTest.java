/*
 * Drives the Pointr map widget through the JS host. After initialize, each show method must launch
 * exactly one PointrMapWidgetActivity whose intent action names the view to open. That activity
 * then finishes and reports a FAILED_ start through the method's callback. The view tests send
 * PTRMapWidget commands as argument arrays and read the onMapWidgetDidEndLoading events back from
 * the host output. Further tests cover a command sent before initialize, an unknown command, and
 * JSON flags written to the widget's shared configuration.
 */
package com.jalmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.brabevel.core.management.Pointr;
import com.welvarel.start.JsHost;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The map widget's jobs through the bridge as JavaScript calls them: each show call of
 * PTRNativePointrLibrary starts PointrMapWidgetActivity, which starts the SDK; the licence stand-in
 * refuses it, so the activity finishes and the callback gets the failure. The PTRMapWidget view
 * manager answers its commands with onMapWidgetDidEndLoading.
 */
@RunWith(RobolectricTestRunner.class)
public class MapWidgetJobsTest {
  /**
   * These are positional arguments for initialize, shared by every test that goes through
   * initialized().
   */
  private static final String INIT = "[\"licence\",\"http://127.0.0.1:9\",\"client\",\"QA\",0]";

  /**
   * Boots a fresh host and initializes the library, so each show call has a configured Pointr to
   * try to start.
   */
  private static JsHost initialized() {
    JsHost host = JsHost.boot();
    host.call("PTRNativePointrLibrary", "initialize", INIT);
    return host;
  }

  // The show call's activity is started with the call's action and finishes on the refusal.
  private static void assertRefused(JsHost host, String method, String action) {
    // The single show call must have launched exactly one activity.
    List<Activity> launched = host.launched();
    assertEquals(1, launched.size());
    Activity activity = launched.get(0);
    assertTrue(activity instanceof PointrMapWidgetActivity);
    // The action can differ from the method name; for example, showPathFindingBetweenPOIs launches
    // showPathBetweenPOIs.
    assertEquals(action, activity.getIntent().getAction());
    // Gives the start attempt 500 ms to be refused before the activity's state is checked.
    host.idle(500);
    assertTrue(activity.isFinishing());
    // The callback line must begin with the method name and carry a FAILED_ state, and the whole
    // output becomes the failure message.
    assertTrue(host.output().toString(), host.output().stream()
        .anyMatch(l -> l.startsWith("callback " + method) && l.contains("Starting Pointr resulted in FAILED_")));
  }

  @Test
  public void showSite() {
    JsHost host = initialized();
    host.call("PTRNativePointrLibrary", "showSite", "[\"site-1\",0]");
    assertRefused(host, "showSite", "showSite");
  }

  @Test
  public void showBuilding() {
    JsHost host = initialized();
    host.call("PTRNativePointrLibrary", "showBuilding", "[\"site-1\",\"building-1\",1]");
    assertRefused(host, "showBuilding", "showBuilding");
  }

  @Test
  public void showLevel() {
    JsHost host = initialized();
    host.call("PTRNativePointrLibrary", "showLevel", "[\"site-1\",\"building-1\",2,2]");
    assertRefused(host, "showLevel", "showLevel");
  }

  @Test
  public void showPoiDetails() {
    JsHost host = initialized();
    host.call("PTRNativePointrLibrary", "showPoiDetails", "[\"site-1\",\"poi-1\",0]");
    assertRefused(host, "showPoiDetails", "showPoiDetails");
  }

  @Test
  public void showPathFindingToPoi() {
    JsHost host = initialized();
    host.call("PTRNativePointrLibrary", "showPathFindingToPoi", "[\"site-1\",\"poi-1\",0]");
    // The action is spelled showPathfindingToPoi, with a lower-case f, unlike the method name.
    assertRefused(host, "showPathFindingToPoi", "showPathfindingToPoi");
  }

  @Test
  public void showPathFindingBetweenPOIs() {
    JsHost host = initialized();
    host.call("PTRNativePointrLibrary", "showPathFindingBetweenPOIs", "[\"site-1\",\"poi-1\",\"poi-2\",0]");
    assertRefused(host, "showPathFindingBetweenPOIs", "showPathBetweenPOIs");
  }

  /**
   * Command tests need a widget view to address, so one is created after initialize.
   */
  private static JsHost withWidgetView() {
    JsHost host = initialized();
    host.createView("PTRMapWidget", "{}");
    return host;
  }

  private static List<String> endLoadingEvents(JsHost host) {
    // Keeps only the widget's end-loading events, in the order the host recorded them.
    return host.output().stream().filter(l -> l.contains("onMapWidgetDidEndLoading")).collect(Collectors.toList());
  }

  @Test
  public void viewManagerShowsTheWidgetAndAnswersACommand() {
    JsHost host = withWidgetView();
    // The first array element names the command and the rest are its arguments, here the site
    // identifier.
    host.command("PTRMapWidget", "[\"site\",\"site-1\"]");
    List<String> events = endLoadingEvents(host);
    assertEquals(1, events.size());
    assertTrue(events.get(0), events.get(0).contains("\"command\":\"site\"") && events.get(0).contains("\"siteExternalIdentifier\":\"site-1\""));
    // Pointr is initialized but not running, so the event reports that instead of a loaded map.
    assertTrue(events.get(0), events.get(0).contains("Pointr is not running"));
  }

  // Before initialize there is no Pointr to start: the command answers at once, not after 10 s.
  @Test
  public void commandBeforeInitializeAnswersAtOnce() {
    // Saves and clears Pointr's static instance so the library looks uninitialized; the finally
    // block restores it for later tests in the same process.
    Pointr earlier = ReflectionHelpers.getStaticField(Pointr.class, "pointr");
    ReflectionHelpers.setStaticField(Pointr.class, "pointr", null);
    try {
      JsHost host = JsHost.boot();
      host.createView("PTRMapWidget", "{}");
      long start = System.nanoTime();
      host.command("PTRMapWidget", "[\"site\",\"site-1\"]");
      // Measures the elapsed time in milliseconds; anything under 5 s shows the command did not
      // wait on a start.
      long millis = (System.nanoTime() - start) / 1_000_000;
      assertTrue(millis + " ms", millis < 5_000);
      assertTrue(endLoadingEvents(host).toString(), endLoadingEvents(host).get(0).contains("not initialized"));
    } finally {
      ReflectionHelpers.setStaticField(Pointr.class, "pointr", earlier);
    }
  }

  @Test
  public void commandArgumentsGoToTheirShowCallByPosition() {
    JsHost host = withWidgetView();
    // The level command takes site, building and level index in that order, and the event echoes
    // each under its own key.
    host.command("PTRMapWidget", "[\"level\",\"site-1\",\"building-1\",3]");
    List<String> events = endLoadingEvents(host);
    assertEquals(1, events.size());
    String event = events.get(0);
    assertTrue(event, event.contains("\"command\":\"level\"") && event.contains("\"buildingExternalIdentifier\":\"building-1\"")
        && event.contains("\"levelIndex\":3"));
  }

  @Test
  public void markMyCarCommandsAnswerEachWithItsOwnEvent() {
    JsHost host = withWidgetView();
    // Each mark-my-car command ends with a Boolean and a number, and each must produce its own
    // event, in the order sent.
    host.command("PTRMapWidget", "[\"markMyCarForSite\",\"site-1\",false,0]");
    host.command("PTRMapWidget", "[\"markMyCarForLevel\",\"site-1\",\"building-1\",2,false,0]");
    List<String> events = endLoadingEvents(host);
    assertEquals(events.toString(), 2, events.size());
    assertTrue(events.get(0), events.get(0).contains("\"command\":\"markMyCarForSite\"") && events.get(0).contains("Pointr is not running"));
    assertTrue(events.get(1), events.get(1).contains("\"command\":\"markMyCarForLevel\"") && events.get(1).contains("\"levelIndex\":2"));
  }

  @Test
  public void unknownCommandIsIgnored() {
    JsHost host = withWidgetView();
    // teleport is not a command the view manager knows, so it must emit no event at all.
    host.command("PTRMapWidget", "[\"teleport\",\"site-1\"]");
    assertTrue(endLoadingEvents(host).isEmpty());
  }

  @Test
  public void configurationFlagsAreSetByNameFromJson() {
    JsHost host = JsHost.boot();
    // The configuration arrives as a JSON string inside the JSON argument array, hence the double
    // escaping.
    host.call("PTRNativePointrLibrary", "setPointrMapWidgetConfiguration",
        "[\"{\\\"isSearchEnabled\\\":false,\\\"isLevelSelectorEnabled\\\":false,\\\"isMarkMyCarEnabled\\\":\\\"no\\\"}\"]");
    // The configuration is read from the activity's static shared state, not through the host.
    com.brabevel.core.map.viewmodels.PTRMapWidgetConfiguration config =
        PointrMapWidgetActivity.sharedState.getMapWidgetConfiguration();
    try {
      assertFalse(config.isSearchEnabled());
      // The JS name isLevelSelectorEnabled sets the level selector flag.
      assertFalse(config.isBuildingLevelSelectorEnabled());
      // A value that is not a Boolean leaves its flag as it was.
      assertTrue(config.isMarkMyCarEnabled());
    } finally {
      // The configuration is shared by every widget of the process.
      config.setSearchEnabled(true);
      // Only the two flags this test changed are restored; the mark-my-car flag was never altered.
      config.setBuildingLevelSelectorEnabled(true);
    }
  }
}
