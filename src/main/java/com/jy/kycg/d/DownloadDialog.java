/*
 * Dialog that shows download progress as a bar and a percent label, both taken from its layout.
 * setProgress updates them together, e.g. 42 sets the bar to 42 and the text to "42%".
 */
package com.jy.kycg.d;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jy.kycg.R;

// 下载进度对话框
public class DownloadDialog extends Dialog {
  private final ProgressBar bar;
  private final TextView text;

  public DownloadDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_download);
    bar = findViewById(R.id.download_bar);
    text = findViewById(R.id.download_text);
  }

  public void setProgress(int percent) {
    bar.setProgress(percent);
    text.setText(percent + "%");
  }
}
