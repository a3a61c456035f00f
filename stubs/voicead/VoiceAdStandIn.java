// Stand-in for the voice-ad SDK (an ad service, not rebuilt): it shows no ad and ends it at once
// with an eCPM of 0; only a test's own call sets eCPM to another value.
package voicead;

import android.content.Context;

public class VoiceAdStandIn {
  public static int eCPM = 0;

  public interface Listener {
    void onEnd(int eCPM);
  }

  public static void play(Context context, String channelId, int type, String userId, Listener listener) {
    listener.onEnd(eCPM);
  }
}
