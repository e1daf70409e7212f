package com.jalvotro.hexfall.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.n;
import com.jalvotro.hexfall.dialog.DialogManager;
import com.jalvotro.hexfall.dialog.PopupDialog;
import com.jalvotro.hexfall.game2.GameHud;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.menu.MenuItem;
import com.jalvotro.hexfall.menu.MenuLayout;
import com.jalvotro.hexfall.menu.MenuScreen;
import com.jalvotro.hexfall.sound.MusicTrack;

/**
 * Draws, in this order, the board, its particles, the HUD, the menu and the dialogs; each later
 * layer ends up over the earlier ones.
 */
public final class GameScreen implements n {

	private GameController scene;

	public GameScreen(final GameContext context) {
		scene = new GameController(context);
		context.getSoundManager().playMood(MusicTrack.Mood.Calm);
	}

	@Override
	public final void a() {

	}

	@Override
	public final void b() {
        // Resets every remaining tile and empties its cell, so the grid holds no gem afterwards.
        final Board board = scene.world;

        // delete cell actors and grid data
        for (int column = 0; column < board.grid.columns; column++) {
            for (int row = 0; row < board.grid.rows; row++) {
            	GridCell cell = board.grid.cellAt(column, row);
                if (cell.getTile() != null) {
                	cell.getTile().reset();
                	cell.setTile(null);
                }
            }
        }
	}

