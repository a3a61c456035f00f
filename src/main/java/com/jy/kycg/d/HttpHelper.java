/*
 * Runs a blocking GET on the caller's thread, reads the whole body and decodes it as UTF-8. On
 * success and on any IOException, it then calls the callback once.
 */
package com.jy.kycg.d;

import com.jy.kycg.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
  private static final HttpHelper instance = new HttpHelper();

  public static HttpHelper getInstance() {
    return instance;
  }

  // GET 请求，在调用者的线程上执行；失败时回调 ""
  public void get(String url, ResultCallback callback) {
    String body = "";
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      // Connect and read are each capped at 10 s, so a stalled server ends in the "" result
      // instead of holding the caller's thread.
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      try (InputStream in = conn.getInputStream()) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
        // The body is decoded only after it has been fully buffered, so a multi-byte character
        // split across two 4 KB reads stays intact.
        body = out.toString("UTF-8");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    callback.onResult(body);
  }
}
