// Stand-in for the Cocos2d-x JavaScript engine (a host, not rebuilt): logs each line of JS it is handed.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
  public static int evalString(String value) {
    Log.i("Cocos2dxJavascriptJavaBridge", value);
    return 0;
  }
}
