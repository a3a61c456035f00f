/*
 * Shows one agreement document: the intent's "index" extra picks both the window title and the
 * scrolling body text from two parallel string arrays.
 */
package com.jy.kycg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class AgreementActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra gives index 0, and the two arrays must keep the same order so that one index
    // matches a title to its text.
    int index = getIntent().getIntExtra("index", 0);
    setTitle(getResources().getStringArray(R.array.agreement_titles)[index]);
    TextView text = new TextView(this);
    text.setPadding(32, 32, 32, 32);
    text.setText(getResources().getStringArray(R.array.agreement_texts)[index]);
    ScrollView scroll = new ScrollView(this);
    scroll.addView(text);
    setContentView(scroll);
  }
}
