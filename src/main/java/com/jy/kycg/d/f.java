package com.jy.kycg.d;

import com.jy.kycg.a_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class f {
  private static final f instance = new f();

  public static f a() {
    return instance;
  }

  // 把广告结果上报给游戏服务器
  public void c(String url, String userId, String channelId, int state, String key, String keyTow) {
    final String request = url + "?userId=" + encode(userId) + "&channelId=" + encode(channelId)
      + "&state=" + state + "&key=" + encode(key) + "&keyTow=" + encode(keyTow);
    new Thread(new Runnable() {
      @Override
      public void run() {
        d.d().e(request, new a_2() {
          @Override
          public void a(String data) {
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
