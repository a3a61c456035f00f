// Stand-in for the Cocos2d-x template's hub of SDK plug-ins (engine code, not rebuilt). This app has
// no plug-ins: the hub keeps the activity and the GL view it is given and logs each lifecycle call.
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

public class SDKWrapper {
  private static final SDKWrapper instance = new SDKWrapper();
  Context context;
  GLSurfaceView glSurfaceView;

  public static SDKWrapper getInstance() {
    return instance;
  }

  private void log(String call) {
    Log.d("SDKWrapper", call);
  }

  public void init(Context context) {
    this.context = context;
    log("init");
  }

  /**
   * The context argument is ignored here; the template's version stores this context and loads its
   * plug-ins.
   */
  public void setGLSurfaceView(GLSurfaceView view, Context context) {
    glSurfaceView = view;
    log("setGLSurfaceView");
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult"); }
  public void onBackPressed() { log("onBackPressed"); }
  public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged"); }
  public void onDestroy() { log("onDestroy"); }
  public void onNewIntent(Intent intent) { log("onNewIntent"); }
  public void onPause() { log("onPause"); }
  public void onRestart() { log("onRestart"); }
  public void onRestoreInstanceState(Bundle savedInstanceState) { log("onRestoreInstanceState"); }
  public void onResume() { log("onResume"); }
  public void onSaveInstanceState(Bundle outState) { log("onSaveInstanceState"); }
  public void onStart() { log("onStart"); }
  public void onStop() { log("onStop"); }
}
