/*
 * Downloads an image on a new thread into a .png file under the app folder on external storage. It
 * then asks the media scanner to index the file and posts a success or failure toast to the main
 * looper.
 */
package com.jy.kycg.d;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jy.kycg.e.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

// 下载网络图片，保存到外部存储中应用的文件夹
public class ImageSaver {
  public void save(final Context context, final String url) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Stays the failure text unless every step up to the scan broadcast finishes; any
        // IOException, such as a 404 or a file that can't be written, leaves it unchanged.
        String message = "保存失败";
        try (InputStream in = new URL(url).openStream()) {
          File dir = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
          // The result of mkdirs is ignored; if the folder can't be made, the FileOutputStream
          // below throws and the failure toast shows.
          dir.mkdirs();
          // The name is the current time in milliseconds plus ".png", whatever format the
          // downloaded bytes are.
          File file = new File(dir, System.currentTimeMillis() + ".png");
          try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
              out.write(buffer, 0, n);
            }
          }
          context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
          message = "保存成功";
        } catch (IOException e) {
          e.printStackTrace();
        }
        final String text = message;
        // A toast has to be shown from the main thread, so the message is posted to a handler on
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
          }
        });
      }
    }).start();
  }
}
