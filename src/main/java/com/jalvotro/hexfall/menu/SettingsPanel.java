/*
 * Builds an expandable settings entry: a background panel with a title label, a header button over
 * a strip table, and a list of toggle rows added through addRow. A click on the header, strip,
 * panel or title flips the expanded flag and passes self.a a move action plus a ForwardAction. The
 * move goes to getSlideDistance() when collapsing and to that value plus contentHeight when
 * expanding. The animating flag blocks any further toggle until onActorRemoved clears it. Layout
 * happens only in e(float), which scales every piece from i_2 and the static factors, stacks the
 * rows under the header, and records the contentHeight and slideOffset that the slide targets
 * read.
 */
package com.jalvotro.hexfall.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalvotro.hexfall.animation.ActorRemovalListener;
import com.jalvotro.hexfall.action.ForwardAction;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu item that expands to reveal additional toggle buttons.
 */
public class SettingsPanel extends MenuItem implements ActorRemovalListener {
    /**
     * Supplies sprites, fonts and the sound manager; the constructor and e(float) both read it,
     * and each real toggle plays a click through it.
     */
    private GameContext host;

    /* Settings */
    private List<SettingsRow> rows;

    /**
     * Scale factors that e(float) multiplies by i_2; they are static and not final, so one change
     * would affect every instance on its next layout.
     */
    private static float panelSize = 0.6f;
    private static float rowSize = 0.45f;
    private static float titleOffset = 0.92f;
    private static float bottomMargin = 0.08f;
    private static float rowSpacing = 0.2f;
    private static float centerRatio = 0.53f;

    /* State */
    private boolean expanded;
    /**
     * Stays true from the start of a slide until onActorRemoved runs; both click listeners return
     * early while it is set, so a second click cannot start a competing slide.
     */
    private boolean animating;

    /**
     * Distance from header.f_2 down to the last row plus the bottom margin, set in e(float) and
     * added to the collapsed target when expanding; it stays 0 until e has run.
     */
    private float contentHeight;
    private float slideOffset;

    /* Components */
    protected com.badlogic.gdx.e.a.b.d panel;
    /**
     * Quotient of the texture's D over E, taken in float because the compound division runs on the
     * float field; e(float) multiplies it by i_2.
     */
    protected float panelRatio;
    protected com.badlogic.gdx.e.a.b.e titleLabel;

    private com.badlogic.gdx.e.a.b.a header;
    private float headerRatio;

    private com.badlogic.gdx.e.a.b.d stripTable;
    private float stripRatio;

    private float separatorRatio;

