// Stand-in for the WeChat OpenSDK's media message (WeChat is not rebuilt).
package b.d.b.a.d;

public class j {
  public Object e;
  public byte[] d;
  public String b_4;
  public String c;

  public j() {
  }

  public j(Object mediaObject) {
    e = mediaObject;
  }
}
