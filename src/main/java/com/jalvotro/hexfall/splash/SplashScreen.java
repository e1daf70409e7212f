/*
 * Shows a static splash built from three images: a background, a logo and a second image. Each is
 * loaded from sprites/ into a Texture with Linear filters and wrapped in an l region. a() loads
 * the images, creates the SpriteBatch and computes draw sizes; a(float) clears the screen and
 * draws all three; a(int, int) recomputes sizes; b() releases everything and nulls the fields.
 * Every field starts null and is set only in a(), so a() must run before the other three methods.
 */
package com.jalvotro.hexfall.splash;

import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.l;

public final class SplashScreen implements Screen {
    l splashRegion = null;
    l backgroundRegion = null;
    SpriteBatch batch = null;
    l urbexRegion = null;

    float logoWidth;
    float logoHeight;

    float backgroundWidth;
    float backgroundHeight;

    float urbexWidth;
    float urbexHeight;

    /**
     * Each drawn height is the chosen width times the region's E over D, so every image keeps its
     * proportion. The background works the other way round: its height is fixed and its width is
     * derived from D over E.
     */
    @Override
    public final void a() {
        final Texture splashTex = new Texture(
                Gdx.files.b("sprites/splashscreen-01.png"));
        {
            final Texture.TextureFilter TextureFilter;
            splashTex.b(TextureFilter = Texture.TextureFilter.Linear, TextureFilter);
        }

        this.splashRegion = new l(splashTex);

        this.batch = new SpriteBatch();
        // Passes Gdx.graphics.a() and b() to batch.h.a; a(int, int) repeats this with the new
        // width and height.
        this.batch.h.a(Gdx.graphics.a(), Gdx.graphics.b());

        this.logoWidth = Gdx.graphics.a() * 0.9f;
        // Example: with Gdx.graphics.a() at 1000 and a region whose E/D is 0.25, logoWidth is 900
        // and logoHeight is 225.
        this.logoHeight = this.splashRegion.E / (float) this.splashRegion.D * this.logoWidth;

        final Texture urbexTex = new Texture(
                Gdx.files.b("sprites/urbex-01.png"));
        {
            final Texture.TextureFilter TextureFilter2;
            urbexTex.b(TextureFilter2 = Texture.TextureFilter.Linear, TextureFilter2);
        }

        this.urbexRegion = new l(urbexTex);

        this.urbexWidth = Gdx.graphics.a() * 0.5f;
        this.urbexHeight = this.urbexRegion.E / (float) this.urbexRegion.D * this.urbexWidth;

        final Texture backgroundTex = new Texture(
                Gdx.files.b("sprites/splash-background.png"));
        {
            final Texture.TextureFilter TextureFilter3;
            backgroundTex.b(TextureFilter3 = Texture.TextureFilter.Linear, TextureFilter3);
        }

        this.backgroundRegion = new l(backgroundTex);

        // The background is 1.2 times b() tall and centred at 0.5 b(), so it extends beyond both
        // edges. For example, b() = 2000 gives a height of 2400, drawn starting at y = -200.
        this.backgroundHeight = Gdx.graphics.b() * 1.2f;
        this.backgroundWidth = this.backgroundHeight * (this.backgroundRegion.D / (float) this.backgroundRegion.E);
    }

    @Override
    public final void a(final float delta) {
        // Clears to a 0.2 gray on every frame before drawing.
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        this.batch.a();

        // The background is drawn after batch.a receives 0.9 components. The later calls with 1.0
        // replace that value before the other two draws.
        this.batch.a(0.9f, 0.9f, 0.9f, 1.0f);

        this.batch.a(this.backgroundRegion, Gdx.graphics.a() / 2.0f - this.backgroundWidth / 2.0f,
                Gdx.graphics.b() * 0.5f - this.backgroundHeight / 2.0f, this.backgroundWidth, this.backgroundHeight);

        this.batch.a(1.0f, 1.0f, 1.0f, 1.0f);

        // x is a()/2 minus half the drawn width, so each image's centre lands on a()/2. Vertical
        // centres are 0.8 b() for the logo and 0.3 b() for the second image.
        this.batch.a(this.splashRegion, Gdx.graphics.a() / 2.0f - this.logoWidth / 2.0f,
                Gdx.graphics.b() * 0.8f - this.logoHeight / 2.0f, this.logoWidth, this.logoHeight);

        this.batch.a(1.0f, 1.0f, 1.0f, 1.0f);

        this.batch.a(this.urbexRegion, Gdx.graphics.a() / 2.0f - this.urbexWidth / 2.0f,
                Gdx.graphics.b() * 0.3f - this.urbexHeight / 2.0f, this.urbexWidth, this.urbexHeight);

        this.batch.c();
    }

    @Override
    public final void a(final int width, final int height) {
        // Only the logo and the second image are resized from the new width; the background keeps
        // the size computed in a().
        this.batch.h.a((float) width, height);

        this.logoWidth = width * 0.9f;
        this.logoHeight = this.splashRegion.E / (float) this.splashRegion.D * this.logoWidth;

        this.urbexWidth = width * 0.5f;
        this.urbexHeight = this.urbexRegion.E / (float) this.urbexRegion.D * this.urbexWidth;
    }

    @Override
    public final void b() {
        // Calls b() on each region's y and on the batch, then nulls the fields. A second call
        // without a() in between throws NullPointerException.
        this.splashRegion.y.b();
        this.splashRegion = null;
        this.backgroundRegion.y.b();
        this.backgroundRegion = null;
        this.urbexRegion.y.b();
        this.urbexRegion = null;
        this.batch.b();
        this.batch = null;
    }
}
