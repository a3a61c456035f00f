// Stand-in for the WeChat OpenSDK's api (WeChat is not rebuilt): it keeps the app id it registered
// and the requests it was sent, for a run to read; WeChat answers nothing.
package b.d.b.a.f;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
  public String appId;
  public final List<Object> requests = new ArrayList<>();

  public boolean c(String appId) {
    this.appId = appId;
    return true;
  }

  public boolean a(Object req) {
    requests.add(req);
    return true;
  }
}
