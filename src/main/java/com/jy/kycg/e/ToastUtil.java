/*
 * Shows a short toast with the given text. It must be called on the main thread, as
 * ApkDownloadTask does from onPostExecute.
 */
package com.jy.kycg.e;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
  public static void show(Activity activity, String text) {
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
  }
}
