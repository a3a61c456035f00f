/*
 * Sends an ad result to a server without waiting for it: report builds a GET query in which each
 * string is URL-encoded, then runs HttpHelper's blocking get on a new thread and ignores the
 * reply.
 */
package com.jy.kycg.d;

import com.jy.kycg.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AdReporter {
  private static final AdReporter instance = new AdReporter();

  public static AdReporter getInstance() {
    return instance;
  }

  // 把广告结果上报给游戏服务器
  public void report(String url, String userId, String channelId, int state, String key, String keyTow) {
    // state goes in as a plain number, and a null string becomes an empty value, e.g. a null key
    // gives "&key=&keyTow=...".
    final String request = url + "?userId=" + encode(userId) + "&channelId=" + encode(channelId)
      + "&state=" + state + "&key=" + encode(key) + "&keyTow=" + encode(keyTow);
    new Thread(new Runnable() {
      @Override
      public void run() {
        // get blocks the thread it runs on, which is why a new thread is used; the empty callback
        // discards both the body and the "" that a failure gives.
        HttpHelper.getInstance().get(request, new ResultCallback() {
          @Override
          public void onResult(String data) {
          }
        });
      }
    }).start();
  }

  private static String encode(String value) {
    try {
      return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }
}
