#!/usr/bin/env python3
# Makes the placeholder assets under src/main/assets: plain shapes and words (ImageMagick), the
# DejaVu bitmap fonts (../shared/tools/BmFont.java), the particle files, the sound list and its
# clips (sox). Run from the project root: python3 src/main/assets-src/make-assets.py
import json, os, shutil, subprocess, tempfile

OUT = "src/main/assets"
BMFONT = "../shared/tools/BmFont.java"
DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans"
TEXT_FONT = DEJAVU + "-Bold.ttf"
PAGE_W, PAGE_H = 1024, 1024

def run(*args):
    subprocess.run(args, check=True)

# Regions: name, width, height, shape (rect, circle, hex), colour (#rrggbb[aa]), word, nine-patch split.
H, C, R = "hex", "circle", "rect"
REGIONS = [
    ("tile-01", 100, 100, H, "#f4f4f4", "", None),  # white: the code tints it per gem colour
    ("star", 100, 100, H, "#ffd23f", "", None),
    ("bonus_star", 100, 100, C, "#fff6b0a0", "", None),
    ("bomb", 100, 100, C, "#303030", "", None),
    ("diamond-01", 100, 100, H, "#43c4ff", "", None),
    ("emerald-01", 100, 100, H, "#3fae4f", "", None),
    ("perl_selector", 100, 100, C, "#ffffff80", "", None),
    ("perl_selector2", 100, 100, C, "#fff08080", "", None),
    ("diamond_selector", 100, 100, H, "#00000060", "", None),
    ("star_selector", 100, 100, H, "#ffc00080", "", None),
    ("plain_selector1-01", 100, 100, H, "#ffffff80", "", None),
    ("plain_selector2-01", 100, 100, H, "#80ffff80", "", None),
    ("glyph-1-01", 40, 40, C, "#1f3a93", "1", None),
    ("glyph-2-01", 40, 40, C, "#8b1e1e", "2", None),
    ("glyph-3-01", 40, 40, C, "#5b2a86", "3", None),
    ("glyph-4-01", 40, 40, C, "#1e6b2e", "4", None),
    ("glyph-5-01", 40, 40, C, "#7a6a00", "5", None),
    ("glyph-6-01", 40, 40, C, "#a04a00", "6", None),
    ("shadow-01", 100, 100, R, "#00000080", "", None),
    ("bg_hexagon", 200, 200, H, "#2b3440", "", None),
    ("menu_background", 256, 256, R, "#dde3ea", "", None),
    ("blank-01", 400, 100, R, "#ffffff", "", None),  # white: the code tints it
    ("finger-01", 100, 100, C, "#f0c090", "Tap", None),
    ("help-01", 100, 100, C, "#4a90d9", "?", None),
    ("timer-01", 100, 100, C, "#e0a030", "Time", None),
    ("undo-01", 100, 100, C, "#7a5cc2", "Undo", None),
    ("multiplier_bar-01", 400, 40, R, "#e8743b", "", None),
    ("menuitem_description-01", 100, 100, C, "#5aa0e0", "i", None),
    ("menuitem_empty_description-01", 100, 100, C, "#ffffff26", "", None),
    ("settings-01", 400, 100, R, "#3c4a5a", "Settings", None),
    ("settings_strip-01", 600, 100, R, "#2e3946", "", None),
    ("new_game-01", 300, 100, R, "#3693d5", "New", None),
    ("leaderboards-01", 300, 100, R, "#d9a520", "Top", None),
    ("achievements-01", 300, 100, R, "#c0504d", "Awards", None),
    ("music-enabled-01", 300, 100, R, "#40c070", "Music", None),
    ("music-disabled-01", 300, 100, R, "#1f4d33", "Music", None),
    ("sound-enabled-01", 300, 100, R, "#50a0f0", "Sound", None),
    ("sound-disabled-01", 300, 100, R, "#1f3f63", "Sound", None),
    ("colorblind-enabled-01", 300, 100, R, "#f0b040", "Colors", None),
    ("colorblind-disabled-01", 300, 100, R, "#634a1f", "Colors", None),
    ("shop-01", 300, 100, R, "#8e44ad", "Shop", None),
    ("rate-01", 300, 100, R, "#f1c40f", "Rate", None),
    ("fcb-01", 300, 100, R, "#3b5998", "Like", None),
    ("menu_back-01", 300, 100, R, "#3693d5", "Back", None),
    ("menu_back_emerald-01", 300, 100, R, "#4dd35f", "Back", None),
    ("menu_button-01", 300, 100, R, "#2a6fa0", "Menu", None),
    ("menu_button_emerald-01", 300, 100, R, "#2f9a3d", "Menu", None),
    ("ok_btn-01", 240, 100, R, "#2e9e5b", "OK", None),
    ("cancel_btn-01", 240, 100, R, "#c0392b", "Cancel", None),
    ("play_btn-01", 240, 100, R, "#16a085", "Play", None),
    ("leaderboards_btn-01", 240, 100, R, "#b8860b", "Scores", None),
    ("left_btn-01", 100, 100, R, "#5d6d7e", "<", None),
    ("right_btn-01", 100, 100, R, "#48596a", ">", None),
    ("buy_now_btn-01", 240, 100, R, "#27ae60", "Buy", None),
    ("purchased-btn-01", 240, 100, R, "#145a32", "Owned", None),
    ("unavailable-01", 240, 100, R, "#7f8c8d", "N/A", None),
    ("restore_purchases_btn-01", 240, 100, R, "#2980b9", "Restore", None),
    ("contacting-server-01", 240, 100, R, "#b0bec5", "Wait", None),
    ("no-ads-01", 200, 200, R, "#e67e22", "No Ads", None),
    ("unlimited_undos-01", 200, 200, R, "#9b59b6", "Undos", None),
    ("promo-ads-01", 400, 200, R, "#f0a060", "No Ads", None),
    ("promo-undo-01", 400, 200, R, "#b58ad0", "Undos", None),
    ("promo-all-01", 400, 200, R, "#e05a4f", "All", None),
    ("urbex-01", 256, 256, R, "#222222", "Urbex", None),
    ("score_destroyed-01", 100, 100, H, "#e74c3c", "", None),
    ("score_combos-01", 100, 100, C, "#f39c12", "x", None),
    ("score_star-01", 100, 100, H, "#ffd23f", "", None),
    ("score_diamonds-01", 100, 100, H, "#43c4ff", "", None),
    ("score_emeralds-01", 100, 100, H, "#3fae4f", "", None),
    ("score_bombs-01", 100, 100, C, "#303030", "", None),
    ("dialog", 96, 96, R, "#eef2f5", "", (24, 24, 24, 24)),
    ("purchase-box", 96, 96, R, "#f7efd9", "", (24, 24, 24, 24)),
]

