package com.jy.kycg.e;

import android.app.Activity;
import android.widget.Toast;

public class h {
  public static void a(Activity activity, String text) {
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
  }
}
