/*
 * Boots the app through JsHost and checks what a JS host sees at start: the application and
 * activity types, a live activity, and the module and view-manager catalogs. A second test reads
 * the config module's constants against BuildConfig.
 */
package com.welvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.BaseJavaModule;
import com.welvarel.start.JsHost;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void startCreatesTheAppLaunchesMainActivityAndRegistersPackages() {
    JsHost host = JsHost.boot();
    assertTrue(host.application() instanceof MainApplication);
    assertTrue(host.activity() instanceof MainActivity);
    assertFalse(host.activity().isFinishing());
    assertTrue(host.catalog().containsKey("RNCConfigModule"));
    assertTrue(host.catalog().get("ImageLoader").contains("getSize(String, Promise)"));
    assertTrue(host.viewManagerNames().contains("RCTView"));
  }

  @Test
  public void configModuleConstantsCarryBuildConfig() {
    JsHost host = JsHost.boot();
    // The module is looked up by its registered name and cast to read its constants map.
    Map<String, Object> constants = ((BaseJavaModule) host.module("RNCConfigModule")).getConstants();
    assertEquals(BuildConfig.API_BASE_URL, constants.get("API_BASE_URL"));
    assertEquals(BuildConfig.VERSION_CODE, constants.get("VERSION_CODE"));
    assertEquals(BuildConfig.IS_HUAWEI, constants.get("IS_HUAWEI"));
    // The size check requires exactly as many constants as BuildConfig declares fields, so one
    // field left out or one extra constant fails.
    assertEquals(BuildConfig.class.getDeclaredFields().length, constants.size());
  }
}
