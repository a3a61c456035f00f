// Stand-in for the WeChat OpenSDK's image object (WeChat is not rebuilt): it keeps the picture's
// bytes, as the bitmap is recycled right after.
package b.d.b.a.d;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;

public class i {
  public byte[] a;

  public i(Bitmap bitmap) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    a = output.toByteArray();
  }
}
