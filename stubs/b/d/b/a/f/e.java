// Stand-in for the WeChat OpenSDK's api factory (WeChat, the sign-in and share host, is not rebuilt).
package b.d.b.a.f;

import android.content.Context;

public class e {
  public static b_2 b(Context context, String appId, boolean checkSignature) {
    return new b_2();
  }
}
