// Stand-in for the WeChat OpenSDK's login request (WeChat is not rebuilt).
package b.d.b.a.d;

public class c {
  public String c;
  public String d;
}