def text_colour(colour):
    r, g, b = (int(colour[i:i + 2], 16) for i in (1, 3, 5))
    return "#1a1a1a" if 0.299 * r + 0.587 * g + 0.114 * b > 140 else "#ffffff"

def draw(path, w, h, shape, colour, word):
    if shape == R:
        figure = "rectangle 0,0 %d,%d" % (w - 1, h - 1)
    elif shape == C:
        figure = "ellipse %g,%g %g,%g 0,360" % ((w - 1) / 2, (h - 1) / 2, (w - 1) / 2, (h - 1) / 2)
    else:
        pts = [(0.25, 0), (0.75, 0), (1, 0.5), (0.75, 1), (0.25, 1), (0, 0.5)]
        figure = "polygon " + " ".join("%g,%g" % (x * (w - 1), y * (h - 1)) for x, y in pts)
    args = ["convert", "-size", "%dx%d" % (w, h), "xc:none", "-fill", colour, "-draw", figure]
    if word:
        size = min(0.45 * h, 0.8 * w / (0.7 * len(word)))
        args += ["-font", TEXT_FONT, "-fill", text_colour(colour), "-gravity", "center",
                 "-pointsize", "%d" % size, "-annotate", "+0+0", word]
    run(*args, "PNG32:" + path)

def make_atlas(tmp):
    # Shelf packing, tallest first, onto pages of PAGE_W x PAGE_H with 2 px between regions.
    pages, x, y, shelf = [[]], 0, 0, 0
    for reg in sorted(REGIONS, key=lambda r: (-r[2], -r[1])):
        w, h = reg[1], reg[2]
        if x + w > PAGE_W:
            x, y, shelf = 0, y + shelf + 2, 0
        if y + h > PAGE_H:
            pages.append([])
            x, y, shelf = 0, 0, 0
        pages[-1].append((reg, x, y))
        x, shelf = x + w + 2, max(shelf, h)
    lines = []
    for n, page in enumerate(pages, 1):
        name = "spritesheet%s.png" % ("" if n == 1 else n)
        height = max(y + reg[2] for reg, x, y in page)
        args = ["convert", "-size", "%dx%d" % (PAGE_W, height), "xc:none"]
        for reg, x, y in page:
            png = os.path.join(tmp, reg[0] + ".png")
            draw(png, *reg[1:6])
            args += [png, "-geometry", "+%d+%d" % (x, y), "-composite"]
        run(*args, "-define", "png:compression-level=9", "PNG32:" + os.path.join(OUT, name))
        lines += ["", name, "size: %d,%d" % (PAGE_W, height), "format: RGBA8888",
                  "filter: Linear,Linear", "repeat: none"]
        for (name_, w, h, _, _, _, split), x, y in sorted(page, key=lambda p: p[0][0]):
            lines += [name_, "  rotate: false", "  xy: %d, %d" % (x, y), "  size: %d, %d" % (w, h)]
            if split:
                lines += ["  split: %d, %d, %d, %d" % split, "  pad: %d, %d, %d, %d" % split]
            lines += ["  orig: %d, %d" % (w, h), "  offset: 0, 0", "  index: -1"]
    with open(os.path.join(OUT, "spritesheet.atlas"), "w") as f:
        f.write("\n".join(lines) + "\n")

