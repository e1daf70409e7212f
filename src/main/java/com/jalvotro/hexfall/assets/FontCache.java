/*
 * Loads a fixed range of bitmap fonts in regular and bold once, at construction, and hands out new
 * BitmapFont objects scaled to any requested size. loadFonts fills two index-aligned lists with
 * one entry per size, from minFontSize up to but excluding maxFontSize in steps of fontSizeStep,
 * so the defaults give 40, 50, 60, 70, 80 and 90. getFont picks the smallest loaded size not below
 * the request, or else the largest one, and scales by the request divided by that size.
 */
package com.jalvotro.hexfall.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class FontCache {

    /**
     * Read only while loading, so changing these affects only caches built afterwards; if
     * minFontSize is not below maxFontSize, nothing loads.
     */
    public static int minFontSize = 40;
    public static int maxFontSize = 100;
    public static int fontSizeStep = 10;

    List<FontEntry> regularFonts = new ArrayList<>();
    List<FontEntry> boldFonts = new ArrayList<>();

    final class FontEntry {
        public TextureRegion region;
        public FileHandle fontFile;
        public int fontSize;

        public BitmapFont createFont() {
            return new BitmapFont(
                fontFile,
                region
            );
        }
    }

    /**
     * Assumes ascending sizes, which loadFonts produces; with the defaults a request of 45 gives
     * index 1 (the 50 font) and 120 gives -1.
     */
    private int findFontIndex(int size) {
        // Find the first font that is at least the requested size
        for (int index = 0; index < regularFonts.size(); index++) {
            if (regularFonts.get(index).fontSize >= size) {
                return index;
            }
        }
        return -1;
    }

    private void loadFonts() {
        regularFonts.clear();
        boldFonts.clear();
        for (int asset = minFontSize; asset < maxFontSize; asset += fontSizeStep) {
            // regular
            FontEntry entry = new FontEntry();
            entry.fontSize = asset;
            Texture texture = new  Texture(
                Gdx.files.b("fonts/regular-" + asset + ".png"), (byte) 0
            );

            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
            texture.b(filter, filter);
            entry.region = new TextureRegion(texture);
            entry.fontFile = Gdx.files.b("fonts/regular-" + asset + ".fnt");
            regularFonts.add(entry);

            // bold
            entry = new FontEntry();
            entry.fontSize = asset;
            texture = new  Texture(
                Gdx.files.b("fonts/bold-" + asset + ".png"), (byte) 0
            );

            filter = Texture.TextureFilter.Linear;
            texture.b(filter, filter);
            entry.region = new TextureRegion(texture);
            entry.fontFile = Gdx.files.b("fonts/bold-" + asset + ".fnt");
            boldFonts.add(entry);
        }
    }

    public FontCache() {
        loadFonts();
    }

    public BitmapFont getFont(int size, boolean bold) {
        if(regularFonts.isEmpty()) {
            assert false;
            return new BitmapFont();
        }

        int index = findFontIndex(size);
        if (index == -1) {
            index = regularFonts.size() - 1;
        }

        int originalFontSize = regularFonts.get(index).fontSize;
        // The bold entry is taken at the index found among the regular sizes, which holds only
        // because loadFonts adds to both lists in step.
        FontEntry entry = bold ? boldFonts.get(index) : regularFonts.get(index);
        BitmapFont font = entry.createFont();
        // Example: 45 uses the 50 font at scale 0.9, and 120 falls back to the 90 font at about
        // 1.33.
        float scale = (float)size / (float)originalFontSize;
        font.a(Color.c);
        font.a.a(scale, scale);

        return font;
    }
}
