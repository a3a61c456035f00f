/*
 * Calls each bridge entry point the way the game does and checks the result where it ends up. That
 * can be the JavaScript line sent back to the engine, a request the local server saw, or a WeChat
 * request recorded by a proxy. Other tests check a started intent, the clipboard, saved files,
 * notifications or dialogs. doKey logs in against the local server, and recordWeChatRequests swaps
 * the WeChat api for a recorder, because WeChat is not installed under Robolectric.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jy.kycg.AgreementActivity;
import com.jy.kycg.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import voicead.VoiceAdStandIn;

// One test for each thing the game asks of the app, called as the game calls it.
public class JobsTest extends AppTest {
  /**
   * Logs in with key k1 and the server's /report url, then returns the keyTow the app should
   * derive: the md5 of loginTime, SDK level and userId joined, i.e. "100" + SDK_INT + "u1".
   */
  private String doKey() {
    AppActivity.doKey("{\"loginTime\":\"100\",\"userId\":\"u1\",\"url\":\"" + url("/report") + "\",\"key\":\"k1\"}");
    return AppActivity.md5("100" + Build.VERSION.SDK_INT + "u1");
  }

  /**
   * Requests are recorded in a copy-on-write list because they can be added off the test thread,
   * e.g. after thirdShareImage downloads its image.
   */
  private final List<BaseReq> weChatRequests = new CopyOnWriteArrayList<>();

  // WeChat isn't installed here: the app's api is swapped for one that keeps each request it is sent
  private void recordWeChatRequests() {
    // The handler answers every call with a Boolean, which is true only when sendReq recorded the
    // request. That suits sendReq and void methods; a method with another return type would throw
    // ClassCastException.
    AppActivity.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
      (proxy, method, args) -> method.getName().equals("sendReq") && weChatRequests.add((BaseReq) args[0]));
  }

  private BaseReq lastWeChatRequest() {
    // Throws if nothing has been recorded yet, so callers idle or wait before reading.
    return weChatRequests.get(weChatRequests.size() - 1);
  }

  @Test
  public void doKeySendsKeyTow() throws Exception {
    // The line to the engine must carry doKey's md5 as key=..., the same value
    // adResultsReachTheServer expects as keyTow.
    assertEquals(call("updateKey", "key=" + doKey()), js("updateKey"));
  }

  @Test
  public void thirdInfoKeepsTheFirstInScreen() throws Exception {
    // The first call answers with an empty callInfo line. The second call sends inScreen a:2, and
    // jsonScreen must still hold a:1 afterwards.
    AppActivity.thirdInfo("{\"url\":\"u\",\"userId\":\"1\",\"key\":\"k\",\"inScreen\":{\"a\":1}}");
    assertEquals(call("callInfo", ""), js("callInfo"));
    AppActivity.thirdInfo("{\"url\":\"u\",\"userId\":\"1\",\"key\":\"k\",\"inScreen\":{\"a\":2}}");
    // A condition that never holds gives the second call's work all 10 steps to run before the
    // check.
    idle(10, () -> false);
    assertEquals(1, activity.jsonScreen.getInt("a"));
  }

  @Test
  public void getDeviceInfoSendsEveryField() throws Exception {
    // Permissions are granted up front, so getDeviceInfo sends the info at once instead of asking
    // for them.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.permissions);
    AppActivity.getDeviceInfo();
    String line = js("callDeviceInfo");
    // The regex fixes the field order and which values may be empty: imei and oaid may be empty,
    // while phoneSystem, model and the version fields may not, and every field ends with a comma,
    // including the last.
    assertTrue(line, line.matches(".*\\(\"imei=[^,]*,phoneSystem=[^,]+,oaid=,model=[^,]+,appVersion=1.0,version=1,"
      + "netmode=[a-z]+,channelid=official,isreviewed=1,appname=开心闯关,simState=\\d+,kaiType=[01],rootType=[01],\"\\)"));
    // below Android 6.0 there is nothing to ask for
    ShadowLog.clear();
    // Clearing the log above makes js find the new line rather than the first; with SDK_INT at 22
    // the sent line must be identical.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
    AppActivity.getDeviceInfo();
    assertEquals(line, js("callDeviceInfo"));
  }

  @Test
  public void jumpAgreementShowsTheDocument() {
    // Index 1 must start AgreementActivity with that index, whose title is the privacy-policy
    // entry of agreement_titles.
    AppActivity.jumpAgreement("{\"index\":1}");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
    // Robolectric records started intents without running them, so the intent is replayed into a
    // newly built activity.
    AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    assertEquals("隐私政策", agreement.getTitle());
    // The content frame's only child is the ScrollView, and the ScrollView's only child is the
    // TextView.
    ScrollView scroll = (ScrollView) ((ViewGroup) agreement.findViewById(android.R.id.content)).getChildAt(0);
    TextView text = (TextView) scroll.getChildAt(0);
    assertEquals(agreement.getResources().getStringArray(R.array.agreement_texts)[1], text.getText().toString());
  }

  @Test
  public void thirdCopytextFillsTheClipboard() throws Exception {
    // Here url is simply the text to copy.
    AppActivity.thirdCopytext("{\"url\":\"abc\"}");
    idle(1, () -> true);
    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void thirdImageSavesTheImage() throws Exception {
    // The server answers any .png path with the share.png asset.
    AppActivity.thirdImage("{\"url\":\"" + url("/a.png") + "\"}");
    // Waits up to about 5 s for the toast from the saver thread.
    idle(100, () -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    File[] saved = new File(Environment.getExternalStorageDirectory(), "kycg").listFiles();
    // 292 is the byte size of src/main/assets/share.png, which the server returned.
    assertEquals(292, saved[0].length());
    // The first broadcast must be the media-scanner request for the saved file.
    Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(Uri.fromFile(saved[0]), scan.getData());
  }

  @Test
  public void thirdShareSendsAWebPage() throws Exception {
    recordWeChatRequests();
    // The title must be the name followed by a fixed phrase, the description a fixed text, and the
    // scene a chat session.
    AppActivity.thirdShare("{\"name\":\"小明\",\"url\":\"http://s/1\"}");
    idle(1, () -> true);
    SendMessageToWX.Req req = (SendMessageToWX.Req) lastWeChatRequest();
    assertEquals("http://s/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    assertEquals("小明赚零花钱啦", req.message.title);
    assertEquals("火爆全网，百万人都在玩，做任务提现及时到账。", req.message.description);
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    byte[] thumb = req.message.thumbData;
    assertEquals(120, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
  }

  @Test
  public void thirdShareImageSendsTheImage() throws Exception {
    recordWeChatRequests();
    AppActivity.thirdShareImage("{\"url\":\"" + url("/b.png") + "\"}");
    // The image is downloaded off the main thread, so the test waits for the recorder instead of
    // running a fixed number of steps.
    idle(100, () -> !weChatRequests.isEmpty());
    SendMessageToWX.Req req = (SendMessageToWX.Req) lastWeChatRequest();
    byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
    // The image keeps its served width of 120, while the thumbnail must be 150 by 150 whatever the
    // source size.
    assertEquals(120, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
    assertEquals(150, thumb.getWidth());
    assertEquals(150, thumb.getHeight());
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
  }

  @Test
  public void weChatLogin() throws Exception {
    recordWeChatRequests();
    // Login sends an auth request with the snsapi_userinfo scope. The code WeChat would return is
    // passed in through sendCode and must come back as a callWeiXinLogin line.
    AppActivity.thirdSDKDoLogin();
    idle(1, () -> true);
    assertEquals("snsapi_userinfo", ((SendAuth.Req) lastWeChatRequest()).scope);
    activity.sendCode("code1");
    assertEquals(call("callWeiXinLogin", "code1"), js("callWeiXinLogin"));
    // WeChat's https server is this test's server
    System.setProperty("wechat.port", String.valueOf(server.getAddress().getPort()));
    try {
      // Only https is redirected. Returning null for any other protocol keeps the default
      // handlers, so plain http to the local server still works.
      URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
          // u.getFile() keeps both path and query, so the server sees
          // /sns/userinfo?access_token=t1&openid=o1.
          return new URL("http://127.0.0.1:" + System.getProperty("wechat.port") + u.getFile()).openConnection();
        }
      });
    } catch (Error alreadySet) {
      // set by an earlier test in this JVM
    }
    activity.getWXUserInfo("t1", "o1");
    String line = js("callLogin");
    // The server's JSON comes back as comma-separated key=value pairs after the channel, with
    // headimgurl URL-encoded so that its colon and slashes stay inside one value.
    assertTrue(line, line.endsWith(",channelid=official,openid=o1,nickname=n1,headimgurl=http%3A%2F%2Fh%2F1.png,sex=1\")"));
    assertTrue(requests.contains("/sns/userinfo?access_token=t1&openid=o1"));
  }

  @Test
  public void thirdShowVerViewsThePath() throws Exception {
    // path must be opened as an ACTION_VIEW intent; the idle lets the posted start run.
    AppActivity.thirdShowVer("{\"path\":\"http://v/1\"}");
    idle(10, () -> false);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(Uri.parse("http://v/1"), intent.getData());
  }

  @Test
  public void thirdShowVoiceSdkReportsTheEnd() throws Exception {
    VoiceAdStandIn.eCPM = 7;
    AppActivity.thirdShowVoiceSdk("{\"userId\":\"u1\",\"type\":3}");
    // VoiceAd's JSON type 3 and iCPM 7 must reach the engine as adType=3,iCPM=7.
    assertEquals(call("callVoiceSdk", "adType=3,iCPM=7"), js("callVoiceSdk"));
    VoiceAdStandIn.eCPM = 0;
  }

  @Test
  public void thirdMGDataWithoutTasks() throws Exception {
    // With index 0 and no tasks, the answer is state=0.
    AppActivity.thirdMGData("{\"index\":0}");
    assertEquals(call("callMGDataInfo", "state=0"), js("callMGDataInfo"));
  }

  @Test
  public void adResultsReachTheServer() throws Exception {
    // js waits for the updateKey line so that the key is in place before the ad callbacks report.
    String keyTow = doKey();
    js("updateKey");
    // The %d is filled in per check: the video result with state 1 reports 1, and the
    // insert-screen result with state -2 reports 3.
    String query = "userId=u1&channelId=official&state=%d&key=k1&keyTow=" + keyTow;
    activity.adCallBack(2, 1);
    assertEquals(call("callADVedio", "adType=2,state=1,voicetype=0"), js("callADVedio"));
    assertTrue(requests.toString(), requests.contains("/report?" + String.format(query, 1)));
    activity.adCallBackInsertScreen(5, -2);
    assertEquals(call("callScrn", "adType=5,state=-2"), js("callScrn"));
    assertTrue(requests.toString(), requests.contains("/report?" + String.format(query, 3)));
  }

  @Test
  public void downloadAPKEndsInTheInstallIntent() throws Exception {
    // The served /app.apk is 200000 zero bytes sent in four slow chunks, so progress passes
    // through values between 0 and 100 before the install intent starts.
    activity.downloadAPK(url("/app.apk"));
    idle(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
    NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification id 1 is the update notification, and it must end at 100%.
    Notification n = shadowOf(nm).getNotification(1);
    assertEquals("正在更新...", n.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("下载进度:100%", n.extras.getString(Notification.EXTRA_TEXT));
    File apk = new File(Environment.getExternalStorageDirectory(), "kycg/app.apk");
    // The APK is saved as app.apk inside the same kycg folder that ImageSaver uses, with every
    // served byte.
    assertEquals(200000, apk.length());
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("application/vnd.android.package-archive", intent.getType());
    // The APK is handed to the installer through the app's file provider under its apk path, not
    // as a file URI.
    assertEquals(Uri.parse("content://com.jy.kycg.fileprovider/apk/app.apk"), intent.getData());
    Dialog dialog = ShadowDialog.getLatestDialog();
    String shown = ((TextView) dialog.findViewById(R.id.download_text)).getText().toString();
    // The label must show a non-zero percent, which proves the dialog was updated at least once
    // during the download.
    assertTrue(shown, shown.matches("[1-9]\\d*%"));
    // The dialog closes after the download, so the test waits up to 10 steps for it to close.
    idle(10, () -> !dialog.isShowing());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void adContainersLieOverTheGame() {
    // Each call must add its container to the GL view's parent and leave the close buttons hidden,
    // so the parent ends up with the GL view plus three containers, four children in all.
    activity.creatrView();
    activity.creatrMSGView();
    activity.creatrDrawView();
    for (int id : new int[]{R.id.express_container, R.id.expressmsg_container, R.id.draw_container}) {
      assertNotNull(activity.findViewById(id));
    }
    assertEquals(View.GONE, activity.findViewById(R.id.adclose).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.addrawclose).getVisibility());
    assertEquals(4, ((ViewGroup) activity.getGLSurfaceView().getParent()).getChildCount());
  }

  @Test
  public void helpers() {
    // md5 gives lowercase hex of 32 digits, and the empty string maps to "" instead of a digest.
    assertEquals("900150983cd24fb0d6963f7d28e17f72", AppActivity.md5("abc"));
    assertEquals("", AppActivity.md5(""));
    // A 3 by 2 bitmap must come back from the PNG bytes with its width intact.
    byte[] png = AppActivity.bmpToByteArray(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
    assertEquals(3, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    assertEquals("开心闯关", AppActivity.getAppName(activity));
  }
}