	@Override
	public final void a(int width, int height) {
		// HUD layout
		final GameHud hud = scene.hud;
		hud.viewport.a(width, height, true);
		float screenHeight = height;
		// The HUD height is a fixed share of the screen height, and the sizes below are derived
		// from it.
		float hudHeight = GameHud.heightRatio * screenHeight;
		// The bar size is derived from hudHeight and this texture ratio rather than set directly.
		float barAspect = (float) hud.barTexture.D / hud.barTexture.E;
		hud.bar.e(hudHeight);
		hud.bar.d(hud.bar.i_2 * barAspect);
		hud.bar.b(0.0F);
		hud.bar.c(screenHeight - hud.bar.i_2);
		hud.strip.b(0.0F);
		float barY = hud.bar.g_3;
		float stripHeight = hudHeight * 0.1F;
		hud.strip.c(barY - stripHeight);
		hud.strip.e(stripHeight);
		float screenWidth = width;
		hud.strip.d(screenWidth);
		// Leaves one hudHeight of space at each side: width 720 with hudHeight 80 gives 560.
		float progressWidth = screenWidth - hudHeight * 2.0F;
		hud.progressBar.d(progressWidth);
		hud.progressBar.e(hud.bar.i_2 * 0.2F);
		float centerX = screenWidth / 2.0F;
		hud.progressBar.b(centerX - hud.progressBar.h_3 / 2.0F);
		hud.progressBar.c(screenHeight - hud.bar.i_2 + hud.bar.i_2 * 0.1F);
		hud.scoreLabel.d(progressWidth);
		hud.scoreLabel.e(hud.bar.i_2 * 0.8F);
		hud.scoreLabel.b(centerX - hud.scoreLabel.h_3 / 2.0F);
		hud.scoreLabel.c(screenHeight - hud.bar.i_2 + hud.progressBar.i_2);
		hud.movesCaption.d(hud.strip.h_3 * 0.2F);
		hud.movesCaption.e(hud.bar.i_2 * 0.3F);
		hud.movesCaption.b(hud.strip.h_3 * 0.8F);
		hud.movesCaption.c(screenHeight - hud.bar.i_2 * 0.2F - hud.movesCaption.i_2 / 2.0F);
		hud.movesValue.d(hud.strip.h_3 * 0.2F);
		hud.movesValue.e(hud.bar.i_2 * 0.7F);
		hud.movesValue.b(hud.strip.h_3 * 0.8F);
		hud.movesValue.c(screenHeight - hud.bar.i_2 * 0.65F - hud.movesValue.i_2 / 2.0F);
		float badgeAspect = (float) hud.resources.getLevelBadge().D / hud.resources.getLevelBadge().E;
		hud.levelBadge.e(hud.bar.i_2 * 0.4F);
		hud.levelBadge.d(hud.levelBadge.i_2 * badgeAspect);
		hud.levelBadge.b(width / 2 - hud.levelBadge.h_3 / 2.0F);
		hud.levelBadge.c(screenHeight - hud.bar.i_2 - hud.levelBadge.i_2);
		hud.levelLabel.d(hud.levelBadge.h_3);
		hud.levelLabel.e(hud.levelBadge.i_2);
		hud.levelLabel.b(hud.levelBadge.f_2);
		hud.levelLabel.c(hud.levelBadge.g_3);
		hud.menuButton.d(hudHeight * 0.9F);
		hud.menuButton.e(hud.menuButton.h_3);
		float buttonMargin = hudHeight * 0.2F;
		hud.menuButton.c(hud.bar.g_3 - hud.menuButton.i_2 - buttonMargin);
		hud.menuButton.b(screenWidth - hud.menuButton.h_3 - buttonMargin);
		hud.menuLabel.c(hud.menuButton.h_3, hud.menuButton.i_2);
		hud.menuLabel.a(hud.menuButton.f_2, hud.menuButton.g_3);
		hud.menuLabel.a(Integer.MAX_VALUE);

		// fonts scaled to the label heights
		float scoreFontSize = hud.scoreLabel.i_2 * 0.6F;
		// Font sizes are truncated to int: a label height of 50 times 0.6 requests size 30.
		com.badlogic.gdx.graphics.g2d.b scoreFont = hud.context.getAssets().getFont((int) scoreFontSize, true);
		hud.scoreLabel.a(new com.badlogic.gdx.e.a.b.e.a(scoreFont, com.badlogic.gdx.graphics.b.c));
		float captionFontSize = hud.movesCaption.i_2 * 0.85F;
		com.badlogic.gdx.graphics.g2d.b captionFont = hud.context.getAssets().getFont((int) captionFontSize, true);
		hud.movesCaption.a(new com.badlogic.gdx.e.a.b.e.a(captionFont, com.badlogic.gdx.graphics.b.c));
		float movesFontSize = hud.movesValue.i_2 * 0.8F;
		com.badlogic.gdx.graphics.g2d.b movesFont = hud.context.getAssets().getFont((int) movesFontSize, true);
		hud.movesValue.a(new com.badlogic.gdx.e.a.b.e.a(movesFont, com.badlogic.gdx.graphics.b.c));
		float levelFontSize = hud.movesValue.i_2 * 0.4F;
		com.badlogic.gdx.graphics.g2d.b levelFont = hud.context.getAssets().getFont((int) levelFontSize, true);
		hud.levelLabel.a(new com.badlogic.gdx.e.a.b.e.a(levelFont, com.badlogic.gdx.graphics.b.c));
		float menuFontSize = hud.menuButton.i_2 * 0.25F;
		com.badlogic.gdx.graphics.g2d.b menuFont = hud.context.getAssets().getFont((int) menuFontSize, true);
		hud.menuLabel.a(new com.badlogic.gdx.e.a.b.e.a(menuFont, com.badlogic.gdx.graphics.b.c));

		// board layout below the HUD
		scene.world.hudHeight = (int) scene.hud.bar.i_2;
		final Board world = scene.world;
		world.topOffset = 0;
		world.stage.b.a(0, world.topOffset, width, height - world.hudHeight - world.topOffset);
		// The board area is everything below the HUD bar, whose height was truncated to int above.
		int worldScreenHeight = height - world.hudHeight;
		// Keeps the board width across the screen and matches the screen's aspect. For example,
		// cellWidth 600, a 1000-high area and width 500 give 1200. The height is never below
		// cellHeight, so the whole board stays in view on wide screens.
		float worldHeight = world.cellWidth * (worldScreenHeight / screenWidth);
		if (!(worldHeight > world.cellHeight)) {
			worldHeight = world.cellHeight;
		}
		world.viewport.c = worldHeight;
		world.stage.b.a(width, worldScreenHeight, false);

		// dialogs
		scene.dialogs.topMargin = (int) (scene.hud.bar.i_2 * 1.8F);
		// The dialog area stops 1.8 bar heights below the top, which keeps dialogs clear of the
		// HUD.
		final DialogManager dialogs = scene.dialogs;
		dialogs.stage.b.a(0, 0, width, height - dialogs.topMargin);
		dialogs.stage.b.a(width, height - dialogs.topMargin, false);

		// menu
		final MenuScreen menu = scene.menu;
		menu.viewport.a(width, height, true);
		float itemHeight = GameHud.heightRatio * screenHeight;
		float y = screenHeight;
		for (int i = 0; i < menu.items.size(); i++) {
			MenuItem item = menu.items.get(i);
			item.e(MenuLayout.itemHeight * itemHeight);
			item.c(y - item.i_2 * MenuLayout.itemOffset);
			// The first item steps a full itemHeight and later ones step 0.99 of it, so items
			// overlap slightly. Afterwards y is the height left below the items.
			y -= (i == 0 ? 1.0F : 0.99F) * itemHeight;
			// Hidden items sit left of the screen, offset by their own width.
			item.b(menu.shown ? item.getVisibleX() : -item.h_3);
		}
		float logoWidth = screenWidth * 0.9F;
		float logoHeight = menu.logoAspect * logoWidth;
		float maxLogoHeight = y * 0.9F;
		// The logo may use at most 90% of the space below the items. A taller logo is scaled down
		// to that height, and its width comes from the logo texture's ratio.
		if (logoHeight > maxLogoHeight) {
			l logo = menu.resources.getLogo();
			logoWidth = (float) logo.D / logo.E * maxLogoHeight;
			logoHeight = maxLogoHeight;
		}
		menu.logoImage.c(logoWidth, logoHeight);
		menu.logoImage.c(y / 2.0F - logoHeight / 2.0F);
		menu.logoImage.b(screenWidth * 0.5F - logoWidth * 0.5F);
	}

