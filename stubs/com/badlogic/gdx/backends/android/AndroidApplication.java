// Stand-in for libGDX's AndroidApplication: runs the game's frames from a Handler on the main looper and hands it touches and the back key; no OpenGL surface, draws nothing.
package com.badlogic.gdx.backends.android;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import java.util.ArrayList;
import java.util.List;
public abstract class AndroidApplication extends Activity implements Application {
  private static final long FRAME_MILLIS = 16;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<Runnable> runnables = new ArrayList<>();
  private final AndroidInput input = new AndroidInput();
  private final Display display = new Display();
  private final AndroidAudio audio = new AndroidAudio();
  private ApplicationListener listener;
  private long lastFrame;
  private boolean paused, resized;
  private final Runnable frame = new Runnable() {
    // Frames come after a fixed 16 ms pause following each frame's work, unlike libGDX, which
    // renders continuously on a separate GL thread.
    public void run() { renderFrame(); handler.postDelayed(this, FRAME_MILLIS); }
  };

  private static final class Display implements Graphics, GL20 {
    int width, height; float delta;
    public int a() { return width; } public int b() { return height; } public float e() { return delta; }
    public void glClearColor(float r, float g, float b, float a) {} public void glClear(int mask) {}
  }

  private final class Surface extends View {
    Surface() { super(AndroidApplication.this); setFocusable(true); setFocusableInTouchMode(true); }
    @Override public boolean onTouchEvent(MotionEvent e) { input.touch(e); return true; }
    @Override protected void onSizeChanged(int w, int h, int oldW, int oldH) {
      if (w > 0 && h > 0 && (w != display.width || h != display.height)) { display.width = w; display.height = h; resized = true; }
    }
  }

  public void initialize(ApplicationListener l, AndroidApplicationConfiguration c) {
    listener = l;
    Gdx.app = this; Gdx.graphics = display; Gdx.gl = display; Gdx.input = input;
    Gdx.files = new AndroidFiles(getAssets(), getFilesDir()); Gdx.audio = audio;
    View view = new Surface();
    setContentView(view);
    view.requestFocus();
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    display.width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    display.height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    listener.a();
    listener.a(display.width, display.height);
    lastFrame = SystemClock.uptimeMillis();
    handler.post(frame);
  }

  private void renderFrame() {
    long now = SystemClock.uptimeMillis();
    display.delta = (now - lastFrame) / 1000f;
    lastFrame = now;
    if (resized) { resized = false; listener.a(display.width, display.height); }
    Runnable[] queued;
    synchronized (runnables) { queued = runnables.toArray(new Runnable[0]); runnables.clear(); }
    for (Runnable r : queued) r.run();
    audio.update(display.delta);
    listener.b();
  }

  @Override protected void onPause() {
    super.onPause();
    if (listener == null || paused) return;
    paused = true;
    handler.removeCallbacks(frame);
    listener.pause();
  }

  @Override protected void onResume() {
    super.onResume();
    if (listener == null || !paused) return;
    paused = false;
    listener.resume();
    lastFrame = SystemClock.uptimeMillis();
    handler.post(frame);
  }

  @Override protected void onDestroy() {
    handler.removeCallbacks(frame);
    if (listener != null) listener.dispose();
    super.onDestroy();
  }

  // As on Android, back leaves the activity only when neither its press nor its release was caught.
  private boolean backTracked;

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
    backTracked = !input.catchBack;
    input.key(true, keyCode);
    return true;
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
    boolean leave = backTracked && !input.catchBack;
    input.key(false, keyCode);
    if (leave) super.onBackPressed();
    return true;
  }

  @Override public void onBackPressed() {
    boolean leave = !input.catchBack;
    input.key(true, KeyEvent.KEYCODE_BACK);
    input.key(false, KeyEvent.KEYCODE_BACK);
    if (leave) super.onBackPressed();
  }

  /**
   * Logs on every call, with no log-level check and no ApplicationLogger, unlike libGDX, which
   * drops messages below its set level and routes the rest through the logger.
   */
  public void log(String tag, String msg) { Log.i(tag, msg); }
  public void log(String tag, String msg, Throwable t) {
    Log.i(tag, msg, t);
  }
  public void error(String tag, String msg) { Log.e(tag, msg); }
  public void postRunnable(Runnable r) { synchronized (runnables) { runnables.add(r); } }
}
