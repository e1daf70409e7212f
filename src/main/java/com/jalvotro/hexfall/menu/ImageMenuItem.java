/*
 * Builds a menu item from a nine-patch frame, a description panel and, when enabled, a text label
 * drawn on that panel. The constructor picks the panel texture, records the aspect ratios of both
 * textures and installs a click listener that runs whatever Runnable setAction last stored.
 * e(height) derives every child dimension and position from that one height using the recorded
 * ratios. slideIn and slideOut then animate the panel and label with timings built from duration
 * and fadeDuration. buildFrame can be called again later to give the existing frame new drawables.
 */
package com.jalvotro.hexfall.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalvotro.hexfall.game.GameContext;

/**
 * Menu item made of an image button with a description panel and an optional label
 */
public class ImageMenuItem extends MenuItem
{
    /**
     * Public and mutable. SettingsPanel also reads offsetRatio, labelInset and fadeDuration from
     * here, so changing them changes both kinds of item.
     */
    public static float offsetRatio = 0.087f;
    public static float scaleFactor = 1.23f;
    public static float hoverScale = 0.944f;
    public static float labelInset = 0.25f;
    public static float fadeDuration = 0.3f;

    /**
     * Source of sprites and fonts; the constructor and e(height) both use it without a null check,
     * so it must not be null.
     */
    protected GameContext screen;

    // Primary object
    protected com.badlogic.gdx.e.a.b.a frame;
    /**
     * Fixed at construction from the first texture; a later buildFrame call with another texture
     * leaves it unchanged.
     */
    protected float widthRatio;

    // Information object
    protected com.badlogic.gdx.e.a.b.d iconTable;
    /**
     * Used as the panel's width factor in e(height): with iconRatio 2.0 and height 100 the panel
     * gets 200.
     */
    protected float iconRatio;
    protected com.badlogic.gdx.e.a.b.e descriptionLabel;
    /**
     * Set once from enableIcon; every label branch in layout, slideIn, slideOut and setLabel tests
     * it.
     */
    protected boolean hasDescription;

    /**
     * Starts null and stays so until setAction runs; the listener tolerates that.
     */
    protected Runnable onClick;

    /**
     * With enableIcon false, descriptionLabel is never created and stays null. Every later use of
     * it is guarded by hasDescription.
     */
    public ImageMenuItem(l texture, GameContext screen, boolean enableIcon)
    {
        this.screen = screen;
        onClick = null;

        // Must come first: frame is null until this call creates it, and e(height) and
        // getSlideDistance read it.
        buildFrame(texture);

        // buildFrame has already run with this texture; a null texture only makes widthRatio fall
        // back to 1. A texture with D 300 and E 100 gives 3.0, which e(height) multiplies by the
        // height.
        if (texture != null)
        {
            widthRatio = texture.D;
            widthRatio /= texture.E;
        }
        else
        {
            widthRatio = 1.0f;
        }

        hasDescription = enableIcon;

        // Add an information icon
        iconTable = new com.badlogic.gdx.e.a.b.d();

        // Choose a texture for the table.
        // If there is no description set an empty one
        l descriptionTexture;

        // Both branches yield a region, so iconTable and iconRatio are always set even when no
        // description is shown.
        if (enableIcon)
        {
            descriptionTexture = screen.getSprites().getMenuItemDescription();
        }
        else
        {
            descriptionTexture = screen.getSprites().atlas.a
                    ("menuitem_empty_description-01");
        }

        // iconRatio below is read from this same region, so the panel's layout always matches the
        // texture it shows.
        iconTable.a(new TextureRegionDrawable(descriptionTexture));
        b(iconTable);

        // Aspect ratio of the description texture
        iconRatio = descriptionTexture.D;
        iconRatio /= descriptionTexture.E;

        iconTable.a(false);

        if (enableIcon)
        {
            // This style is provisional. e(height) replaces it with one sized from the item's
            // height.
            com.badlogic.gdx.graphics.g2d.b font = screen.getFonts().getFont
                    ((int)(Gdx.graphics.b() * 0.15f), true);

            com.badlogic.gdx.e.a.b.e.a labelStyle =
                    new com.badlogic.gdx.e.a.b.e.a(font, com.badlogic.gdx.graphics.b.c);

            // Starts with no text; setLabel fills it in later.
            descriptionLabel = new com.badlogic.gdx.e.a.b.e("", labelStyle);
            descriptionLabel.b(8);

            descriptionLabel.a(false);
            b(descriptionLabel);
        }

        // Click handler for the whole item
        ImageMenuItem self = this;

        // onClick is read at click time, so setAction may run after construction or swap the
        // action later. A null action makes clicks do nothing.
        a(new com.badlogic.gdx.e.a.c.c()
        {
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y)
            {
                // The superclass handler runs before the stored action.
                super.a(event, x, y);

                if (self.onClick != null)
                {
                    self.onClick.run();
                }
            }
        });

