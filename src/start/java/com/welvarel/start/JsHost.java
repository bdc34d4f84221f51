/*
 * Drives the app's native React Native code the way its JavaScript would, inside the Robolectric
 * sandbox. boot launches MainActivity, and register files each package's native modules and view
 * managers either as created objects or as lazy entries that module and viewManager create on
 * first lookup. call, createView, setProps and command turn JSON text into the parameter types,
 * JavaOnlyMap and JavaOnlyArray values that native code expects, invoke it, then run the main
 * looper through idle so posted work, results and activity starts happen. HostContext sends every
 * thread hop to one main-looper Handler and every JS module to a recording proxy, so all results
 * end in record and the shared output list, guarded by the host's lock.
 */
package com.welvarel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.welvarel.MainActivity;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Plays React Native's JavaScript side for the app under Robolectric: the application is created
 * from the manifest, MainActivity is launched, and every package that MainApplication's
 * reactNativeHost registers gives its native modules and view managers. Calls are made as JS makes
 * them (module, method, JSON arguments); promise and callback results and the events sent through
 * RCTDeviceEventEmitter are recorded in {@link #output()} and printed.
 */
public final class JsHost {
  /** How long a call may take to settle its promise or callback, in ms (-Dstart.timeout). */
  static final long TIMEOUT = Long.getLong("start.timeout", 10000);
  /** How long the main looper runs after each call, in ms (-Dstart.settle). */
  static final long SETTLE = Long.getLong("start.settle", 300);

  private final Application application;
  private final Activity activity;
  private final HostContext context;
  /**
   * Created modules by JS name, including lazy ones once module has created them.
   */
  private final Map<String, NativeModule> modules = new TreeMap<>();
  /**
   * Maps a name to the package that can create the module; entries stay after creation, which is
   * why isLazy also checks modules.
   */
  private final Map<String, BaseReactPackage> lazyModules = new TreeMap<>();
  /**
   * Holds the class for each module name, for catalog; Object.class is stored when the class
   * cannot be loaded, so that module lists no methods.
   */
  private final Map<String, Class<?>> moduleClasses = new TreeMap<>();
  private final Map<String, ViewManager> viewManagers = new TreeMap<>();
  private final Map<String, com.facebook.react.ViewManagerOnDemandReactPackage> lazyViewManagers = new TreeMap<>();
  /**
   * Holds only the last view per manager name; setProps and command act on it, and a later
   * createView for the same manager replaces it.
   */
  private final Map<String, View> views = new LinkedHashMap<>();
  /**
   * Every created view by tag, never removed, for the UIManagerModule's resolveView.
   */
  private final Map<Integer, View> viewsByTag = new java.util.HashMap<>();
  private UIManagerModule uiManager;
  /**
   * Written by record and read by events under the host's lock; output() hands out this live list,
   * not a copy.
   */
  private final List<String> output = new ArrayList<>();
  private final List<Activity> launched = new ArrayList<>();
  /**
   * When true, record still stores lines but prints nothing.
   */
  private boolean quiet;

  private JsHost(Application application, Activity activity) {
    this.application = application;
    this.activity = activity;
    this.context = new HostContext(application, this);
    // onHostResume makes the activity the context's current one, which HostThemedContext hands on
    // to view managers.
    context.onHostResume(activity);
  }

  /**
   * Starts the program inside the current Robolectric sandbox. The display's frames come as on a
   * device, one per frame interval as time passes in {@link #idle}, not back to back.
   */
  public static JsHost boot() {
    // Pausing comes before the activity is built, so its first frames already follow idle's clock.
    ShadowChoreographer.setPaused(true);
    Application app = RuntimeEnvironment.getApplication();
    // setup takes the activity through create, start and resume.
    Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    JsHost host = new JsHost(app, activity);
    // The application must be a ReactApplication; otherwise the cast throws.
    host.register(packages(((ReactApplication) app).getReactNativeHost()));
    return host;
  }

  @SuppressWarnings("unchecked")
  private static List<ReactPackage> packages(ReactNativeHost host) {
    try {
      // getPackages is not public on ReactNativeHost, hence the reflection; any reflective failure
      // becomes an IllegalStateException.
      Method m = ReactNativeHost.class.getDeclaredMethod("getPackages");
      m.setAccessible(true);
      return (List<ReactPackage>) m.invoke(host);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private void register(List<ReactPackage> packages) {
    for (ReactPackage pkg : packages) {
      // A BaseReactPackage only describes its modules, so they are filed as lazy. Its view
      // managers are either named now and created later (on-demand packages) or created at once.
      if (pkg instanceof BaseReactPackage) {
        BaseReactPackage base = (BaseReactPackage) pkg;
        if (pkg instanceof com.facebook.react.ViewManagerOnDemandReactPackage) {
          com.facebook.react.ViewManagerOnDemandReactPackage onDemand =
              (com.facebook.react.ViewManagerOnDemandReactPackage) pkg;
          Collection<String> names = onDemand.getViewManagerNames(context);
          // A null list of names registers no view managers.
          if (names != null) {
            for (String name : names) lazyViewManagers.put(name, onDemand);
          }
        } else {
          for (ViewManager vm : pkg.createViewManagers(context)) {
            viewManagers.put(vm.getName(), vm);
          }
        }
        for (ReactModuleInfo info : base.getReactModuleInfoProvider().getReactModuleInfos().values()) {
          lazyModules.put(info.name(), base);
          try {
            moduleClasses.put(info.name(), Class.forName(info.className()));
          } catch (ClassNotFoundException e) {
            // An unloadable class still keeps the name in the catalog, with no methods.
            moduleClasses.put(info.name(), Object.class);
          }
        }
      } else {
        // Other packages create all their modules and view managers now; a later one with the same
        // name replaces an earlier one in the maps.
        for (NativeModule module : pkg.createNativeModules(context)) {
          modules.put(module.getName(), module);
          moduleClasses.put(module.getName(), module.getClass());
        }
        for (ViewManager vm : pkg.createViewManagers(context)) {
          viewManagers.put(vm.getName(), vm);
        }
      }
    }
  }

  public Application application() {
    return application;
  }

  public Activity activity() {
    return activity;
  }

  public ReactApplicationContext context() {
    return context;
  }

  public List<String> output() {
    return output;
  }

  /** The recorded events of one name, as JSON text. */
  public synchronized List<String> events(String name) {
    List<String> out = new ArrayList<>();
    for (String line : output) {
      // The prefix "event NAME " has 7 + name length characters, so only the JSON remains: for
      // name "move", "event move {}" becomes "{}". The trailing space keeps "move" from matching
      // "moved".
      if (line.startsWith("event " + name + " ")) out.add(line.substring(7 + name.length()));
    }
    return out;
  }

  public void setQuiet(boolean quiet) {
    this.quiet = quiet;
  }

  /** JS names of the registered native modules, each with its @ReactMethod methods. */
  public Map<String, List<String>> catalog() {
    Map<String, List<String>> out = new TreeMap<>();
    for (Map.Entry<String, Class<?>> e : moduleClasses.entrySet()) {
      List<String> methods = new ArrayList<>();
      // getMethods gives public methods, inherited ones too; each is listed with simple parameter
      // type names and then sorted, so overloads appear separately.
      for (Method m : e.getValue().getMethods()) {
        if (isReactMethod(m)) methods.add(signature(m));
      }
      java.util.Collections.sort(methods);
      out.put(e.getKey(), methods);
    }
    return out;
  }

  public Collection<String> viewManagerNames() {
    // Eager and lazy names are merged into one sorted set without duplicates.
    java.util.Set<String> names = new java.util.TreeSet<>(viewManagers.keySet());
    names.addAll(lazyViewManagers.keySet());
    return names;
  }

  public NativeModule module(String name) {
    NativeModule module = modules.get(name);
    if (module == null && lazyModules.containsKey(name)) {
      // The created module is cached, so later calls reuse it and isLazy turns false; unknown
      // names throw IllegalArgumentException.
      module = lazyModules.get(name).getModule(name, context);
      modules.put(name, module);
    }
    if (module == null) throw new IllegalArgumentException("no native module " + name);
    return module;
  }

  /** Whether the module is created only when first called (React Native's own lazy packages). */
  public boolean isLazy(String name) {
    return lazyModules.containsKey(name) && !modules.containsKey(name);
  }

  public ViewManager viewManager(String name) {
    ViewManager vm = viewManagers.get(name);
    if (vm == null && lazyViewManagers.containsKey(name)) {
      // Same caching as module: the on-demand package creates the manager once.
      vm = lazyViewManagers.get(name).createViewManager(context, name);
      viewManagers.put(name, vm);
    }
    if (vm == null) throw new IllegalArgumentException("no view manager " + name);
    return vm;
  }

  /** Records a line of output and prints it. */
  public synchronized void record(String line) {
    // Synchronized because promises and callbacks may record from other threads while the wait
    // loop reads.
    output.add(line);
    if (!quiet) System.out.println(line);
  }

  /**
   * Reads the flag under the same lock that resolve, rejected and the callback take when setting
   * it, so the wait loop sees a write made on another thread.
   */
  private synchronized boolean isSettled(boolean[] settled) {
    return settled[0];
  }

  /** Runs the main looper for the given time, in ms, its clock moving with real time. */
  public void idle(long ms) {
    long last = System.currentTimeMillis();
    long end = last + ms;
    do {
      long now = System.currentTimeMillis();
      // idleFor moves the looper clock forward by the real time since the last round and runs what
      // falls due in it, frames included while the Choreographer is paused. The do-while runs one
      // round even for 0 ms.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
      last = now;
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        // Restores the interrupt flag and ends idle early.
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
  }

  /**
   * Calls a @ReactMethod as JS would: the JSON array's items fill the parameters in order; a
   * Promise or Callback parameter is supplied by the host and its result recorded. Waits until
   * the promise or callback settles (or the timeout passes), then lets the main looper settle.
   */
  public void call(String moduleName, String methodName, String jsonArgs) {
    NativeModule module = module(moduleName);
    Method method = null;
    for (Method m : module.getClass().getMethods()) {
      // getMethods sees public methods only; with overloads, the last matching one found wins.
      if (m.getName().equals(methodName) && isReactMethod(m)) method = m;
    }
    if (method == null) throw new IllegalArgumentException(moduleName + " has no @ReactMethod " + methodName);
    JSONArray json = parseArray(jsonArgs);
    Class<?>[] types = method.getParameterTypes();
    Object[] args = new Object[types.length];
    // A one-element array shared by the host's promise or callback and the wait loop below.
    final boolean[] settled = {false};
    boolean async = false;
    int next = 0;
    // next walks the JSON items separately from i, because Promise and Callback parameters take
    // none. For show(String, Promise) with ["a"], args become "a" and a RecordingPromise. A
    // missing item gives null, or false or zero for those primitives.
    for (int i = 0; i < types.length; i++) {
      if (types[i] == Promise.class) {
        args[i] = new RecordingPromise(this, settled);
        async = true;
      } else if (types[i] == Callback.class) {
        final int index = i;
        // The callback records its parameter index, e.g. "callback save#1" for a Callback in the
        // second position.
        args[i] = (Callback) values -> {
          synchronized (this) {
            settled[0] = true;
            record("callback " + methodName + "#" + index + " " + toJson(values));
          }
        };
        async = true;
      } else {
        args[i] = toArg(next < json.length() ? json.opt(next) : null, types[i]);
        next++;
      }
    }
    // Recorded before invoking, so a result settled during invoke still follows its call line.
    record("call " + moduleName + "." + methodName + " " + json);
    try {
      method.invoke(module, args);
    } catch (java.lang.reflect.InvocationTargetException e) {
      // An exception thrown by the method is recorded with its cause; there is then no wait and no
      // settle.
      record("error " + moduleName + "." + methodName + " " + e.getCause());
      return;
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    if (async) {
      // Only a method given a Promise or Callback is waited on, in 10 ms idle slices up to
      // TIMEOUT; a timeout records nothing.
      long end = System.currentTimeMillis() + TIMEOUT;
      while (!isSettled(settled) && System.currentTimeMillis() < end) idle(10);
    }
    // Posted work then gets SETTLE ms, and any activity the call started is launched.
    idle(SETTLE);
    launchStartedActivities();
  }

  /** Launches for real each activity that the app asked to start, as Android would. */
  public List<Activity> launchStartedActivities() {
    List<Activity> out = new ArrayList<>();
    android.content.Intent intent;
    // Each pass pops one started intent; activities launched here may start more, which the same
    // loop picks up. An intent without a component is only recorded.
    while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
      if (intent.getComponent() == null) {
        record("intent " + intent);
        continue;
      }
      try {
        Class<? extends Activity> type =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        record("activity " + type.getName() + " started " + extras(intent));
        // Built with the intent, so the activity reads its extras as on a device.
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        launched.add(started);
        out.add(started);
        idle(SETTLE);
        // isFinishing tells whether the activity called finish during setup or the settle.
        record("activity " + type.getSimpleName() + (started.isFinishing() ? " finished" : " running"));
      } catch (ClassNotFoundException e) {
        record("error no activity " + intent.getComponent().getClassName());
      }
    }
    return out;
  }

  public List<Activity> launched() {
    return launched;
  }

  private static String extras(android.content.Intent intent) {
    // A TreeMap sorts the extras by key so the line is stable.
    Map<String, Object> map = new TreeMap<>();
    if (intent.getExtras() != null) {
      for (String k : intent.getExtras().keySet()) map.put(k, intent.getExtras().get(k));
    }
    return toJson(map);
  }

  /** Creates a view through a view manager, as React Native's view host does, with its props. */
  public View createView(String managerName, String jsonProps) {
    ViewManager vm = viewManager(managerName);
    ThemedReactContext themed = new HostThemedContext(context, activity);
    // Tags go 11, 13, 15 and so on: the first view gets 0 * 2 + 11 = 11 and the second 13. They
    // stay unique because viewsByTag never shrinks.
    int tag = viewsByTag.size() * 2 + 11;
    View view = (View) vm.createView(tag, themed, null, null, null);
    views.put(managerName, view);
    viewsByTag.put(tag, view);
    record("view " + managerName + " #" + tag + " " + view.getClass().getName());
    // as in React Native, the first props are set before the view joins the window
    setProps(managerName, jsonProps);
    ViewGroup root = new FrameLayout(activity);
    activity.addContentView(root, new ViewGroup.LayoutParams(-1, -1));
    // Each view gets its own full-size FrameLayout on top of the activity's content; -1 is
    // MATCH_PARENT for both sides.
    root.addView(view, new ViewGroup.LayoutParams(-1, -1));
    idle(SETTLE);
    return view;
  }

  /**
   * React Native's UIManagerModule as native modules reach it (getNativeModule), e.g. to find a
   * view by the tag that JS passes: it resolves the views created here.
   */
  UIManagerModule uiManager() {
    if (uiManager == null) {
      // Created on first request and given the view managers created so far; resolveView answers
      // from viewsByTag instead of a UI hierarchy.
      uiManager = new UIManagerModule(context, new ArrayList<>(viewManagers.values()), 0) {
        @Override
        public View resolveView(int tag) {
          View view = viewsByTag.get(tag);
          if (view == null) throw new IllegalViewOperationException("no view with tag " + tag);
          return view;
        }
      };
      // only the lookup is played: no UI frame loop (there is no JS batch to run)
      context.removeLifecycleEventListener(uiManager);
      context.removeLifecycleEventListener((com.facebook.react.bridge.LifecycleEventListener) uiManager.getEventDispatcher());
    }
    return uiManager;
  }

  /** Sets props on the last view created by the manager. */
  @SuppressWarnings("unchecked")
  public void setProps(String managerName, String jsonProps) {
    // A null, empty or {} props text does nothing: no record and no idle. Invalid JSON throws
    // IllegalArgumentException carrying the text.
    if (jsonProps == null || jsonProps.isEmpty()) return;
    try {
      JSONObject props = new JSONObject(jsonProps);
      if (props.length() == 0) return;
      viewManager(managerName).updateProperties(views.get(managerName), new ReactStylesDiffMap(toMap(props)));
      record("props " + managerName + " " + props);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(jsonProps, e);
    }
    idle(SETTLE);
  }

  /** Sends a command to the last view created by the manager: ["name", args...]. */
  @SuppressWarnings("unchecked")
  public void command(String managerName, String jsonCommand) {
    JSONArray json = parseArray(jsonCommand);
    JavaOnlyArray args = new JavaOnlyArray();
    // Items after the first become the arguments, numbers as doubles: ["zoom", 2] sends command
    // "zoom" with [2.0], and a missing name gives "".
    for (int i = 1; i < json.length(); i++) add(args, json.opt(i));
    record("command " + managerName + " " + json);
    viewManager(managerName).receiveCommand(views.get(managerName), json.optString(0), args);
    idle(SETTLE);
  }

  // ---- JSON <-> React Native values ----

  private static JSONArray parseArray(String json) {
    try {
      // Null or empty text counts as [], so calls without arguments need none.
      return new JSONArray(json == null || json.isEmpty() ? "[]" : json);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException("not a JSON array: " + json, e);
    }
  }

  private static Object toArg(Object value, Class<?> type) {
    // Missing or JSON null items give false or zero for boolean, int, double and float parameters,
    // and null otherwise.
    if (value == null || value == JSONObject.NULL) {
      if (type == boolean.class) return false;
      if (type == int.class) return 0;
      if (type == double.class) return 0.0;
      if (type == float.class) return 0f;
      return null;
    }
    // Objects and arrays become JavaOnlyMap or JavaOnlyArray; a JSON value of another kind for
    // these types throws ClassCastException.
    if (type == ReadableMap.class || type == WritableMap.class) return toMap((JSONObject) value);
    if (type == ReadableArray.class) {
      JavaOnlyArray out = new JavaOnlyArray();
      JSONArray a = (JSONArray) value;
      for (int i = 0; i < a.length(); i++) add(out, a.opt(i));
      return out;
    }
    // Numbers are narrowed to the declared type: 2.7 passed to an int gives 2.
    if (type == int.class || type == Integer.class) return ((Number) value).intValue();
    if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
    if (type == float.class || type == Float.class) return ((Number) value).floatValue();
    if (type == long.class || type == Long.class) return ((Number) value).longValue();
    // String parameters take any value's text, so 5 becomes "5"; other types get the JSON value
    // itself.
    if (type == String.class) return value.toString();
    return value;
  }

  private static JavaOnlyMap toMap(JSONObject o) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (Iterator<String> it = o.keys(); it.hasNext(); ) {
      String k = it.next();
      Object v = o.opt(k);
      // JSON null becomes a null entry, nested objects and arrays convert recursively, and every
      // number is stored as a double, as JS numbers are.
      if (v == null || v == JSONObject.NULL) map.putNull(k);
      else if (v instanceof JSONObject) map.putMap(k, toMap((JSONObject) v));
      else if (v instanceof JSONArray) map.putArray(k, (JavaOnlyArray) toArg(v, ReadableArray.class));
      else if (v instanceof Boolean) map.putBoolean(k, (Boolean) v);
      else if (v instanceof Number) map.putDouble(k, ((Number) v).doubleValue());
      else map.putString(k, v.toString());
    }
    return map;
  }

  private static void add(JavaOnlyArray out, Object v) {
    // Same conversion as toMap, for array items.
    if (v == null || v == JSONObject.NULL) out.pushNull();
    else if (v instanceof JSONObject) out.pushMap(toMap((JSONObject) v));
    else if (v instanceof JSONArray) out.pushArray((JavaOnlyArray) toArg(v, ReadableArray.class));
    else if (v instanceof Boolean) out.pushBoolean((Boolean) v);
    else if (v instanceof Number) out.pushDouble(((Number) v).doubleValue());
    else out.pushString(v.toString());
  }

  /** JSON text of a value sent to JS. */
  public static String toJson(Object value) {
    return String.valueOf(jsonValue(value));
  }

  private static Object jsonValue(Object v) {
    if (v == null) return JSONObject.NULL;
    // Readable values turn into plain maps and lists first; maps are copied into a TreeMap so keys
    // print sorted, Java arrays become lists, a Throwable prints as its text, and null becomes
    // JSON null.
    if (v instanceof ReadableMap) return jsonValue(((ReadableMap) v).toHashMap());
    if (v instanceof ReadableArray) return jsonValue(((ReadableArray) v).toArrayList());
    if (v instanceof Map) {
      JSONObject o = new JSONObject();
      for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) v).entrySet()) {
        try {
          o.put(String.valueOf(e.getKey()), jsonValue(e.getValue()));
        } catch (org.json.JSONException ex) {
          throw new IllegalStateException(ex);
        }
      }
      return o;
    }
    if (v instanceof Object[]) v = java.util.Arrays.asList((Object[]) v);
    if (v instanceof Collection) {
      JSONArray a = new JSONArray();
      for (Object item : (Collection<?>) v) a.put(jsonValue(item));
      return a;
    }
    if (v instanceof Throwable) return v.toString();
    // Other values go to the JSON classes as they are.
    return v;
  }

  /** Whether the method, or the one it overrides (as in React Native's generated specs), is a @ReactMethod. */
  private static boolean isReactMethod(Method m) {
    // Walks from the declaring class up through its superclasses, so an annotation on a generated
    // spec's abstract method counts for the override; interfaces are not searched.
    for (Class<?> c = m.getDeclaringClass(); c != null; c = c.getSuperclass()) {
      try {
        if (c.getDeclaredMethod(m.getName(), m.getParameterTypes()).isAnnotationPresent(ReactMethod.class)) return true;
      } catch (NoSuchMethodException e) {
        // not declared at this level
      }
    }
    return false;
  }

  private static String signature(Method m) {
    StringBuilder sb = new StringBuilder(m.getName()).append('(');
    Class<?>[] p = m.getParameterTypes();
    // Gives, for example, show(String, ReadableMap, Promise).
    for (int i = 0; i < p.length; i++) sb.append(i > 0 ? ", " : "").append(p[i].getSimpleName());
    return sb.append(')').toString();
  }

  /** The JS modules that native code calls: RCTDeviceEventEmitter.emit is recorded as an event. */
  @SuppressWarnings("unchecked")
  <T extends JavaScriptModule> T jsModule(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, a) -> {
      // toString, equals and hashCode of the proxy are answered by the host itself.
      if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
      // emit(name, data) records "event name json", the form that events reads back; any other
      // call records the interface, the method and all arguments. Every call returns null.
      if (m.getName().equals("emit") && a != null && a.length > 0) {
        record("event " + a[0] + " " + toJson(a.length > 1 ? a[1] : null));
      } else {
        record("js " + type.getSimpleName() + "." + m.getName() + " " + toJson(a));
      }
      return null;
    });
  }

  /** The ReactApplicationContext that the host hands to every package. */
  static final class HostContext extends ReactApplicationContext {
    private final JsHost host;
    /**
     * All three queues post to this one main-looper Handler, so their work runs in order during
     * idle.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    HostContext(Application app, JsHost host) {
      super(app);
      this.host = host;
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
      return host.jsModule(jsInterface);
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> type) {
      // Only UIManagerModule is answered here, by the host's lazily made one; other types go to
      // ReactApplicationContext.
      return type == UIManagerModule.class ? type.cast(host.uiManager()) : super.getNativeModule(type);
    }

    @Override
    public boolean hasActiveCatalystInstance() {
      // Both checks report an active instance, so modules that test for one go ahead.
      return true;
    }

    @Override
    public boolean hasActiveReactInstance() {
      return true;
    }

    @Override
    public boolean isOnUiQueueThread() {
      // The UI, native-modules and JS threads are all the main thread, so each is-on check is the
      // same test.
      return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void runOnUiQueueThread(Runnable runnable) {
      main.post(runnable);
    }

    @Override
    public boolean isOnNativeModulesQueueThread() {
      return isOnUiQueueThread();
    }

    @Override
    public void runOnNativeModulesQueueThread(Runnable runnable) {
      main.post(runnable);
    }

    @Override
    public boolean isOnJSQueueThread() {
      return isOnUiQueueThread();
    }

    @Override
    public boolean runOnJSQueueThread(Runnable runnable) {
      return main.post(runnable);
    }
  }

  /** The context that view managers get for their views. */
  static final class HostThemedContext extends ThemedReactContext {
    private final HostContext host;

    HostThemedContext(HostContext host, Activity activity) {
      super(host, activity);
      this.host = host;
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
      // JS modules and the current activity come from the host context, so views emit through the
      // same recording proxy.
      return host.getJSModule(jsInterface);
    }

    @Override
    public Activity getCurrentActivity() {
      return host.getCurrentActivity();
    }

    @Override
    public boolean hasActiveReactInstance() {
      return true;
    }
  }

  /** A promise that records how it settles. */
  static final class RecordingPromise implements Promise {
    private final JsHost host;
    private final boolean[] settled;

    RecordingPromise(JsHost host, boolean[] settled) {
      this.host = host;
      this.settled = settled;
    }

    @Override
    public void resolve(Object value) {
      synchronized (host) {
        // Setting the flag and recording under the host's lock lets the wait loop in call see it;
        // a second settle records again.
        settled[0] = true;
        host.record("resolve " + toJson(value));
      }
    }

    private void rejected(String code, String message, Throwable t) {
      synchronized (host) {
        settled[0] = true;
        // With no message, the throwable's message is used; with neither, null is recorded.
        if (message == null && t != null) message = t.getMessage();
        host.record("reject " + code + " " + message);
      }
    }

    /**
     * Every reject form ends in rejected: userInfo maps are dropped, and forms without a code use
     * EUNSPECIFIED.
     */
    @Override public void reject(String code, String message) { rejected(code, message, null); }
    @Override public void reject(String code, Throwable t) { rejected(code, null, t); }
    @Override public void reject(String code, String message, Throwable t) { rejected(code, message, t); }
    @Override public void reject(Throwable t) { rejected("EUNSPECIFIED", null, t); }
    @Override public void reject(Throwable t, WritableMap userInfo) { rejected("EUNSPECIFIED", null, t); }
    @Override public void reject(String code, WritableMap userInfo) { rejected(code, null, null); }
    @Override public void reject(String code, Throwable t, WritableMap userInfo) { rejected(code, null, t); }
    @Override public void reject(String code, String message, WritableMap userInfo) { rejected(code, message, null); }
    @Override public void reject(String code, String message, Throwable t, WritableMap userInfo) { rejected(code, message, t); }
    @Override public void reject(String message) { rejected("EUNSPECIFIED", message, null); }
  }
}
