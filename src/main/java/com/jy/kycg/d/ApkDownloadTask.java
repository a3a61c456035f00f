/*
 * Streams the file at the first URL into AppActivity's save path on a background thread and passes
 * whole-percent progress to the activity. Afterwards, on the main thread, it either calls
 * installAPK or shows a failure toast.
 */
package com.jy.kycg.d;

import android.os.AsyncTask;

import com.jy.kycg.e.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.javascript.AppActivity;

// 下载 APK 到 AppActivity.mSavePath，下载完成后安装
public class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
  /**
   * Starts at -1 so that the first chunk always publishes, even when it rounds down to 0%.
   */
  private int lastPercent = -1;

  @Override
  protected Boolean doInBackground(String... urls) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
      long length = conn.getContentLengthLong();
      long done = 0;
      try (InputStream in = conn.getInputStream();
           OutputStream out = new FileOutputStream(AppActivity.m_activity.mSavePath)) {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
          done += n;
          // E.g. 50000 of 200000 bytes gives 25. With no known length the value stays 0, and
          // publishing only on a change avoids one UI update per 8 KB chunk.
          int percent = length > 0 ? (int) (done * 100 / length) : 0;
          if (percent != lastPercent) {
            lastPercent = percent;
            publishProgress(percent);
          }
        }
      }
      // An HTTP error status makes getInputStream throw before the output file is opened, so a 404
      // ends in the toast and not in an install.
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    AppActivity.m_activity.downloadProgress(values[0]);
  }

  @Override
  protected void onPostExecute(Boolean ok) {
    if (ok) {
      AppActivity.m_activity.installAPK();
    } else {
      ToastUtil.show(AppActivity.m_activity, "下载失败");
    }
  }
}
