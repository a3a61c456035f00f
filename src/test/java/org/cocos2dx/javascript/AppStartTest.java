/*
 * Checks the state that a launcher start leaves: the window flags, the WeChat api, how the
 * SDKWrapper hub is wired, the default channel "official" and the view tree. It then drives the
 * activity through a full lifecycle and confirms that each step reached the hub's log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

// The app's start, which is also how the README starts it: `mvn test -Dtest=AppStartTest`.
public class AppStartTest extends AppTest {
  @Test
  public void startsFromTheLauncherEntry() {
    int flags = activity.getWindow().getAttributes().flags;
    // Masking with each flag keeps the check true whatever other window flags are set.
    assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    assertNotNull(AppActivity.api);
    assertSame(activity, SDKWrapper.getInstance().context);
    assertSame(activity.getGLSurfaceView(), SDKWrapper.getInstance().glSurfaceView);
    assertEquals("official", activity.channelId);
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The GL view's parent is the content frame's first child, the same parent that the ad
    // containers are added to in JobsTest.
    assertSame(content.getChildAt(0), activity.getGLSurfaceView().getParent());

    // setup already reached the resumed state, so the sequence starts with pause; calling restart
    // after stop is what makes onRestart fire.
    controller.pause().stop().restart().start().resume().pause().stop().destroy();
    List<String> calls = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKWrapper")) {
      calls.add(item.msg);
    }
    // Only presence is checked, so the order of the logged calls and repeats such as the two
    // onPause calls do not matter.
    for (String call : new String[]{"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
      assertTrue(call, calls.contains(call));
    }
  }
}
