/*
 * Hosts the Cocos2d-x JavaScript game and links it to Android and WeChat services. Static entry
 * points take a JSON string from the script side and switch to the UI thread, some after a 300 ms
 * Handler delay. They then act: login, sharing, clipboard, device info, ad dispatch. Replies go
 * back through callJsFunction, which evaluates a THirdSDKHandler call on the GL thread after 500
 * ms. Everything runs through the static m_activity, mContext, handler and api set in onCreate, so
 * that must have run as task root first. An APK download runs downloadAPK, then handler message 5,
 * then downloadProgress with message 6, then installAPK.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jy.kycg.AgreementActivity;
import com.jy.kycg.R;
import com.jy.kycg.ResultCallback;
import com.jy.kycg.ShotApplication;
import com.jy.kycg.d.AdReporter;
import com.jy.kycg.d.ApkDownloadTask;
import com.jy.kycg.d.DownloadDialog;
import com.jy.kycg.d.HttpHelper;
import com.jy.kycg.d.ImageSaver;
import com.jy.kycg.e.Constants;
import com.jy.kycg.e.DeviceInfo;
import com.jy.kycg.e.ToastUtil;
import com.jy.kycg.e.VoiceAd;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
  /**
   * Created in onCreate on the main thread; thirdInfo, thirdMSGInfo, thirdShowAdv and thirdShowVer
   * post to it with a 300 ms delay, so it must be set before any of them is called.
   */
  public static Handler handler;
  /**
   * Set to this in onCreate alongside m_activity; used for system services, dialogs and
   * FileProvider lookups.
   */
  public static Activity mContext;
  /**
   * The instance every static bridge method dereferences; it is only assigned when onCreate runs
   * as task root.
   */
  public static AppActivity m_activity;
  public static int bannershibeiNum;
  /**
   * Task list read by thirdMGData; null means it has not been loaded yet, which makes thirdMGData
   * call getMGList(1) and answer state=0.
   */
  private JSONArray jsonObjectMG;
  /**
   * Filled by sendDeviceInfo together with OAID and passed to mginit by doKey, so if doKey runs
   * first both are still null.
   */
  private String IMEI;
  private String OAID;
  /**
   * Set by downloadAPK; downloadAPKNotificatio takes its last path segment as the file name on
   * disk.
   */
  private String apkUrl;
  /**
   * Recreated by initNotification and updated on every downloadProgress call, so initNotification
   * must run before any progress is reported.
   */
  private NotificationCompat.Builder builder;
  public String channelId;
  private int curLenght;
  private String currentPosId;
  private LinearLayout adclose,addrawclose;
  public static IWXAPI api;
  public JSONObject jsonScreen;
  /**
   * Credentials set by doKey or thirdInfo and read by adCallBack and adCallBackInsertScreen for
   * AdReporter; keyTow is only derived in doKey.
   */
  private String key, keyTow, userId, url;
  private boolean mLoadSuccess;
  private int mProgress;
  public int loadType = 0;
  /**
   * Reset to 0 by onCreate and thirdShowAdv and sent back to the script as voicetype in
   * adCallBack.
   */
  private int showVoiceType;
  public boolean isVideo,isInstall,isSelfApk;
  private boolean isplayover,isLimit;
  public String loadPostId = "",serverIndex = "",sceneType = "";
  /**
   * 1, 2 or 3, drawn by thirdInsertScreen with weights 60, 20 and 20 percent.
   */
  public int loadSCType = 0;
  public String loadSCPostId = "";
  private Timer timerBanner;
  private TimerTask timerBannerTask;
  private Notification notification;
  private NotificationManager notificationManager;
  /**
   * External storage root plus Constants.FOLDER_NAME plus the file name from apkUrl; installAPK
   * opens this path.
   */
  public String mSavePath;
  /**
   * Kept between shares so the previous thumbnail can be recycled at the start of the next
   * sharePicture call.
   */
  private Bitmap thumbBitmap;
  private static ArrayList<String> exeList = new ArrayList();

  private long startTime = 0;
  private DownloadDialog progressDialog;

  private boolean mHasShowDownloadActive = false;
  private final String mPageName = "AppActivity";

  /**
   * If any of these is missing, getPermissions requests the whole array, including entries that
   * are already granted.
   */
  String[] permissions = new String[]{
    "android.permission.ACCESS_WIFI_STATE",
    "android.permission.ACCESS_NETWORK_STATE",
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.INTERNET",
    "android.permission.READ_PHONE_STATE"
  };

  /**
   * Rebuilt on each getPermissions call; only whether it is empty decides between requesting and
   * sending device info.
   */
  List<String> mPermissionList = new ArrayList<>();

  /**
   * Matched in onRequestPermissionsResult to tell this request apart from code 11004.
   */
  private final int mRequestCode = 100;

  /**
   * Thumbnails are scaled to a 150 by 150 square whatever the source aspect ratio.
   */
  private static final int THUMB_SIZE = 150;

  private boolean mIsCancel = false;

  private boolean isShowAd;

  /**
   * Reset to 0 by thirdMGData when the requested index runs past the end of jsonObjectMG.
   */
  private int mgIndex;

  private boolean isBanner,isError,isRenderFail;

  /**
   * Assigned by creatrView, creatrMSGView and creatrDrawView after their layouts are inflated.
   */
  private RelativeLayout mExpressContainer,msg_container,draw_container;
  private int fileLenght;


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // SDKWrapper sees the new configuration before the Cocos2dx base class does.
    SDKWrapper.getInstance().onConfigurationChanged(newConfig);
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Reports a voice ad result to the script; for adType 2 and state 150 the payload is
   * "adType=2,iCPM=150" sent to callVoiceSdk.
   */
  public static void callBackVedio(int adType, int state) {
    String ad = "adType=" + adType;
    String s = "iCPM=" + state;
    callJsFunction("callVoiceSdk", ad + "," + s);
  }

  /**
   * Builds a JS call such as THirdSDKHandler.getInstance().updateKey("key=ab") and runs it half a
   * second later on the GL thread. A null type is concatenated as the text null inside the quotes.
   */
  @SuppressLint("LongLogTag")
  public static void callJsFunction(String functionName, final String type) {
    // 转义参数，避免引号、反斜杠或换行破坏拼接出的 JS 语句
    String escaped = type == null ? null
      : type.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    final String str = "THirdSDKHandler.getInstance()." + functionName + "(\"" + escaped + "\")";
    Log.d("广告回调", str);
    // A fresh one-shot Timer is made per call; the task cancels it first thing so its background
    // thread ends after this single run.
    final Timer timer = new Timer();
    TimerTask task = new TimerTask() {
      public void run() {
        timer.cancel();
        // The timer thread cannot touch the view, so it hops to the UI thread, and from there
        // queueEvent moves evaluation onto the GL render thread where the script engine runs.
        m_activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
              @Override
              public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(str);
              }
            });
          }
        });
      }
    };
    timer.schedule(task, 500);
  }

  private void conversation() {
  }

  /**
   * Parses loginTime, userId, url and key, all read before any field is assigned, so a missing
   * field leaves every field unchanged. keyTow is md5 of time, then the SDK level, then userId:
   * time "1000", SDK 29 and userId "u1" hash "100029u1". The result goes to mginit and to the
   * script as "key=" plus 32 hex digits.
   */
  public static void doKey(String agrees) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(agrees);
          String time = jsonObject.getString("loginTime");
          String userId = jsonObject.getString("userId");
          String url = jsonObject.getString("url");
          String key = jsonObject.getString("key");
          m_activity.userId = userId;
          m_activity.url = url;
          m_activity.key = key;
          String keyTow = md5(time + Build.VERSION.SDK_INT + userId);
          m_activity.keyTow = keyTow;
          // Passes IMEI and OAID as stored by sendDeviceInfo, so device info should have been sent
          // before login.
          m_activity.mginit(userId, m_activity.IMEI, m_activity.OAID);

          callJsFunction("updateKey", "key=" + keyTow);
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });
  }

  private void downloadAPKNotificatio() {
    String[] split = apkUrl.split("/");
    String rootPath = Environment.getExternalStorageDirectory() + "/";
    mSavePath = rootPath + Constants.FOLDER_NAME + "/" + split[split.length - 1];
    File f = new File(rootPath + Constants.FOLDER_NAME);
    if (!f.exists()) {
      f.mkdir();
    }
    ApkDownloadTask mAsyncTask = new ApkDownloadTask();
    mAsyncTask.execute(apkUrl);
  }

  /**
   * Returns "" when the label is a literal string rather than a resource, because labelRes is then
   * 0 and getString throws, which the catch absorbs.
   */
  public static synchronized String getAppName(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(
        context.getPackageName(), 0);
      int labelRes = packageInfo.applicationInfo.labelRes;
      return context.getResources().getString(labelRes);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Script entry point; getPermissions ends in sendDeviceInfo either directly or after the
   * permission dialog.
   */
  public static void getDeviceInfo() {
    m_activity.getPermissions();
  }

  /**
   * Returns null if the asset cannot be opened, since the IOException is caught and image stays
   * null.
   */
  private Bitmap getImageFromAssetsFile(String str) {
    AssetManager am = ShotApplication.getInstance().getBaseContext().getResources().getAssets();
    Bitmap image = null;
    try {
      InputStream is = am.open(str);
      image = BitmapFactory.decodeStream(is);
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return image;
  }

  /**
   * Full screen width with a 6.4 to 1 aspect: a 1080 px wide screen gives 1080 / 6.4 = 168.75,
   * rounded to 169 px high.
   */
  private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
    Point screenSize = new Point();
    getWindowManager().getDefaultDisplay().getSize(screenSize);
    return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
  }


  /**
   * From KitKat, IMMERSIVE_STICKY lets a swipe show the bars only briefly before they hide again;
   * older releases fall back to LOW_PROFILE. Called from onCreate and on every focus change so the
   * flags are reapplied after other windows take focus.
   */
  private void handleNavigationBar() {
    int uiOption ;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    } else {
      uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        | View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
    getWindow().getDecorView().setSystemUiVisibility(uiOption);
  }


  /**
   * Cancels notification id 1 left by an earlier download and builds a new one at 0 of 100;
   * downloadProgress reuses id 1 so updates replace it in place.
   */
  private void initNotification() {
    if (notificationManager != null) {
      notificationManager.cancel(1);
      notificationManager = null;
    }
    if (builder != null) {
      builder = null;
    }
    if (notification != null) {
      notification = null;
    }
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    builder = new NotificationCompat.Builder(this);
    builder.setContentTitle("正在更新...")//设置状态栏的消息提示
      .setSmallIcon(R.mipmap.ic_launcher)//设置小图标
      .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))//设置大图标
      .setDefaults(Notification.DEFAULT_LIGHTS)
      .setPriority(NotificationCompat.PRIORITY_MAX)
      .setAutoCancel(false)//使用back键不取消通知，只能直接点击通知删除
      .setContentText("下载进度:0%")
      .setProgress(100, 0, false);//设置进度条，最后一个参数为是否是不确定的。
    notification = builder.build();
  }

  /**
   * Opens AgreementActivity with the integer "index" from the JSON as an extra of the same name;
   * any parsing or launch error is only logged.
   */
  public static void jumpAgreement(String agrees) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(agrees);
          int type = jsonObject.getInt("index");
          Intent intent = new Intent(m_activity, AgreementActivity.class);
          intent.putExtra("index", type);
          m_activity.startActivity(intent);
        }catch (Exception e){
          Log.i("异常",e.getMessage());
        }
      }
    });
  }

  /**
   * Hands the URL to ImageSaver with the application context rather than this activity.
   */
  public static void loadImage(String url) {
    ImageSaver jiaZaiImage = new ImageSaver();
    jiaZaiImage.save(ShotApplication.getContext(), url);
  }

  /**
   * PNG is lossless, so the quality argument 100 has no effect; the bitmap is not recycled here,
   * which lets sharePicture keep its thumbnail until the next share.
   */
  public static byte[] bmpToByteArray(final Bitmap bitmap) {
    try {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
      byte[] result = output.toByteArray();
      output.close();
      return result;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Recycles the source after compress has already written its pixels into the stream, so the
   * returned bytes are unaffected.
   */
  public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle) {
      bmp.recycle();
    }
    byte[] result = output.toByteArray();
    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Prefixes the current time in milliseconds with the type, giving ids such as "imgshareappdata"
   * followed by the millisecond count; null gives the bare count.
   */
  private String buildTransaction(final String type) {
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * Null or empty input returns "" without hashing; otherwise the result is 32 lowercase hex
   * digits, two per digest byte. str.getBytes uses the platform default charset, which is UTF-8 on
   * Android.
   */
  public static String md5(String str) {
    String jmStr = "";
    if (TextUtils.isEmpty(str)) {
      return jmStr;
    }
    try {
      // 声明加密对象为MD5
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      byte[] data = messageDigest.digest(str.getBytes());
      StringBuilder builder = new StringBuilder();
      for (byte num : data) {
        // A byte of -1 masks to 255 and prints as "ff" rather than a sign-extended value.
        int el = num & 0xff; // 兼容正数与负数
        String el16 = Integer.toHexString(el);
        // Single-digit values are zero-padded so every byte takes two characters, for example 10
        // becomes "0a".
        if (el16.length() == 1) {
          el16 = "0" + el16;
        }

        builder.append(el16);
      }

      jmStr = builder.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return jmStr;
  }

  /**
   * Runs on the ShareImageTask worker thread. Builds a WeChat image message with a 150 px
   * thumbnail; id 2 targets the timeline, anything else a chat session.
   */
  final void sharePicture(Bitmap bitmap, int id) {
    WXImageObject picture = new WXImageObject(bitmap);
    WXMediaMessage mediaMessage = new WXMediaMessage();
    mediaMessage.mediaObject = picture;

    if (this.thumbBitmap != null) {
      this.thumbBitmap.recycle();
      this.thumbBitmap = null;
    }

    // 保存缩略图
    this.thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    // createScaledBitmap can return the source itself when it is already 150 by 150, and recycling
    // it then would also destroy the thumbnail.
    if (this.thumbBitmap != bitmap) {
      bitmap.recycle();
    }

    mediaMessage.thumbData = bmpToByteArray(this.thumbBitmap);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("imgshareappdata");
    req.message = mediaMessage;
    if (id == 2) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
    } else {
      req.scene = SendMessageToWX.Req.WXSceneSession;//朋友
    }
    api.sendReq(req);

  }

  /**
   * Copies the "url" field to the clipboard and shows a toast; any failure, including a missing
   * field, is swallowed with no message to the user.
   */
  public static void thirdCopytext(String data) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(data);
          String url = jsonObject.getString("url");

          //获取剪贴板管理器
          ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData mClipData = ClipData.newPlainText("text", url);
          cm.setPrimaryClip(mClipData);
          ToastUtil.show(m_activity,"复制成功");
        } catch (Exception e) {
          System.out.println();
        }
      }
    });
  }

  public static void thirdDraw(String data) {

  }

  public static void thirdImage(String data) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(data);
          String url = jsonObject.getString("url");
          loadImage(url);

        } catch (Exception e) {
          System.out.println();
        }
      }
    });
  }

  /**
   * After 300 ms stores url, userId and key, and takes "inScreen" only if jsonScreen is still
   * null, so later calls keep the first value. If inScreen is missing on that first call, the
   * three fields are already set but callInfo is not sent. callInfo receives an empty string.
   */
  public static void thirdInfo(String agrees) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        m_activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject jsonObject = new JSONObject(agrees);
              m_activity.url = jsonObject.getString("url");
              m_activity.userId = jsonObject.getString("userId");
              m_activity.key = jsonObject.getString("key");
              if (m_activity.jsonScreen == null) {
                m_activity.jsonScreen = jsonObject.getJSONObject("inScreen");
              }
              callJsFunction("callInfo", "");
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }
    }, 300);


  }

  /**
   * nextInt(100) values 0 to 59 map to 1, 60 to 79 to 2 and 80 to 99 to 3; for example 72 gives
   * type 2. The choice and postId are stored before onInsertScreen runs.
   */
  public static void thirdInsertScreen(String data) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(data);
          int type = jsonObject.getInt("type");
          String postId = jsonObject.getString("postId");
          Random random = new Random();
          int num = random.nextInt(100);
          if (num < 60) {
            num = 1;
          } else if (num < 80) {
            num = 2;
          } else {
            num = 3;
          }
          m_activity.loadSCType = num;
          m_activity.loadSCPostId = postId;
          m_activity.onInsertScreen(m_activity.loadSCType,m_activity.loadSCPostId);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  public static void thirdJumpMG(String agrees) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(agrees);
          int taskType = jsonObject.getInt("taskType");
          int taskDataId = jsonObject.getInt("taskDataId");
          m_activity.jumpMGDetails(taskType, taskDataId);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The data argument is ignored; only conversation is called.
   */
  public static void thirdKefu(String data) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        m_activity.conversation();
      }
    });

  }

  /**
   * Answers the script in one of three ways: no list yet, index past the end, or the entry at
   * index. For a 5-entry list, index 5 resets mgIndex, calls getMGList(2) and sends state=0. Index
   * 2 sends that entry's fields with size=5 and state=1. Values are joined as key=value pairs with
   * commas and not escaped.
   */
  public static void thirdMGData(String agrees) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(agrees);
          int index = jsonObject.getInt("index");
          String dataStr = "";
          if (m_activity.jsonObjectMG == null) {
            m_activity.getMGList(1);
            dataStr = "state=0";
          } else {
            if (index >= m_activity.jsonObjectMG.length()) {
              m_activity.mgIndex = 0;
              m_activity.getMGList(2);
              dataStr = "state=0";
            } else {
              // A negative index makes getJSONObject throw JSONException, so nothing at all is
              // sent to the script.
              JSONObject obj = m_activity.jsonObjectMG.getJSONObject(index);
              String taskDataIdPart = "taskDataId=" + obj.getString("taskDataId");
              String taskIdPart = "taskId=" + obj.getString("taskId");
              String surplusNumPart = "surplusNum=" + obj.getString("surplusNum");
              String iconPart = "icon=" + obj.getString("icon");
              String showNamePart = "showName=" + obj.getString("showName");
              String showMoneyPart = "showMoney=" + obj.getString("showMoney");
              String taskTypePart = "taskType=" + obj.getString("taskType");
              String sizePart = "size=" + m_activity.jsonObjectMG.length();
              dataStr = taskDataIdPart + "," + taskIdPart + "," + surplusNumPart + "," + iconPart + "," + showNamePart+ "," +showMoneyPart+","+taskTypePart+","+sizePart+",state=1";
            }
          }
          callJsFunction("callMGDataInfo", dataStr);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }


  public static void thirdMSG(String data) {


  }

  public static void thirdMSGClose(String data) {


  }

  /**
   * After 300 ms picks ad index 0 or 1 with equal odds, sets ShotApplication.d to true, and passes
   * luckNum, money and the credentials to jumpUnifiedInterstitial.
   */
  public static void thirdMSGInfo(String agrees) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        m_activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject jsonObject = new JSONObject(agrees);
              int luckNum = jsonObject.getInt("luckNum");
              final int shibeibao = jsonObject.getInt("money");
              Random random = new Random();
              int randomNum = random.nextInt(100);
              int adIndex = randomNum < 50 ? 0 : 1;
              ShotApplication.d = true;
              m_activity.jumpUnifiedInterstitial(adIndex, luckNum, jsonObject.getString("url"), jsonObject.getString("userId"), jsonObject.getString("key"), shibeibao);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }
    }, 300);

  }

  /**
   * Sends a WeChat SendAuth request for snsapi_userinfo through the api registered in onCreate;
   * the authorization reply is not handled in this method.
   */
  public static void thirdSDKDoLogin() {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        SendAuth.Req mReq = new SendAuth.Req();
        mReq.scope = "snsapi_userinfo";
        mReq.state = "wechat_sdk_demo_test";
        api.sendReq(mReq);
      }
    });
  }

  /**
   * Shares the page at "url" to a WeChat chat session (id 1), with a title built from "name" plus
   * a fixed suffix and a fixed description.
   */
  public static void thirdShare(String agrees) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(agrees);
          String name = jsonObject.getString("name");
          String url = jsonObject.getString("url");
          String title = name + "赚零花钱啦";
          String content = "火爆全网，百万人都在玩，做任务提现及时到账。";
          m_activity.share(url, title, content, 1);
        } catch (Exception e) {
          System.out.println();
        }
      }
    });
  }

  /**
   * The inner catch handles a missing "url" field and the outer one a malformed JSON string; both
   * end silently. Id 1 shares to a chat session.
   */
  public static void thirdShareImage(String agrees) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(agrees);
          try {
            m_activity.shapeImage(jsonObject.getString("url"), 1);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } catch (Exception e) {
          System.out.println();
        }
      }
    });


  }

  /**
   * The three flags are cleared before parsing, so even a malformed request resets them.
   * sceneType, serverIndex and loadType are stored only if every field parsed. url, userId and key
   * go straight to openad without being stored.
   */
  public static void thirdShowAdv(String agrees) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        m_activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              m_activity.isVideo = false;
              m_activity.isInstall = false;
              m_activity.isplayover = false;
              JSONObject jsonObject = new JSONObject(agrees);
              int type = jsonObject.getInt("type");
              String sceneType = jsonObject.getString("sceneType");
              String serverIndex = jsonObject.getString("serverIndex");
              String url = jsonObject.getString("url");
              String userId = jsonObject.getString("userId");
              String key = jsonObject.getString("key");
              m_activity.sceneType = sceneType;
              m_activity.serverIndex = serverIndex;
              m_activity.loadType = type;
              m_activity.showVoiceType = 0;
              m_activity.openad(type,"",url,userId,key);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }
    }, 300);


  }

  /**
   * After 300 ms opens the "path" value as a URI with ACTION_VIEW, leaving the choice of handler
   * to the system.
   */
  public static void thirdShowVer(String agrees) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        m_activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject jsonObject = new JSONObject(agrees);
              Uri uri = Uri.parse(jsonObject.getString("path"));
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              m_activity.startActivity(intent);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }
    }, 300);
  }

  /**
   * If parsing fails, VoiceAd.play still runs with userId "" and type 0. The callback skips null
   * or empty results and results without "type". Otherwise it forwards type and iCPM through
   * callBackVedio.
   */
  public static void thirdShowVoiceSdk(String data) {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        String userId = "";
        int type = 0;
        try {
          JSONObject jsonObject = new JSONObject(data);
          userId = jsonObject.getString("userId");
          type = jsonObject.getInt("type");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        VoiceAd.play(AppActivity.mContext, m_activity.getChannelId(), type, userId, new ResultCallback() {
          @Override
          public void onResult(String data) {
            try {
              if (data != null && !data.equals("")) {
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.isNull("type")) {
                  int type = jsonObject.getInt("type");
                  int iCPM = jsonObject.getInt("iCPM");
                  callBackVedio(type, iCPM);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }
    });
  }

  /**
   * State 0 is sent to the script but not reported. For adType 1, state 2 and showVoiceType 0,
   * AdReporter gets state 2 and the script gets "adType=1,state=2,voicetype=0".
   */
  public void adCallBack(int adType, int state) {
    if (state != 0) {
      AdReporter.getInstance().report(url, userId, getChannelId(), state, key, keyTow);
    }
    String ad = "adType=" + adType;
    String s = "state=" + state;
    String s1 = "voicetype=" + m_activity.showVoiceType;
    callJsFunction("callADVedio", ad + "," + s + "," + s1);
  }

  /**
   * States 1, -2 and 10 reach the script unchanged; 1 and -2 are also reported with the fixed code
   * 3, and 10 is not reported. Any other state, for example 5, becomes "adType=t,state=1" with no
   * report.
   */
  public void adCallBackInsertScreen(int type, int state) {
    String dataStr = "";
    if (state == 1 || state == -2 || state == 10) {
      if (state != 10) {
        AdReporter.getInstance().report(url, userId, getChannelId(), 3, key, keyTow);
      }
      String ad = "adType=" + type;
      String s = "state=" + state;
      dataStr = ad + "," + s;
    }else {
      String ad = "adType=" + type;
      String s ="state=1";
      dataStr = ad + "," + s;
    }

    callJsFunction("callScrn", dataStr);
  }

  public void closeDraw() {

  }

  public void closeMSG() {


  }

  /**
   * Adds the draw layout over the GL view in mFrameLayout and switches the surface to a
   * translucent pixel format. findViewById only works after addView has attached the layout. The
   * close button hides itself on even numbers from nextInt(100), 50 of 100 values, so on about
   * half of clicks.
   */
  public void creatrDrawView(){
    LayoutInflater inflater = LayoutInflater.from(this);
    View drawView = inflater.inflate(R.layout.activity_native_draw, null);
    mFrameLayout.addView(drawView);
    getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
    draw_container = findViewById(R.id.draw_container);
    addrawclose = findViewById(R.id.addrawclose);
    addrawclose.setVisibility(View.GONE);
    addrawclose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Random random = new Random();
        int number = random.nextInt(100);
        if (number % 2 == 0) {
          addrawclose.setVisibility(View.GONE);
          closeDraw();
        }
      }
    });
  }

  /**
   * Same order as creatrView: inflate, attach to mFrameLayout, make the GL surface translucent,
   * then look up the container.
   */
  public void creatrMSGView(){
    LayoutInflater inflater = LayoutInflater.from(this);
    View msgView = inflater.inflate(R.layout.activity_native_msg, null);
    mFrameLayout.addView(msgView);
    getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
    msg_container = findViewById(R.id.expressmsg_container);
  }

  /**
   * The container and close button are looked up only after addView, because findViewById searches
   * the attached hierarchy; the close button starts hidden.
   */
  public void creatrView() {
    LayoutInflater inflater = LayoutInflater.from(this);
    View expressView = inflater.inflate(R.layout.activity_native_express, null);
    mFrameLayout.addView(expressView);
    getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
    mExpressContainer = findViewById(R.id.express_container);
    adclose = findViewById(R.id.adclose);
    adclose.setVisibility(View.GONE);
  }

  /**
   * Resets progress and sizes and stores the URL, then posts message 5 so notification, download
   * start and dialog all run on the handler's main thread.
   */
  public void downloadAPK(String path) {
    mProgress = 0;
    mIsCancel = false;
    curLenght = 0;
    fileLenght = 0;
    apkUrl = path;
    mUpdateProgressHandler.sendEmptyMessage(5);
  }

  /**
   * Progress is on a 0 to 100 scale to match setProgress(100, ...). The notification is rebuilt
   * and reposted under id 1, then message 6 updates the dialog on the main thread. builder and
   * notificationManager must already exist from initNotification.
   */
  public void downloadProgress(int progress){
    mProgress = progress;
    builder.setProgress(100, mProgress, false);
    builder.setContentText("下载进度:" + mProgress + "%");
    notification = builder.build();
    notificationManager.notify(1, notification);
    mUpdateProgressHandler.sendEmptyMessage(6);
  }

  /**
   * Reads MTA_CHANNEL from the application's manifest meta-data; returns "" if the package lookup
   * fails and null if the key is absent, since Bundle.getString returns null then.
   */
  public String getChannelId() {
    String name = "";
    try {
      PackageManager pm = getPackageManager();
      ApplicationInfo caApplicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      name = caApplicationInfo.metaData.getString("MTA_CHANNEL");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return name;
  }

  /**
   * Stores IMEI and OAID for later use by doKey, then sends every field as comma-joined key=value
   * pairs, with a fixed isreviewed=1 and a trailing comma. If any key is missing, JSONException
   * stops it before anything is sent, possibly after IMEI and OAID were set.
   */
  public void sendDeviceInfo() {
    JSONObject obj = DeviceInfo.get(m_activity);
    try {
      IMEI = obj.getString("imei");
      OAID = obj.getString("oaid");
      String imeiPart = "imei=" + obj.getString("imei");
      String phoneSystemPart = "phoneSystem=" + obj.getString("phoneSystem");
      String oaidPart = "oaid=" + obj.getString("oaid");
      String modelPart = "model=" + obj.getString("model");
      String appVersionPart = "appVersion=" + obj.getString("appVersion");
      String versionPart = "version=" + obj.getString("version");
      String netmodePart = "netmode=" + obj.getString("netmode");
      String channelPart = "channelid=" + obj.getString("channelid");
      String appNamePart = "appname=" + getAppName(mContext);
      String simStatePart = "simState=" + obj.getString("simState");
      String kaiTypePart = "kaiType=" + obj.getString("kaiType");
      String rootTypePart = "rootType=" + obj.getString("rootType");
      String dataStr =  imeiPart + "," + phoneSystemPart + "," + oaidPart + "," + modelPart + "," + appVersionPart + "," + versionPart + "," + netmodePart + "," + channelPart + ","+"isreviewed=1"+"," + appNamePart + "," + simStatePart + "," + kaiTypePart + "," + rootTypePart+",";
      callJsFunction("callDeviceInfo", dataStr);
    }catch (JSONException e){
      e.printStackTrace();
    }

  }

  /**
   * Runs the download on a new thread because Android forbids network access on the main thread.
   */
  public void getImageInputStream(final String url,final int type) {
    try {
      new Thread(new ShareImageTask(url,type)).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 下载网络图片后分享
  private class ShareImageTask implements Runnable {
    private final String imageUrl;
    private final int shareType;

    ShareImageTask(String imageUrl, int shareType) {
      this.imageUrl = imageUrl;
      this.shareType = shareType;
    }

    /**
     * A response that does not decode as an image yields null and the share is skipped silently;
     * sharePicture runs on this same worker thread.
     */
    @Override
    public void run() {
      try {
        InputStream is = new URL(imageUrl).openStream();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        if (bitmap != null) {
          sharePicture(bitmap, shareType);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public void getMGList(int index) {

  }

  /**
   * Below Android 6.0 permissions are granted at install, so device info is sent at once.
   * Otherwise any missing permission triggers a request for the whole array. The answer arrives in
   * onRequestPermissionsResult under mRequestCode.
   */
  public void getPermissions() {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0请求权限的判断
          try {
            m_activity.mPermissionList.clear();
            for (int i = 0; i < m_activity.permissions.length; i++) {
              if (ContextCompat.checkSelfPermission(m_activity, m_activity.permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                m_activity.mPermissionList.add(m_activity.permissions[i]);
              }
            }
            if (m_activity.mPermissionList.size() > 0) {//有权限没有通过，需要申请
              //申请权限
              ActivityCompat.requestPermissions(m_activity, m_activity.permissions, mRequestCode);

            } else {
              sendDeviceInfo();
            }
          } catch (Exception e){
            System.out.println();
          }
        } else {
          sendDeviceInfo();
        }
      }
    });
  }

  /**
   * Fetches the WeChat user profile for the token and openid on a new thread. It merges the
   * profile with DeviceInfo fields and sends callLogin to the script as comma-joined key=value
   * pairs.
   */
  public void getWXUserInfo(String accessToken,String openId) {
    try {
      new Thread(new Runnable() {
        @Override
        public void run() {
          JSONObject obj = DeviceInfo.get(m_activity);
          String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
          HttpHelper.getInstance().get(url, new ResultCallback() {
            @Override
            public void onResult(String data) {
              try {
                JSONObject jsonObject = new JSONObject(data);
                // URL-encoding the avatar address turns its ":", "/", "=" and "," into percent
                // escapes so they cannot clash with the comma and equals separators.
                String url = URLEncoder.encode(jsonObject.getString("headimgurl"));
                String openid = jsonObject.getString("openid");
                String imeiPart = "imei=" + obj.getString("imei");
                String phoneSystemPart = "phoneSystem=" + obj.getString("phoneSystem");
                String oaidPart = "oaid=" + obj.getString("oaid");
                String modelPart = "model=" + obj.getString("model");
                String appVersionPart = "appVersion=" + obj.getString("appVersion");
                String versionPart = "version=" + obj.getString("version");
                String netmodePart = "netmode=" + obj.getString("netmode");
                String channelPart = "channelid=" + obj.getString("channelid");
                String openidPart = "openid=" + jsonObject.getString("openid");
                String nicknamePart = "nickname=" + jsonObject.getString("nickname");
                String headimgPart = "headimgurl=" + url;
                String sexPart = "sex=" + jsonObject.getString("sex");
                String dataStr =  imeiPart + "," + phoneSystemPart + "," + oaidPart + "," + modelPart + "," + appVersionPart + "," + versionPart + "," + netmodePart + "," + channelPart + "," + openidPart + "," + nicknamePart + "," + headimgPart + "," + sexPart;
                callJsFunction("callLogin", dataStr);
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          });
        }
      }).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the system installer for mSavePath on a new task; the download dialog is closed first
   * unless isSelfApk is set.
   */
  public void installAPK() {

    try {
      new Thread(new Runnable() {
        @Override
        public void run() {
          if (!isSelfApk && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
          }
          File file = new File(mSavePath);
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          Uri uri;
          // From Android 7.0, file URIs shared with other apps are rejected, so a content URI from
          // the package's ".fileprovider" authority is used. The read-grant flag lets the
          // installer open it.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, m_activity.getPackageName() + ".fileprovider", file);
          }else {
            uri = Uri.fromFile(file);
          }
          intent.setDataAndType(uri, "application/vnd.android.package-archive");
          m_activity.startActivity(intent);
        }
      }).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void jumpBanner(String url, String userId, String key) {

  }

  public void jumpMGDetails(int taskType, int taskDataId) {

  }

  public void jumpMSG(String url, String userId, String key) {

  }

  /**
   * Called by thirdMSGInfo with number 0 or 1 and the money value as shibeibao.
   */
  public void jumpUnifiedInterstitial(int number,int luckNum,String url,String userId,String key,int shibeibao) {

  }

  public void mginit(String userId, String imei, String oaid) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    SDKWrapper.getInstance().onBackPressed();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied before the task-root check, so even an instance that returns early gets the
    // immersive flags.
    handleNavigationBar();
    // An instance started on top of another activity in the same task returns here, leaving
    // handler, mContext, m_activity and api pointing at whatever they held before.
    if (!isTaskRoot()) {
      return;
    }
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    handler = new Handler();
    mContext = this;
    m_activity = this;
    isLimit = false;
    jsonScreen = null;
    showVoiceType = 0;
    bannershibeiNum = 0;
    mgIndex = 0;
    isVideo = false;
    isInstall = false;
    isplayover = false;

    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    api.registerApp("YOUR_WECHAT_APP_ID");

    SDKWrapper.getInstance().init(this);
    // Cached once here; getChannelId itself reads the manifest again on every call.
    channelId = getChannelId();

    TimerTask task = new TimerTask() {
      public void run() {
        m_activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
          }
        });
      }
    };
    Timer timer = new Timer();
    timer.schedule(task, 9000);
  }

  @Override
  public Cocos2dxGLSurfaceView onCreateView() {
    Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    // Requests an RGB 565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
    // buffer.
    glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);
    return glSurfaceView;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches onCreate: SDKWrapper is shut down only by the instance that initialized it as task
    // root.
    if (!isTaskRoot()) {
      return;
    }
    SDKWrapper.getInstance().onDestroy();
  }

  public void onInsertScreen(int type,String postId) {
    
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    SDKWrapper.getInstance().onNewIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    SDKWrapper.getInstance().onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first grant result is checked, which corresponds to ACCESS_WIFI_STATE, the first
    // entry of the requested array; device info is sent only when that one was granted.
    if (requestCode == mRequestCode) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        //权限已申请

        sendDeviceInfo();
      } else {
        Toast.makeText(this, "权限已被用户拒绝", Toast.LENGTH_SHORT).show();
      }
    }else if (requestCode == 11004) {
      if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        Toast.makeText(this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
      }
    }

  }

  @Override
  protected void onRestart() {
    super.onRestart();
    SDKWrapper.getInstance().onRestart();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    SDKWrapper.getInstance().onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    SDKWrapper.getInstance().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    SDKWrapper.getInstance().onStart();
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    SDKWrapper.getInstance().onStop();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Reapplied on every focus change, gained or lost, so the bars hide again after dialogs or
    // other windows close.
    handleNavigationBar();
    super.onWindowFocusChanged(hasFocus);
  }

  public void openad(int type,String postId,String url,String userId,String key) {

  }

  public void restartBanner() {

  }

  /**
   * Passes the raw data through to callWeiXinLogin; callJsFunction escapes quotes, backslashes and
   * line breaks.
   */
  public void sendCode(String data) {
    try {
      callJsFunction("callWeiXinLogin", data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void shapeImage(String url,int id) {
    getImageInputStream(url,id);
  }

  /**
   * The thumbnail comes from the share.png asset and is recycled after conversion; the transaction
   * id is the bare millisecond time. Id 2 targets the timeline, anything else a chat session.
   */
  public void share(String url, String title, String content, int id) {
    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webPage);
    msg.title = title;
    msg.description = content;
    msg.thumbData = bmpToByteArray(getImageFromAssetsFile("share.png"), true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    if (id == 2) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
    } else {
      req.scene = SendMessageToWX.Req.WXSceneSession;//朋友
    }
    api.sendReq(req);
  }

  public void showBannerClose(boolean hide) {

  }

  public void showCSJMSG() {

  }

  public void showDrawClose(boolean hide) {

  }

  /**
   * Builds an event name from three codes: platform 1, type 2 and action 1 give
   * "ksshowType3click". A value outside the listed codes adds nothing to its part of the name.
   */
  public void umEvent(int platform, int type, int action) {
    String eventName = "";
    Map<String, String> packet = new HashMap<>();

    if (platform == 0) {
      eventName += "csj";
    } else if (platform == 1) {
      eventName += "ks";
    } else if (platform == 2) {
      eventName += "gdt";
    }
    if (type == 0) {
      eventName += "showType1";
    } else if (type == 1) {
      eventName += "showType2";
    } else if (type == 2) {
      eventName += "showType3";
    } else if (type == 3) {
      eventName += "showType4";
    }
    if (action == 0) {
      eventName += "exposure";
    } else if (action == 1) {
      eventName += "click";
    }
    packet.put(eventName, "事件");
  }

  /**
   * Created during field initialization, which runs on the main thread, so the no-argument Handler
   * binds to the main looper and handleMessage runs there.
   */
  public Handler mUpdateProgressHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 5: {
          // Order matters: the notification must exist before the download task starts reporting
          // progress.
          initNotification();
          downloadAPKNotificatio();
          progressDialog = new DownloadDialog(mContext);
          progressDialog.show();
          // Clears the decor view's default background so only the dialog's own layout is drawn.
          progressDialog.getWindow().getDecorView().setBackground(null);
          break;
        }
        case 6: {
          // A progress message can arrive after installAPK has dismissed and cleared the dialog,
          // so null is skipped.
          if (progressDialog != null) {
            progressDialog.setProgress(mProgress);
          }
          break;
        }
      }
    }
  };
}
