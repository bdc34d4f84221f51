/*
 * Runs one session of the program inside Robolectric as a JUnit method, with its steps taken from
 * the JSON array in the system property start.args. It boots a JsHost and prints a startup report:
 * the application, the activity, each catalogued module with its entries, the view managers, and
 * the non-empty constants of modules that are not lazy. It then plays the steps in order. A step
 * is either "Target.method", optionally followed by a JSON argument, or "wait" followed by
 * milliseconds. The run helper sends view-manager targets to create, props or command and every
 * other target to host.call.
 */
package com.welvarel.start;

import com.facebook.react.bridge.NativeModule;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One run of the program under Robolectric, driven by AppStart's arguments (not a test). */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
  @Test
  public void run() throws Exception {
    // The default "[]" means no steps, so the run prints only the startup report.
    JSONArray args = new JSONArray(System.getProperty("start.args", "[]"));
    JsHost host = JsHost.boot();
    System.out.println("application " + host.application().getClass().getName() + " created");
    System.out.println("activity " + host.activity().getClass().getName() + " launched");
    for (Map.Entry<String, List<String>> e : host.catalog().entrySet()) {
      System.out.println("module " + e.getKey() + ": " + String.join(", ", e.getValue()));
    }
    System.out.println("view managers: " + String.join(", ", host.viewManagerNames()));
    for (String name : host.catalog().keySet()) {
      // Lazy modules are not fetched here, so they print no constants line.
      if (!host.isLazy(name)) {
        NativeModule module = host.module(name);
        // Only BaseJavaModule instances give constants. Other modules get null, and a null or
        // empty map prints nothing.
        Map<String, Object> constants = module instanceof com.facebook.react.bridge.BaseJavaModule
            ? ((com.facebook.react.bridge.BaseJavaModule) module).getConstants() : null;
        if (constants != null && !constants.isEmpty()) {
          System.out.println("constants " + name + " " + JsHost.toJson(constants));
        }
      }
    }
    for (int i = 0; i < args.length(); i++) {
      String a = args.getString(i);
      // The next argument is taken as JSON when it begins, after optional whitespace, with [ or {.
      // Taking it advances i past it, and (?s) lets the JSON span lines. For example,
      // ["A.b","{\"x\":1}","wait","200"] plays A.b with {"x":1}, then waits 200 ms.
      String json = i + 1 < args.length() && args.getString(i + 1).matches("(?s)\\s*[\\[{].*") ? args.getString(++i) : null;
      if (a.equals("wait")) {
        // A millisecond count that is not a number throws here, outside the try, and ends the
        // whole run.
        host.idle(Long.parseLong(args.getString(++i)));
        continue;
      }
      // The last dot splits the step, so "a.b.Mod.m" has the target "a.b.Mod" and the method "m".
      int dot = a.lastIndexOf('.');
      if (dot < 0) throw new IllegalArgumentException("expected Module.method, got " + a);
      String target = a.substring(0, dot);
      String method = a.substring(dot + 1);
      // An IllegalArgumentException from a step is printed and the remaining steps still run. Any
      // other exception ends the run.
      try {
        run(host, target, method, json);
      } catch (IllegalArgumentException e) {
        System.out.println("error " + e.getMessage());
      }
    }
  }

  /** Whether the SellarenIPS module's stand-ins (sellaren.SellarenStart) are up. */
  private static boolean sellarenPrepared;

  private static void run(JsHost host, String target, String method, String json) throws Exception {
    {
      // SellarenIPS is prepared once, before its first call, for as long as the static flag stays
      // set.
      if (target.equals("SellarenIPS") && !sellarenPrepared) {
        sellaren.SellarenStart.prepare(host.application());
        sellarenPrepared = true;
      }
      // A name that is both a view manager and a module is treated as a view.
      if (host.viewManagerNames().contains(target)) {
        if (method.equals("create")) host.createView(target, json);
        else if (method.equals("props")) host.setProps(target, json);
        else if (method.equals("command")) host.command(target, json);
        else throw new IllegalArgumentException("view " + target + ": create, props or command");
        // This runs after each view step, but not when an unknown view method has thrown.
        host.launchStartedActivities();
      } else {
        host.call(target, method, json);
      }
    }
  }
}