def make_sprites():
    d = os.path.join(OUT, "sprites")
    os.makedirs(d, exist_ok=True)
    draw(os.path.join(d, "splashscreen-01.png"), 512, 512, H, "#3693d5", "Hexfall")
    draw(os.path.join(d, "urbex-01.png"), 256, 256, R, "#222222", "Urbex")
    draw(os.path.join(d, "splash-background.png"), 540, 960, R, "#2c3e50", "Loading")
    # Images named by the particle files.
    draw(os.path.join(d, "particle.png"), 16, 16, C, "#ffffff", "")
    draw(os.path.join(d, "sparkle.png"), 12, 12, H, "#ffffff", "")

def make_fonts():
    d = os.path.join(OUT, "fonts")
    for size in range(40, 100, 10):
        run("java", BMFONT, DEJAVU + ".ttf", str(size), d, "regular-%d" % size)
        run("java", BMFONT, TEXT_FONT, str(size), d, "bold-%d" % size)

# Particle effects: name, duration (ms), image, timeline points; the tint is white at each point.
PARTICLES = [
    ("destruction_particle", "destruction", 500, "particle.png", [0.0, 1.0]),
    ("swap", "swap", 300, "particle.png", [0.0]),
    ("sparkles", "sparkles", 1000, "sparkle.png", [0.0]),
]

def make_particles():
    d = os.path.join(OUT, "particles")
    os.makedirs(d, exist_ok=True)
    for file, emitter, duration, image, timeline in PARTICLES:
        lines = [emitter, "- Duration -", "lowMin: %.1f" % duration, "lowMax: %.1f" % duration,
                 "- Tint -", "colorsCount: %d" % (3 * len(timeline))]
        lines += ["colors%d: 1.0" % i for i in range(3 * len(timeline))]
        lines += ["timelineCount: %d" % len(timeline)]
        lines += ["timeline%d: %s" % (i, t) for i, t in enumerate(timeline)]
        lines += ["- Image Path -", image]
        with open(os.path.join(d, file + ".party"), "w") as f:
            f.write("\n".join(lines) + "\n")

EFFECTS = ["cluster", "drop_down", "fusion_star", "fusion_diamond", "regular_rotation",
           "star_rotation", "diamond_swap", "diamond_swap_unit", "bomb_removal", "bomb_countdown",
           "bomb_explode", "undo", "color_removal", "menu_intro", "menu_outro", "menu_button_click",
           "dialog_button_click", "dialog_intro", "dialog_outro", "dialog_slide", "level_up",
           "setting_enabled", "setting_disabled", "startup_screen", "score_screen"]
# Soundtracks: id, mood (0 Undefined, 1 Calm, 2 Agitated, 3 Threatening), base pitch (Hz).
TRACKS = [("calm_1", 1, 220), ("calm_2", 1, 262), ("agitated", 2, 330)]

def make_sounds():
    sfx, tracks = {}, {}
    for n, effect in enumerate(EFFECTS):
        sfx[effect] = {"filename": effect + ".ogg", "description": effect.replace("_", " "),
                       "volume": 0.8}
    sfx["cluster"]["random_pitch"] = 0.1
    for n, (track, mood, _) in enumerate(TRACKS):
        tracks[track] = {"filename": track + ".ogg", "mood": mood, "volume": 0.6,
                         "fadein_duration": 1.0, "fadeout_duration": 1.0,
                         "preferred_next": TRACKS[(n + 1) % len(TRACKS)][0]}
    with open(os.path.join(OUT, "sounds", "sound.json"), "w") as f:
        json.dump({"sfx": sfx, "soundtracks": tracks}, f, indent=2)
        f.write("\n")
    for rate, folder in ((48000, "48kHz"), (44100, "44kHz")):
        d = os.path.join(OUT, "sounds", folder)
        os.makedirs(d, exist_ok=True)
        for n, effect in enumerate(EFFECTS):
            run("sox", "-n", "-r", str(rate), "-c", "1", "-C", "-1", os.path.join(d, effect + ".ogg"),
                "synth", "0.1", "sine", str(300 + 40 * n), "fade", "0", "0.1", "0.02", "vol", "0.5")
        for track, _, pitch in TRACKS:
            run("sox", "-n", "-r", str(rate), "-c", "1", "-C", "-1", os.path.join(d, track + ".ogg"),
                "synth", "2", "sine", str(pitch), "tremolo", "2", "40", "fade", "0.2", "2", "0.2", "vol", "0.5")

if __name__ == "__main__":
    for sub in ("fonts", "particles", "sounds", "sprites"):
        shutil.rmtree(os.path.join(OUT, sub), ignore_errors=True)
        os.makedirs(os.path.join(OUT, sub))
    with tempfile.TemporaryDirectory() as tmp:
        make_atlas(tmp)
    make_sprites()
    make_fonts()
    make_particles()
    make_sounds()
