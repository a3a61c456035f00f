// Stand-in for the Android support library's FileProvider (not served under this name):
// e gives a file's content Uri under an authority, the file's path kept below the root "root".
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;
import java.io.File;

public class FileProvider {
  public static Uri e(Context context, String authority, File file) {
    return new Uri.Builder().scheme("content").authority(authority).appendPath("root")
      .appendEncodedPath(Uri.encode(file.getAbsolutePath().substring(1), "/")).build();
  }
}