        b(frame);
    }

    /**
     * An existing frame keeps its listeners and only receives the new drawables. The up and third
     * states share one drawable; only the down state gets the b.d tint.
     */
    public final void buildFrame(l texture)
    {
        // Textures for the frame
        com.badlogic.gdx.graphics.b white = com.badlogic.gdx.graphics.b.c;
        // Only the down patch gets this second colour.
        com.badlogic.gdx.graphics.b gray = com.badlogic.gdx.graphics.b.d;

        // Two NinePatch objects are built from the one texture, one for each colour passed to a.
        com.badlogic.gdx.graphics.g2d.NinePatch upSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(texture);
        upSprite.a(white);
        NinePatchDrawable upDrawable = new NinePatchDrawable(upSprite);

        com.badlogic.gdx.graphics.g2d.NinePatch downSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(texture);
        downSprite.a(gray);
        NinePatchDrawable downDrawable = new NinePatchDrawable(downSprite);

        // The up drawable is passed twice, so the first and third states look the same.
        com.badlogic.gdx.e.a.b.a.a_2 drawable =
                new com.badlogic.gdx.e.a.b.a.a_2(upDrawable, downDrawable, upDrawable);

        // frame is null only on the first call, from the constructor; later calls keep the same
        // frame object, so it keeps its listeners.
        if (frame == null)
        {
            frame = new com.badlogic.gdx.e.a.b.a(drawable);
        }
        else
        {
            frame.a(drawable);
        }

        // Runs on both paths, so a rebuilt frame ends with the same b.c colour as a newly created
        // one.
        frame.a(com.badlogic.gdx.graphics.b.c);
    }

    /* Interface */

    @Override
    public final void setAction(Runnable runnable)
    {
        onClick = runnable;
    }

    @Override
    public final boolean setLabel(String label)
    {
        // Returns false without touching descriptionLabel, which is null in this case.
        if (!hasDescription)
        {
            return false;
        }

        // Reached only with hasDescription true, so descriptionLabel exists here.
        descriptionLabel.a(label);
        return true;
    }

    // Not expected to be called directly
    @Override
    public final void d(float enabled)
    {
        // e(height) calls super.d directly, so this override is never reached from inside. A
        // direct call throws AssertionError when assertions are enabled and otherwise passes
        // through.
        assert(false);
        super.d(enabled);
    }

    @Override
    public final void e(float height)
    {
        // Example: with widthRatio 3.0 and height 100, frame.e gets 100 and frame.d gets 300, and
        // frame.a then gets 0, 0.
        frame.e(height);
        frame.d(height * widthRatio);
        frame.a(0.0f, 0.0f);

        // Place the description panel relative to the frame
        iconTable.e(height);
        iconTable.d(height * iconRatio);
        iconTable.c(0.0f);
        // For example, frame.h_3 200 and height 100 give 200 - 0.25 * 100 = 175.
        iconTable.b(frame.h_3 - labelInset * height);

        if (hasDescription)
        {
            // The size is truncated to int, so height 50 requests 15. A new style is built on
            // every call.
            com.badlogic.gdx.graphics.g2d.b font = screen.getFonts().getFont
                    ((int)(0.3f * height), true);

            com.badlogic.gdx.e.a.b.e.a labelStyle =
                    new com.badlogic.gdx.e.a.b.e.a(font, com.badlogic.gdx.graphics.b.c);

            // Replaces the provisional style from the constructor, so the font follows the current
            // height.
            descriptionLabel.a(labelStyle);
            // Reads iconTable's h_3 and i_2 after the panel calls above, so the label takes the
            // panel's current values.
            descriptionLabel.c(iconTable.h_3, iconTable.i_2);

            // With f_2 0, g_3 175, h_3 200 and i_2 100 this passes 30 and 178.
            descriptionLabel.a
                    (iconTable.f_2 + iconTable.h_3 * 0.15f,
                            iconTable.g_3 + iconTable.i_2 * 0.03f);
        }
        else
        {
            iconTable.c(0.0f);
        }

        // super.e gets the same height before super.d gets the width chosen below.
        super.e(height);
        // Without a description the width comes from the frame; with one it comes from iconTable.
        super.d(!hasDescription ? frame.f() : iconTable.f());
    }

    @Override
    public final boolean slideIn(float duration)
    {
        // The label below gets an identically built action, so both use the same duration and
        // fadeDuration.
        iconTable.c();
        iconTable.a(com.badlogic.gdx.e.a.a.a.a
                        (com.badlogic.gdx.e.a.a.a.b(duration),
                                com.badlogic.gdx.e.a.a.a.a(0.0f, 0.0f, null),
                                com.badlogic.gdx.e.a.a.a.a(true),
                                com.badlogic.gdx.e.a.a.a.a(1.0f, fadeDuration, null)
                        )
        );

        if (hasDescription)
        {
            descriptionLabel.c();

            descriptionLabel.a(com.badlogic.gdx.e.a.a.a.a
                            (com.badlogic.gdx.e.a.a.a.b(duration),
                                    com.badlogic.gdx.e.a.a.a.a(0.0f, 0.0f, null),
                                    com.badlogic.gdx.e.a.a.a.a(true),
                                    com.badlogic.gdx.e.a.a.a.a(1.0f, fadeDuration, null)
                            )
            );
        }

        // Tells the caller whether a label was animated. The panel is always animated.
        return hasDescription;
    }

    @Override
    public final boolean slideOut(float duration)
    {
        // Unlike slideIn, the panel gets the timed action only when there is a label; without one
        // it gets h(0.0f) at once.
        iconTable.c();

        if (hasDescription)
        {
            iconTable.a(com.badlogic.gdx.e.a.a.a.a
                    (
                            com.badlogic.gdx.e.a.a.a.b(duration),
                            com.badlogic.gdx.e.a.a.a.a(0.0f, fadeDuration, null),
                            com.badlogic.gdx.e.a.a.a.a(false)
                    )
            );

            descriptionLabel.c();

            descriptionLabel.a
                    (com.badlogic.gdx.e.a.a.a.a
                            (com.badlogic.gdx.e.a.a.a.b(duration),
                                    com.badlogic.gdx.e.a.a.a.a(0.0f, fadeDuration, null),
                                    com.badlogic.gdx.e.a.a.a.a(false)
                            )
                    );
        }

        else
        {
            iconTable.h(0.0f);
        }

        return hasDescription;
    }

    @Override
    public final float getSlideDistance()
    {
        // Scales with frame.h_3; 100 gives -8.7.
        return -frame.h_3 * offsetRatio;
    }
}
