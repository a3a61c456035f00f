/*
 * Drives the bridge entry points with missing fields, denied permissions, failing downloads and an
 * unreachable server. Each case must end quietly: no JavaScript line, no started activity, no
 * request to the server, or else the expected failure toast or empty answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.jy.kycg.ResultCallback;
import com.jy.kycg.d.HttpHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// The branches and error paths that the game's calls rest on.
public class ErrorPathsTest extends AppTest {
  private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
  private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

  @Test
  public void doKeyWithoutKeySendsNothing() throws Exception {
    // The JSON has loginTime, userId and url but no key, so no updateKey line may reach the
    // engine.
    AppActivity.doKey("{\"loginTime\":\"1\",\"userId\":\"u1\",\"url\":\"u\"}");
    // done is never true, so all 20 steps run, about 1 s, which gives a late line time to appear
    // before its absence is asserted.
    idle(20, () -> false);
    assertNull(sent("updateKey"));
  }

  @Test
  public void jumpAgreementWithoutIndexOpensNothing() throws Exception {
    AppActivity.jumpAgreement("{}");
    // done is true at once, so only the final idle runs the work that jumpAgreement posted.
    idle(1, () -> true);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void deviceInfoAsksForPermissionsFirst() throws Exception {
    AppActivity.getDeviceInfo();
    idle(1, () -> true);
    // 100 is the request code the activity uses when asking for device-info permissions; granting
    // that request afterwards must send the device info.
    assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    activity.onRequestPermissionsResult(100, activity.permissions, GRANTED);
    assertTrue(js("callDeviceInfo").contains("channelid=official,isreviewed=1,"));
  }

  @Test
  public void deniedPermissionsGiveAToastAndNoDeviceInfo() throws Exception {
    // Two request codes are denied: 100 gives the general denial toast, and 11004 gives the toast
    // that points to the file read/write permission.
    activity.onRequestPermissionsResult(100, activity.permissions, DENIED);
    assertEquals("权限已被用户拒绝", ShadowToast.getTextOfLatestToast());
    activity.onRequestPermissionsResult(11004, activity.permissions, DENIED);
    assertEquals("请至权限中心打开本应用的文件读写权限", ShadowToast.getTextOfLatestToast());
    idle(20, () -> false);
    assertNull(sent("callDeviceInfo"));
  }

  @Test
  public void adCallBackWithStateZeroReportsNothing() throws Exception {
    // A video result with state 0 still sends callADVedio, and an insert-screen result with state
    // 10 still sends callScrn, but neither may send a request to the server.
    activity.adCallBack(1, 0);
    assertEquals(call("callADVedio", "adType=1,state=0,voicetype=0"), js("callADVedio"));
    activity.adCallBackInsertScreen(4, 10);
    assertEquals(call("callScrn", "adType=4,state=10"), js("callScrn"));
    assertTrue(requests.toString(), requests.isEmpty());
  }

  @Test
  public void downloadThatFailsInstallsNothing() throws Exception {
    // The /404 prefix makes the server answer 404, so the download fails before any file is
    // written.
    activity.downloadAPK(url("/404/app.apk"));
    // Waits up to about 5 s for the toast that onPostExecute shows on the main thread.
    idle(100, () -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void imageThatCannotBeFetchedIsNotSaved() throws Exception {
    AppActivity.loadImage(url("/404/a.png"));
    idle(100, () -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void httpHelperAnswersEmptyWhenUnreachable() {
    // With the server stopped, the connection fails, and get, running on this thread, calls back
    // with "" before it returns.
    server.stop(0);
    // A one-element array lets the anonymous callback store a result that the test can read
    // afterwards.
    String[] answer = {null};
    HttpHelper.getInstance().get(url("/"), new ResultCallback() {
      @Override
      public void onResult(String data) {
        answer[0] = data;
      }
    });
    assertEquals("", answer[0]);
  }
}
