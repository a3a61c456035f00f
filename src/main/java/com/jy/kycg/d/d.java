package com.jy.kycg.d;

import com.jy.kycg.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class d {
  private static final d instance = new d();

  public static d d() {
    return instance;
  }

  // GET 请求，在调用者的线程上执行；失败时回调 ""
  public void e(String url, a_2 callback) {
    String body = "";
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      try (InputStream in = conn.getInputStream()) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
        body = out.toString("UTF-8");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    callback.a(body);
  }
}
