// Stand-in for libGDX's Image (short name): sized to its drawable when made; with fillParent q it takes its parent's (or the stage's) size when hit; draws nothing.
package com.badlogic.gdx.e.a.b;
import com.badlogic.gdx.scenes.scene2d.Actor;
public class d extends com.badlogic.gdx.e.a.b_2 {
  public com.badlogic.gdx.utils.Scaling p; public boolean q;
  public d() {}
  public d(com.badlogic.gdx.graphics.g2d.l r) { this(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(r)); }
  public d(com.badlogic.gdx.graphics.g2d.NinePatch patch) { this(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(patch)); }
  public d(com.badlogic.gdx.scenes.scene2d.utils.Drawable dr) { c(dr.getMinWidth(), dr.getMinHeight()); }
  public void a(com.badlogic.gdx.scenes.scene2d.utils.Drawable dr) {}
  public void i() {}
  @Override public Actor hit(float x, float y) {
    // fillParent is applied when hit is tested, not during layout as in libGDX's Image.
    if (q && b_3 != null) {
      boolean root = getStage() != null && getStage().getRoot() == b_3;
      c(root ? getStage().b.b : b_3.h_3, root ? getStage().b.c : b_3.i_2);
    }
    return super.hit(x, y);
  }
}
