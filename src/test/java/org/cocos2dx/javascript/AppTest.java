/*
 * Base class for the app tests. Before each test it starts a local HTTP server and launches the
 * manifest's launcher activity through Robolectric, and after each test it stops the server.
 * Subclasses address the server with url and see what reached it through requests. idle lets
 * background threads and main-looper work finish, and js, sent and call find and build the
 * JavaScript lines the app passed to the engine, read from the Cocos2dxJavascriptJavaBridge log.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Starts the app from its manifest's launcher entry and a server on 127.0.0.1 that serves
// share.png for *.png, 200 kB for /app.apk, WeChat's user info, 404 for /404*, nothing for the rest, and keeps each request's path and query.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * Kept so that tests can drive further lifecycle steps, as AppStartTest does.
   */
  protected ActivityController<? extends AppActivity> controller;
  protected AppActivity activity;
  protected HttpServer server;
  /**
   * The server's handler threads add to this list while the test thread reads it, so a
   * copy-on-write list is used.
   */
  protected final List<String> requests = new CopyOnWriteArrayList<>();

  @Before
  public void launch() throws Exception {
    // Port 0 lets the system pick a free port, and url reads it back.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      // Holds the path plus query, e.g. "/report?userId=u1&...", which tests look for with
      // contains.
      requests.add(exchange.getRequestURI().toString());
      byte[] body = path.endsWith(".png") ? Files.readAllBytes(Paths.get("src/main/assets/share.png"))
        : path.equals("/app.apk") ? new byte[200000] : path.equals("/sns/userinfo")
        ? "{\"openid\":\"o1\",\"nickname\":\"n1\",\"headimgurl\":\"http://h/1.png\",\"sex\":\"1\"}".getBytes()
        : new byte[0];
      boolean missing = path.startsWith("/404");
      // A length of -1 means no body is sent; both a 404 and an empty body are answered this way.
      exchange.sendResponseHeaders(missing ? 404 : 200, missing || body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        // Each 50 kB chunk is followed by a 150 ms wait. The 200000 bytes of /app.apk therefore
        // take four chunks and about 600 ms, which lets the download's progress show values
        // between 0 and 100.
        for (int i = 0; !missing && i < body.length; i += 50000) {
          out.write(body, i, Math.min(50000, body.length - i));
          out.flush();
          sleep(150);
        }
      }
    });
    server.start();
    Context app = RuntimeEnvironment.getApplication();
    // Starts from the manifest's launcher entry rather than a named class, so the tests run
    // whichever AppActivity subclass the manifest launches.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends AppActivity> launcher =
      Class.forName(intent.getComponent().getClassName()).asSubclass(AppActivity.class);
    // setup runs create, start, postCreate, resume and visible, so activity is fully shown before
    // any test starts.
    controller = Robolectric.buildActivity(launcher, intent).setup();
    activity = controller.get();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // Restores the interrupt flag so that a caller can still see it.
      Thread.currentThread().interrupt();
    }
  }

  protected String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  // Runs the UI thread and the clock until done holds or steps * 50 ms have passed.
  protected static void idle(int steps, BooleanSupplier done) throws InterruptedException {
    // Each step moves the main looper's clock on by 50 ms and also sleeps 50 ms of real time so
    // background threads can progress. E.g. idle(100, ...) waits at most about 5 s.
    for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
    // A last run of the main looper after the loop, so work posted during the final step, or
    // posted when done was already true, still runs.
    shadowOf(Looper.getMainLooper()).idle();
  }

  // The line of JS that reached the engine calling THirdSDKHandler's function, or null.
  protected static String js(String function) throws InterruptedException {
    // Polls for up to 100 steps, about 5 s, and then reads the log once more for the result.
    idle(100, () -> sent(function) != null);
    return sent(function);
  }

  protected static String sent(String function) {
    // Returns the first matching line, so a test that expects a newer line must clear the log
    // first, as getDeviceInfoSendsEveryField does.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
      if (item.msg.startsWith("THirdSDKHandler.getInstance()." + function + "(")) {
        return item.msg;
      }
    }
    return null;
  }

  protected static String call(String function, String data) {
    // Builds the line a test expects, e.g. call("callScrn", "adType=4,state=10") gives
    // THirdSDKHandler.getInstance().callScrn("adType=4,state=10"). data is inserted without
    // escaping.
    return "THirdSDKHandler.getInstance()." + function + "(\"" + data + "\")";
  }
}
