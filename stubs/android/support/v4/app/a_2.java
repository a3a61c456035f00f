// Stand-in for the Android support library's ActivityCompat (not served under this name).
package android.support.v4.app;

import android.app.Activity;

public class a_2 {
  public static void j(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
