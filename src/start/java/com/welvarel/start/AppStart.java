package com.welvarel.start;

import org.json.JSONArray;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start outside the test suite: runs {@link StartSession} in Robolectric's sandbox,
 * which creates the application from the manifest, launches MainActivity, lists the registered
 * native modules and view managers, then makes the calls given on the command line as JS would.
 *
 * <p>Arguments: {@code Module.method '[json args]'} for a native module; {@code Manager.create
 * '{props}'}, {@code Manager.props '{props}'} and {@code Manager.command '["name", args...]'} for a
 * view manager; {@code wait MS} runs the main looper for a while.
 */
public final class AppStart {
  private AppStart() {}

  public static void main(String[] args) {
    System.setProperty("start.args", new JSONArray(java.util.Arrays.asList(args)).toString());
    Result result = new JUnitCore().run(StartSession.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
