/*
 * Collects device and app facts into a flat JSON object whose values are all strings. These are
 * the telephony IMEI and SIM state, the OS release and model, the package version and its channel
 * meta-data, the connection type, the developer-options flag and a root guess based on known su
 * paths. Each lookup that can fail is caught separately, so one failure leaves only its own field
 * at "" and the others are still filled. Most lookups need only a Context, but the IMEI needs
 * phone-state permission, which callers ask for first.
 */
package com.jy.kycg.e;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

// 设备信息：每个键都在，设备给不出的值为 ""
public class DeviceInfo {
  /**
   * If any one of these paths exists, rootType becomes "1".
   */
  private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

  public static JSONObject get(Context context) {
    JSONObject obj = new JSONObject();
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String imei = "";
    try {
      // Without phone-state permission this throws SecurityException and imei stays ""; a null
      // return is also turned into "" when the object is filled.
      imei = tm.getDeviceId();
    } catch (SecurityException e) {
      e.printStackTrace();
    }
    // These defaults stay "" if the package lookup fails. versionCode becomes its decimal text,
    // e.g. 1 gives "1".
    String appVersion = "", version = "", channel = "";
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
      appVersion = info.versionName;
      version = String.valueOf(info.versionCode);
      // Reads the MTA_CHANNEL meta-data entry; a missing entry gives null, which is written as "".
      channel = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MTA_CHANNEL");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // No active network, or one that is not connected, gives "none". Wi-Fi gives "wifi", and every
    // other connected type is reported as "mobile".
    String netmode = network == null || !network.isConnected() ? "none"
      : network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    String rootType = "0";
    for (String path : SU_PATHS) {
      if (new File(path).exists()) {
        rootType = "1";
      }
    }
    try {
      obj.put("imei", imei == null ? "" : imei);
      obj.put("phoneSystem", Build.VERSION.RELEASE);
      // oaid is always sent empty.
      obj.put("oaid", "");
      obj.put("model", Build.MODEL);
      obj.put("appVersion", appVersion == null ? "" : appVersion);
      obj.put("version", version);
      obj.put("netmode", netmode);
      obj.put("channelid", channel == null ? "" : channel);
      obj.put("simState", String.valueOf(tm.getSimState()));
      // The developer-options setting, "1" when enabled; 0 is the default used when the setting is
      // absent.
      obj.put("kaiType", String.valueOf(Settings.Global.getInt(context.getContentResolver(),
        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)));
      obj.put("rootType", rootType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj;
  }
}
