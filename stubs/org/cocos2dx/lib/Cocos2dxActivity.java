// Stand-in for the Cocos2d-x engine's activity (the engine is a host, not rebuilt):
// lays the view that onCreateView() returns into mFrameLayout and shows it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
  protected FrameLayout mFrameLayout;
  private Cocos2dxGLSurfaceView mGLSurfaceView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mFrameLayout = new FrameLayout(this);
    // No renderer is ever set on this view, unlike the engine's activity, which gives it one.
    mGLSurfaceView = onCreateView();
    mFrameLayout.addView(mGLSurfaceView);
    setContentView(mFrameLayout);
  }

  public Cocos2dxGLSurfaceView onCreateView() {
    return new Cocos2dxGLSurfaceView(this);
  }

  public Cocos2dxGLSurfaceView getGLSurfaceView() {
    return mGLSurfaceView;
  }
}
