// Stand-in for the WeChat OpenSDK's share request (WeChat is not rebuilt).
package b.d.b.a.d;

public class e {
  public String a;
  public j c;
  public int d;
}
