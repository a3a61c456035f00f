// Stand-in for the WeChat OpenSDK's web-page object (WeChat is not rebuilt).
package b.d.b.a.d;

public class l {
  public String a;
}
