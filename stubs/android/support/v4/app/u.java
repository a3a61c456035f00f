// Stand-in for the Android support library's notification compat (not served under these names):
// b_2 is the builder, handing each call on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

public class u {
  public static class b_2 {
    private final Notification.Builder builder;

    public b_2(Context context) {
      builder = new Notification.Builder(context);
    }

    public b_2 e(CharSequence title) { builder.setContentTitle(title); return this; }
    public b_2 k(int icon) { builder.setSmallIcon(icon); return this; }
    public b_2 h(Bitmap icon) { builder.setLargeIcon(icon); return this; }
    public b_2 f(int defaults) { builder.setDefaults(defaults); return this; }
    public b_2 i(int priority) { builder.setPriority(priority); return this; }
    public b_2 c(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
    public b_2 d(CharSequence text) { builder.setContentText(text); return this; }
    public b_2 j(int max, int progress, boolean indeterminate) { builder.setProgress(max, progress, indeterminate); return this; }

    public Notification a() {
      return builder.build();
    }
  }
}
