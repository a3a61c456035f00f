/*
 * Passes its arguments to VoiceAdStandIn.play unchanged and turns the listener's end event into a
 * single JSON string for the callback. The eCPM is written under the key "iCPM", which readers of
 * the result must use.
 */
package com.jy.kycg.e;

import android.content.Context;

import com.jy.kycg.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import voicead.VoiceAdStandIn;

// 播放语音广告，结束时回调 {"type":type,"iCPM":eCPM}
public class VoiceAd {
  public static void play(Context context, String channelId, final int type, String userId, final ResultCallback callback) {
    VoiceAdStandIn.play(context, channelId, type, userId, new VoiceAdStandIn.Listener() {
      @Override
      public void onEnd(int eCPM) {
        try {
          JSONObject result = new JSONObject();
          // type comes from the call, not from the listener, so it has to be final for the
          // anonymous class to capture it.
          result.put("type", type);
          result.put("iCPM", eCPM);
          callback.onResult(result.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }
}
