/*
 * Stores the running Application in a static field when it is created, so code that has no Context
 * can reach it; both getters return null before onCreate.
 */
package com.jy.kycg;

import android.app.Application;
import android.content.Context;

public class ShotApplication extends Application {
  public static boolean d;
  private static ShotApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public static ShotApplication getInstance() {
    return instance;
  }

  public static Context getContext() {
    return instance;
  }
}