	@Override
	public final void a(float delta) {
		Gdx.gl.glClearColor(0.2F, 0.2F, 0.2F, 1.0F);
		// GL_COLOR_BUFFER_BIT
		Gdx.gl.glClear(16384);

		// board
		scene.world.stage.b.a(false);
		final Board world = scene.world;
		world.stage.a();
		world.stage.a(delta);
		scene.particles.render(delta);

		// HUD
		scene.hud.viewport.a(false);
		final GameHud hud = scene.hud;
		hud.shapes.a(hud.viewport.a.f);
		hud.shapes.a(q.a.Filled);
		hud.shapes.a(hud.level.theme.getBarColor());
		// Bar background across the strip width, then the accent over its right 20%, matching the
		// moves caption placed at 0.8 of the strip width.
		hud.shapes.a(0.0F, hud.viewport.c - hud.bar.i_2, hud.strip.h_3, hud.bar.i_2);
		hud.shapes.a(hud.accentColor);
		hud.shapes.a(hud.strip.h_3 * 0.8F, hud.viewport.c - hud.bar.i_2, hud.strip.h_3 * 0.2F, hud.bar.i_2);
		hud.shapes.a();
		hud.stage.a(delta);
		hud.stage.a();

		// menu
		scene.menu.stage.b.a(false);
		final MenuScreen menu = scene.menu;
		menu.stage.a(delta);
		menu.stage.a();

		// dialogs
		scene.dialogs.stage.b.a(false);
		final DialogManager dialogs = scene.dialogs;
		// Dialog stages and popups are updated and drawn only while dialogs are visible.
		if (dialogs.visible) {
			dialogs.stage.a(delta);
			dialogs.stage.a();
			for (PopupDialog dialog : dialogs.openDialogs.values()) {
				dialog.render(delta);
			}
		}
	}
}