    /**
     * Builds every child and wires the listeners but gives nothing a size; positions and fonts
     * depend on a later call to e(float).
     */
    public SettingsPanel(GameContext host) {
        this.host = host;

        // Initial state
        expanded = false;
        animating = false;

        // Setup
        rows = new ArrayList<>();

        // Background
        panel = new com.badlogic.gdx.e.a.b.d();

        l panelTexture = host.getSprites().getMenuItemDescription();
        panel.a(new TextureRegionDrawable(panelTexture));
        b(panel);

        panelRatio = panelTexture.D;
        panelRatio /= panelTexture.E;

        panel.a(false);

        // Title
        com.badlogic.gdx.graphics.g2d.b font = host.getFonts().getFont
                ((int)(Gdx.graphics.b() * 0.15f), true);

        // Provisional style with a font sized from Gdx.graphics.b(); e(float) replaces it with a
        // style sized from i_2.
        com.badlogic.gdx.e.a.b.e.a labelStyle =
                new com.badlogic.gdx.e.a.b.e.a(font, com.badlogic.gdx.graphics.b.c);

        titleLabel = new com.badlogic.gdx.e.a.b.e("", labelStyle);
        titleLabel.b(8);

        titleLabel.a(false);
        b(titleLabel);

        // Header button
        l headerTexture = host.getSprites().atlas.a("settings-01");

        // The header's up and checked drawables use c and its down drawable uses d, so only a
        // press changes the header's tint.
        com.badlogic.gdx.graphics.b white = com.badlogic.gdx.graphics.b.c;
        com.badlogic.gdx.graphics.b gray = com.badlogic.gdx.graphics.b.d;

        com.badlogic.gdx.graphics.g2d.NinePatch upSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(headerTexture);
        upSprite.a(white);
        NinePatchDrawable upDrawable = new NinePatchDrawable(upSprite);

        com.badlogic.gdx.graphics.g2d.NinePatch downSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(headerTexture);
        downSprite.a(gray);
        NinePatchDrawable downDrawable = new NinePatchDrawable(downSprite);

        com.badlogic.gdx.e.a.b.a.a_2 drawable =
                new com.badlogic.gdx.e.a.b.a.a_2(upDrawable, downDrawable, upDrawable);

        header = new com.badlogic.gdx.e.a.b.a(drawable);
        header.a(com.badlogic.gdx.graphics.b.c);

        // Inside the anonymous listeners `this` means the listener, so the panel is reached
        // through this local.
        SettingsPanel self = this;
        
        com.badlogic.gdx.e.a.c.c headerListener = new com.badlogic.gdx.e.a.c.c()
        {
            // Runs for the header and the strip, which share this listener; while collapsed,
            // either one expands the panel. A rejected or blocked click returns before the sound,
            // so the sound plays only on a real toggle.
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y)
            {
                super.a(event, x, y);
                
                // While expanded only the header itself collapses the panel
                if (expanded && event.c != self.header)
                {
                    return;
                }

                com.badlogic.gdx.scenes.scene2d.actions.MoveToAction slideAction;

                // Expand or contract
                if (self.expanded)
                {
                    if (!self.expanded || self.animating)
                    {
                        return;
                    }

                    self.c();

                    self.expanded = false;
                    self.animating = true;

                    // Collapse target: the same g_3 is passed in both branches, so only the first
                    // coordinate differs between expanding and collapsing.
                    slideAction = com.badlogic.gdx.e.a.a.a.a
                            (self.getSlideDistance(),
                                    self.g_3,
                                    0.2f, com.badlogic.gdx.math.c.e);
                }
                else
                {
                    if (self.expanded || self.animating)
                    {
                        return;
                    }

                    self.c();

                    self.expanded = true;
                    self.animating = true;

                    // Expand target sits contentHeight above the collapsed one; for example,
                    // getSlideDistance() of -45 with contentHeight 108 gives 63.
                    slideAction =  com.badlogic.gdx.e.a.a.a.a
                            (self.getSlideDistance() + self.contentHeight,
                                    self.g_3, 0.2f, com.badlogic.gdx.math.c.e);
                }

                // The ForwardAction gets this panel, which as an ActorRemovalListener has the
                // onActorRemoved that clears animating.
                self.a
                        (com.badlogic.gdx.e.a.a.a.a
                                (slideAction, new ForwardAction(self, null))
                        );

                self.host.getSoundManager().playEffect(SoundManager.MENU_BUTTON_CLICK);
            }

            // While collapsed, this overload and the void five-argument one below restore constant
            // c on the strip and the header. The boolean overload sets d, so the pair gives press
            // feedback that an expanded panel skips.
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, b_2 fromActor)
            {
                if (!expanded)
                {
                    stripTable.a(com.badlogic.gdx.graphics.b.c);
                    header.a(com.badlogic.gdx.graphics.b.c);
                }

                super.a(event, x, y, pointer, fromActor);
            }

