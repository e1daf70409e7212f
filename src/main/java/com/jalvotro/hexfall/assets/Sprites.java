/*
 * Loads one TextureAtlas from spritesheet.atlas when constructed and looks up named regions in it
 * on demand. Every getter passes a fixed region name to atlas.a, except getPurchaseBox, which asks
 * atlas.b for a NinePatch, and getRegion, which takes the name from the caller. Nothing is cached,
 * so each call queries the atlas again.
 */
package com.jalvotro.hexfall.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class Sprites {
    /**
     * Public so callers such as GameHud can fetch regions that have no dedicated getter, like
     * "timer-01", "undo-01" or "shadow-01".
     */
    public TextureAtlas atlas;

    public TextureRegion getTile() {
        return atlas.a("tile-01");
    }

    public TextureRegion getRegion(String name) {
        return atlas.a(name);
    }

    public TextureRegion getStar() { return atlas.a("star"); }

    public TextureRegion getBonusStar() { return atlas.a("bonus_star"); }

    public TextureRegion getBomb() { return atlas.a("bomb"); }

    public TextureRegion getDiamond() { return atlas.a("diamond-01"); }

    public TextureRegion getEmerald() { return atlas.a("emerald-01"); }

    public TextureRegion getPerlSelector() { return atlas.a("perl_selector"); }

    public TextureRegion getDiamondSelector() { return atlas.a("diamond_selector"); }

    public TextureRegion getHelp() { return atlas.a("help-01"); }

    public TextureRegion getMenuBackground() { return atlas.a("menu_background"); }

    public TextureRegion getMenuItemDescription() { return atlas.a("menuitem_description-01"); }

    public TextureRegion getOkButton() { return atlas.a("ok_btn-01"); }

    public TextureRegion getMultiplierBar() { return atlas.a("multiplier_bar-01"); }

    public TextureRegion getMenuBack() { return atlas.a("menu_back-01"); }

    public NinePatch getPurchaseBox() { return atlas.b("purchase-box"); }

    public TextureRegion getBgHexagon() { return atlas.a("bg_hexagon"); }

    public TextureRegion getFinger() { return atlas.a("finger-01"); }

    public TextureRegion getUrbex() { return atlas.a("urbex-01"); }

    public TextureRegion getPurchasedButton() { return atlas.a("purchased-btn-01"); }

    public TextureRegion getBuyNowButton() { return atlas.a("buy_now_btn-01"); }

    public TextureRegion getUnavailable() { return atlas.a("unavailable-01"); }

    /**
     * The separator is a plain strip, so it shares the blank region.
     */
    public TextureRegion getSeparatorRegion() { return atlas.a("blank-01"); }

    /**
     * Loading the atlas here means every getter can be called as soon as the object exists; no
     * getter assigns atlas itself.
     */
    public Sprites() {
        atlas = new TextureAtlas(Gdx.files.b("spritesheet.atlas"));
    }
}
