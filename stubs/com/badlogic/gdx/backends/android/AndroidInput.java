// Stand-in for libGDX's Android Input: hands touches and the back key on to the current processor; no polling, sensors or keyboard text.
package com.badlogic.gdx.backends.android;
import android.view.MotionEvent;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.j;
final class AndroidInput implements Input {
  private j processor; boolean catchBack;
  public void a(boolean catchBack) { this.catchBack = catchBack; }
  public void a(j p) { processor = p; }
  public j c() { return processor; }
  void key(boolean down, int keycode) {
    if (processor == null) return;
    if (down) processor.a(keycode); else processor.b(keycode);
  }
  /**
   * Events reach the processor at once on the calling thread, while libGDX's Android input queues
   * them and hands them on at the start of the next frame.
   */
  void touch(MotionEvent e) {
    int index = e.getActionIndex();
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: case MotionEvent.ACTION_POINTER_DOWN:
        if (processor != null) processor.a((int) e.getX(index), (int) e.getY(index), e.getPointerId(index), 0);
        break;
      case MotionEvent.ACTION_MOVE:
        for (int i = 0; i < e.getPointerCount(); i++)
          if (processor != null) processor.a((int) e.getX(i), (int) e.getY(i), e.getPointerId(i));
        break;
      case MotionEvent.ACTION_UP: case MotionEvent.ACTION_POINTER_UP:
        if (processor != null) processor.b((int) e.getX(index), (int) e.getY(index), e.getPointerId(index), 0);
        break;
      case MotionEvent.ACTION_CANCEL:
        for (int i = 0; i < e.getPointerCount(); i++)
          if (processor != null) processor.b((int) e.getX(i), (int) e.getY(i), e.getPointerId(i), 0);
        break;
      default:
    }
  }
}