            @Override
            public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button)
            {
                if (!expanded)
                {
                    stripTable.a(com.badlogic.gdx.graphics.b.d);
                    header.a(com.badlogic.gdx.graphics.b.d);
                }

                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button)
            {
                if (!expanded)
                {
                    stripTable.a(com.badlogic.gdx.graphics.b.c);
                    header.a(com.badlogic.gdx.graphics.b.c);
                }

                super.b(event, x, y, pointer, button);
            }
        };

        b(header);
        header.a(headerListener);

        // Width-to-height style quotient used by e(float) to give the header its first size
        // argument from its second.
        headerRatio = headerTexture.D;
        headerRatio /= headerTexture.E;

        // Separator
        l separatorTexture = host.getSprites().getSeparatorRegion();
        separatorRatio = separatorTexture.D;
        separatorRatio /= separatorTexture.E;

        // Table for the rest of the content
        stripTable = new com.badlogic.gdx.e.a.b.d();

        l stripTexture = host.getSprites().atlas.a("settings_strip-01");
        stripRatio = stripTexture.D;
        stripRatio /= stripTexture.E;

        stripTable.a(new TextureRegionDrawable(stripTexture));
        b(stripTable);

        // The strip shares the header's listener
        stripTable.a(headerListener);

        header.a(Integer.MAX_VALUE);

        // Opens and closes the table
        com.badlogic.gdx.e.a.c.c panelListener = new com.badlogic.gdx.e.a.c.c() {
            // Unlike the header listener it has no event.c check, so clicks on the panel or title
            // toggle in both directions; its guards and targets match the header's.
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y)
            {
                super.a(event, x, y);
                com.badlogic.gdx.scenes.scene2d.actions.MoveToAction slideAction;

                // Expand or contract
                if (self.expanded)
                {
                    if (!self.expanded || self.animating)
                    {
                        return;
                    }

                    self.c();

                    self.expanded = false;
                    self.animating = true;

                    slideAction =  com.badlogic.gdx.e.a.a.a.a
                            (self.getSlideDistance(),
                                    self.g_3,
                                    0.2f, com.badlogic.gdx.math.c.e);

                    self.a
                            (com.badlogic.gdx.e.a.a.a.a
                                    (slideAction, new ForwardAction(self, null))
                            );
                }
                else
                {
                    if (self.expanded || self.animating)
                    {
                        return;
                    }

                    self.c();

                    self.expanded = true;
                    self.animating = true;

                    slideAction =  com.badlogic.gdx.e.a.a.a.a
                            (self.getSlideDistance() + self.contentHeight,
                                    self.g_3, 0.2f, com.badlogic.gdx.math.c.e);

                    self.a
                            (com.badlogic.gdx.e.a.a.a.a
                                    (slideAction, new ForwardAction(self, null))
                            );
                }

                self.host.getSoundManager().playEffect(SoundManager.MENU_BUTTON_CLICK);
            }
        };

        // The panel and the title share one listener instance.
        panel.a(panelListener);
        titleLabel.a(panelListener);
    }

    /**
     * Builds a row button whose up and down drawables both come from background with the same
     * tint, so a press shows no colour change; icon supplies the third drawable.
     */
    private static com.badlogic.gdx.e.a.b.a
    buildHeaderFrame(l background, l icon)
    {
        // Textures for the frame
        com.badlogic.gdx.graphics.b white = com.badlogic.gdx.graphics.b.c;

        com.badlogic.gdx.graphics.g2d.NinePatch upSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(background);
        upSprite.a(white);
        NinePatchDrawable upDrawable = new NinePatchDrawable(upSprite);

        com.badlogic.gdx.graphics.g2d.NinePatch downSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(background);
        downSprite.a(white);
        NinePatchDrawable downDrawable = new NinePatchDrawable(downSprite);

        com.badlogic.gdx.graphics.g2d.NinePatch iconSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(icon);
        iconSprite.a(white);
        NinePatchDrawable iconDrawable = new NinePatchDrawable(iconSprite);

        com.badlogic.gdx.e.a.b.a.a_2 drawable =
                new com.badlogic.gdx.e.a.b.a.a_2(upDrawable, downDrawable, iconDrawable);

        com.badlogic.gdx.e.a.b.a frame = new com.badlogic.gdx.e.a.b.a(drawable);
        frame.a(com.badlogic.gdx.graphics.b.c);

        return frame;
    }

    /**
     * Rows are placed in insertion order under the header, but only e(float) sizes and positions
     * them, so a row added after layout waits for the next call.
     */
    public final void
    addRow(
            l background,
            l icon,
            boolean checkOnActivate,
            ToggleCallback onToggle)
    {
        // Create and add a new button
        SettingsRow row = new SettingsRow();

        // The row's ratio is background D over E, the same quotient style used for the header and
        // strip.
        row.frame = buildHeaderFrame(background, icon);
        row.ratio = background.D;
        row.ratio /= background.E;

        // Registered as a child and stored in rows, the list that e(float) walks.
        b(row.frame);
        rows.add(row);

        // Set behavior
        row.frame.c(!checkOnActivate);
        row.onToggle = onToggle;

        // Reads row.frame.r after the superclass handler has run: true calls onDisabled, false
        // calls onEnabled; the captured onToggle is the same object stored in row.onToggle.
        row.frame.a(new com.badlogic.gdx.e.a.c.c() {
            @Override
            public void a(com.badlogic.gdx.e.a.f event, float x, float y) {
                super.a(event, x, y);

                // Notify the callback of the button's state
                if (row.frame.r) {
                    onToggle.onDisabled();
                }
                else
                {
                    onToggle.onEnabled();
                }
            }
        });
    }

    /* Interface */

    @Override
    public final void setAction(Runnable runnable)
    {
        // With assertions enabled this throws AssertionError; otherwise it does nothing, so
        // behaviour comes only from the row callbacks.
        assert(false);
    }

    @Override
    public final boolean setLabel(String label)
    {
        // Sets the title text and always reports success.
        titleLabel.a(label);
        return true;
    }

    @Override
    public final void onActorRemoved(b_2 actor)
    {
        // Called with the removed actor but ignores it; clearing the flag re-enables both click
        // listeners.
        animating = false;
    }

    @Override
    public final void e(float height)
    {
        // Example with i_2 = 100: headerWidth is 60, the header's offset is 53 minus half its i_2,
        // and each row is 45 with 20 between rows. The first super.d value is overridden by
        // super.d(panel.f()) at the end.
        super.e(height);

        // Table background image
        slideOffset = i_2 * separatorRatio;
        super.d(i_2 * stripRatio);

        stripTable.e(i_2);
        stripTable.d(i_2 * stripRatio);
        stripTable.a(0.0f, 0.0f);

        // Overall header position
        float headerWidth = i_2 * panelSize;
        // Second argument is headerWidth and first is headerRatio times it, so the texture's D to
        // E proportion is kept.
        header.c(headerRatio * headerWidth, headerWidth);

        header.b
                (stripTable.f() - i_2 * titleOffset);

        // Subtracting half of header.i_2 from i_2 * centerRatio centres the header on that point;
        // the rows use the same formula.
        header.c
                ((i_2 * centerRatio) - header.i_2 / 2.0f);

        // Rows
        float cursor = header.f_2;

        float rowWidth = i_2 * rowSize;

        // Each pass steps cursor down by the spacing and then by the row's h_3. For example,
        // header.f_2 = 200 with two rows of h_3 30 gives dy 180 then 130, ends at cursor 100, and
        // after the margin contentHeight is 108.
        for (SettingsRow row : rows) {
            float dy = cursor - (i_2 * rowSpacing);
            row.frame.c(row.ratio * rowWidth, rowWidth);
            row.frame.b(dy - row.frame.h_3);

            row.frame.c
                    ((i_2 * centerRatio) - row.frame.i_2 / 2.0f);

            cursor = dy - row.frame.h_3;
        }

        cursor -= i_2 * bottomMargin;
        // cursor already includes the bottom margin, so contentHeight covers every row plus that
        // margin.
        contentHeight = header.f_2 - cursor;

        // Background table
        panel.e(i_2);
        panel.d(i_2 * panelRatio);
        panel.c(0.0f);

        // The panel is placed from the strip's h_3 minus an inset taken from ImageMenuItem, so the
        // strip must be sized above first.
        panel.b(stripTable.h_3 - i_2 * ImageMenuItem.labelInset);

        // Title label
        com.badlogic.gdx.graphics.g2d.b font = host.getFonts().getFont
                ((int)(i_2 * 0.3f), true);

        // The font size is (int)(i_2 * 0.3f), truncated; for example, i_2 = 100 gives 30. A new
        // style is built on every layout.
        com.badlogic.gdx.e.a.b.e.a labelStyle =
                new com.badlogic.gdx.e.a.b.e.a(font, com.badlogic.gdx.graphics.b.c);

        titleLabel.a(labelStyle);
        titleLabel.c(panel.h_3, panel.i_2);

        // Offsets the title by 15 percent of panel.h_3 and 3 percent of panel.i_2 from the panel's
        // f_2 and g_3.
        titleLabel.a
                (panel.f_2 + panel.h_3 * 0.15f,
                        panel.g_3 + panel.i_2 * 0.03f);

        // Final super.d value, taken from panel.f() after the panel's calls above.
        super.d(panel.f());
    }

    @Override
    public final boolean slideIn(float duration)
    {
        // Only the panel and title get these action sequences; the header, strip and rows are left
        // as they are.
        panel.c();

        panel.a(com.badlogic.gdx.e.a.a.a.a
                (
                com.badlogic.gdx.e.a.a.a.b(duration),
                        com.badlogic.gdx.e.a.a.a.a(0.0f, 0.0f, null),
                        com.badlogic.gdx.e.a.a.a.a(true),
                        com.badlogic.gdx.e.a.a.a.a(1.0f, ImageMenuItem.fadeDuration, null)
                )
        );

        titleLabel.c();

        titleLabel.a(com.badlogic.gdx.e.a.a.a.a
                        (com.badlogic.gdx.e.a.a.a.b(duration),
                                com.badlogic.gdx.e.a.a.a.a(0.0f, 0.0f, null),
                                com.badlogic.gdx.e.a.a.a.a(true),
                                com.badlogic.gdx.e.a.a.a.a(1.0f, ImageMenuItem.fadeDuration, null)
                        )
        );

        return true;
    }

    @Override
    public final boolean slideOut(float duration)
    {
        // Same pattern as slideIn for the panel and title, but the sequence ends with a(false)
        // instead of running a(true) and then the fade with ImageMenuItem.fadeDuration.
        panel.c();

        panel.a(com.badlogic.gdx.e.a.a.a.a
                (
                        com.badlogic.gdx.e.a.a.a.b(duration),
                        com.badlogic.gdx.e.a.a.a.a(0.0f, ImageMenuItem.fadeDuration, null),
                        com.badlogic.gdx.e.a.a.a.a(false)
                )
        );

        titleLabel.c();

        titleLabel.a
                (com.badlogic.gdx.e.a.a.a.a
                        (com.badlogic.gdx.e.a.a.a.b(duration),
                                com.badlogic.gdx.e.a.a.a.a(0.0f, ImageMenuItem.fadeDuration, null),
                                com.badlogic.gdx.e.a.a.a.a(false)
                        )
                );

        return true;
    }

    @Override
    public final float getSlideDistance()
    {
        // Example: strip h_3 50, slideOffset 10 and offsetRatio 0.5 give -(50 - 10) - 5 = -45, the
        // collapsed slide target.
        return -(stripTable.h_3  - slideOffset) -
                (slideOffset * ImageMenuItem.offsetRatio);
    }

    /* Helpers */
    final class SettingsRow
    {
        /**
         * The button built by buildHeaderFrame; ratio holds background D over E for sizing in
         * e(float), and onToggle holds the callback passed to addRow.
         */
        public com.badlogic.gdx.e.a.b.a frame;
        public float ratio;

        public ToggleCallback onToggle;
    }
}
