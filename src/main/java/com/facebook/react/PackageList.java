package com.facebook.react;

import android.app.Application;
import android.content.Context;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The list of React packages that React Native's autolinking would generate for this app, written
 * by hand: MainReactPackage and the project's own packages. A package whose part is not in the build
 * yet joins when that part comes in.
 */
public class PackageList {
  private final Application application;
  private final ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
    this.application = null;
  }

  public PackageList(Application application) {
    this.reactNativeHost = null;
    this.application = application;
  }

  private Application getApplication() {
    if (this.reactNativeHost == null) return this.application;
    return this.reactNativeHost.getApplication();
  }

  private Context getApplicationContext() {
    return this.getApplication().getApplicationContext();
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new e8.ReactConfigPackage(),
      new com.calterio.CameraKitPackage(),
      new com.jalmerel.PointrPackage()
    ));
  }
}
