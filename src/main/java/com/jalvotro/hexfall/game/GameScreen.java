/*
 * Drives the game screen around one GameController. The layout method sizes HUD widgets and fonts
 * from the screen size, then fits the board view below the HUD, the dialog area, and the menu
 * items and logo. The render method clears the screen and draws board, particles, HUD, menu and,
 * when open, dialogs in that order, each later layer over the earlier ones. Method b detaches
 * every tile from the grid.
 */
package com.jalvotro.hexfall.game;

import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalvotro.hexfall.dialog.DialogManager;
import com.jalvotro.hexfall.dialog.PopupDialog;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.menu.MenuItem;
import com.jalvotro.hexfall.menu.MenuLayout;
import com.jalvotro.hexfall.menu.MenuScreen;
import com.jalvotro.hexfall.sound.MusicTrack;

public final class GameScreen implements Screen {

	private GameController scene;

	public GameScreen(final GameContext context) {
		scene = new GameController(context);
		context.getSoundManager().playMood(MusicTrack.Mood.Calm);
	}

	@Override
	public final void a() {

	}

	/**
	 * Skips empty cells; the tiles are not handed to the GemFactory, and Board's gem sets are left
	 * as they are.
	 */
	@Override
	public final void b() {
        final Board board = scene.world;

        // delete cell actors and grid data
        for (int column = 0; column < board.grid.columns; column++) {
            for (int row = 0; row < board.grid.rows; row++) {
            	GridCell cell = board.grid.cellAt(column, row);
                if (cell.getTile() != null) {
                	cell.getTile().a();
                	cell.setTile(null);
                }
            }
        }
	}

	@Override
	public final void a(int width, int height) {
		// HUD layout
		final GameHud hud = scene.ui;
		hud.viewport.a(width, height, true);
		float screenHeight = height;
		// For instance, overlayScale 0.1 on a 1000-pixel-high screen gives a hudHeight of 100 and,
		// on a 720-wide screen, a barAspect of 7.2.
		float hudHeight = GameHud.overlayScale * screenHeight;
		// The bar size is derived from hudHeight and this ratio rather than set directly; the bar
		// spans the screen width.
		float barAspect = width / hudHeight;
		hud.bar.e(hudHeight);
		hud.bar.d(hud.bar.i_2 * barAspect);
		hud.bar.b(0.0F);
		hud.bar.c(screenHeight - hud.bar.i_2);
		hud.shadow.b(0.0F);
		float barY = hud.bar.g_3;
		// The shadow strip is a tenth of hudHeight, placed that far below the bar's g_3.
		float stripHeight = hudHeight * 0.1F;
		hud.shadow.c(barY - stripHeight);
		hud.shadow.e(stripHeight);
		float screenWidth = width;
		hud.shadow.d(screenWidth);
		// Leaves hudHeight free on each side: 720 wide with hudHeight 100 gives 520, centred by
		// subtracting half of the label's h_3 from centerX.
		float progressWidth = screenWidth - hudHeight * 2.0F;
		hud.highscoreLabel.d(progressWidth);
		// The high-score label and the big counter split the bar's i_2 in 0.2 and 0.8 shares, the
		// counter stacked above by the label's i_2.
		hud.highscoreLabel.e(hud.bar.i_2 * 0.2F);
		float centerX = screenWidth / 2.0F;
		hud.highscoreLabel.b(centerX - hud.highscoreLabel.h_3 / 2.0F);
		hud.highscoreLabel.c(screenHeight - hud.bar.i_2 + hud.bar.i_2 * 0.1F);
		hud.bigCounter.d(progressWidth);
		hud.bigCounter.e(hud.bar.i_2 * 0.8F);
		hud.bigCounter.b(centerX - hud.bigCounter.h_3 / 2.0F);
		hud.bigCounter.c(screenHeight - hud.bar.i_2 + hud.highscoreLabel.i_2);
		// The moves title and counter take the fifth of the shadow's h_3 that starts at 0.8, the
		// same band that render fills with highlightColor.
		hud.movesTitle.d(hud.shadow.h_3 * 0.2F);
		hud.movesTitle.e(hud.bar.i_2 * 0.3F);
		hud.movesTitle.b(hud.shadow.h_3 * 0.8F);
		hud.movesTitle.c(screenHeight - hud.bar.i_2 * 0.2F - hud.movesTitle.i_2 / 2.0F);
		hud.movesCounter.d(hud.shadow.h_3 * 0.2F);
		hud.movesCounter.e(hud.bar.i_2 * 0.7F);
		hud.movesCounter.b(hud.shadow.h_3 * 0.8F);
		hud.movesCounter.c(screenHeight - hud.bar.i_2 * 0.65F - hud.movesCounter.i_2 / 2.0F);
		// The cast makes this a float division even if D and E are integers.
		float badgeAspect = (float) hud.sprites.getMultiplierBar().D / hud.sprites.getMultiplierBar().E;
		hud.multiplierBar.e(hud.bar.i_2 * 0.4F);
		hud.multiplierBar.d(hud.multiplierBar.i_2 * badgeAspect);
		// width / 2 is integer division, so an odd width of 721 gives 360.
		hud.multiplierBar.b(width / 2 - hud.multiplierBar.h_3 / 2.0F);
		hud.multiplierBar.c(screenHeight - hud.bar.i_2 - hud.multiplierBar.i_2);
		hud.multiplierLabel.d(hud.multiplierBar.h_3);
		hud.multiplierLabel.e(hud.multiplierBar.i_2);
		hud.multiplierLabel.b(hud.multiplierBar.f_2);
		hud.multiplierLabel.c(hud.multiplierBar.g_3);
		// A square button at 0.9 of hudHeight, inset on both axes by buttonMargin, a fifth of
		// hudHeight.
		hud.hexButton.d(hudHeight * 0.9F);
		hud.hexButton.e(hud.hexButton.h_3);
		float buttonMargin = hudHeight * 0.2F;
		hud.hexButton.c(hud.bar.g_3 - hud.hexButton.i_2 - buttonMargin);
		hud.hexButton.b(screenWidth - hud.hexButton.h_3 - buttonMargin);
		// The undo button mirrors the menu button on the left, with its countdown on top.
		hud.undoButton.c(hud.hexButton.h_3, hud.hexButton.i_2);
		hud.undoButton.a(buttonMargin, hud.hexButton.g_3);
		hud.countdownLabel.c(hud.undoButton.h_3, hud.undoButton.i_2);
		hud.countdownLabel.a(hud.undoButton.f_2, hud.undoButton.g_3);
		hud.countdownLabel.a(Integer.MAX_VALUE);

		// fonts scaled to the label heights
		float scoreFontSize = hud.bigCounter.i_2 * 0.6F;
		com.badlogic.gdx.graphics.g2d.b scoreFont = hud.context.getFonts().getFont((int) scoreFontSize, true);
		hud.bigCounter.a(new com.badlogic.gdx.e.a.b.e.a(scoreFont, com.badlogic.gdx.graphics.b.c));
		float captionFontSize = hud.movesTitle.i_2 * 0.85F;
		com.badlogic.gdx.graphics.g2d.b captionFont = hud.context.getFonts().getFont((int) captionFontSize, true);
		hud.movesTitle.a(new com.badlogic.gdx.e.a.b.e.a(captionFont, com.badlogic.gdx.graphics.b.c));
		float movesFontSize = hud.movesCounter.i_2 * 0.8F;
		com.badlogic.gdx.graphics.g2d.b movesFont = hud.context.getFonts().getFont((int) movesFontSize, true);
		hud.movesCounter.a(new com.badlogic.gdx.e.a.b.e.a(movesFont, com.badlogic.gdx.graphics.b.c));
		float levelFontSize = hud.movesCounter.i_2 * 0.4F;
		com.badlogic.gdx.graphics.g2d.b levelFont = hud.context.getFonts().getFont((int) levelFontSize, true);
		hud.multiplierLabel.a(new com.badlogic.gdx.e.a.b.e.a(levelFont, com.badlogic.gdx.graphics.b.c));
		float menuFontSize = hud.undoButton.i_2 * 0.25F;
		com.badlogic.gdx.graphics.g2d.b menuFont = hud.context.getFonts().getFont((int) menuFontSize, true);
		hud.countdownLabel.a(new com.badlogic.gdx.e.a.b.e.a(menuFont, com.badlogic.gdx.graphics.b.c));

		// board layout below the HUD
		scene.world.hudHeight = (int) scene.ui.bar.i_2;
		final Board world = scene.world;
		world.topOffset = 0;
		world.stage.b.a(0, world.topOffset, width, height - world.hudHeight - world.topOffset);
		int worldScreenHeight = height - world.hudHeight;
		// screenWidth is a float, so the division is fractional and the board keeps the screen's
		// aspect: cellWidth 10 on an 800 by 1600 area gives 20, and a cellHeight of 25 raises it
		// to 25.
		float worldHeight = world.cellWidth * (worldScreenHeight / screenWidth);
		if (!(worldHeight > world.cellHeight)) {
			worldHeight = world.cellHeight;
		}
		world.viewport.c = worldHeight;
		world.stage.b.a(width, worldScreenHeight, false);

		// dialogs
		final int topMargin = (int) (scene.ui.bar.i_2 * 1.8F);
		final DialogManager dialogs = scene.screens;
		dialogs.stage.b.a(0, 0, width, height - topMargin);
		dialogs.stage.b.a(width, height - topMargin, false);

		// menu
		final MenuScreen menu = scene.inputHandler;
		menu.tweenManager.a(width, height, true);
		float itemHeight = GameHud.overlayScale * screenHeight;
		float y = screenHeight;
		for (int i = 0; i < menu.menuItems.size(); i++) {
			MenuItem item = menu.menuItems.get(i);
			item.e(MenuLayout.itemHeight * itemHeight);
			item.c(y - item.i_2 * MenuLayout.itemOffset);
			// After the first item each step is 1% shorter: with itemHeight 100, y steps through
			// 1000, 900, 801 and 702.
			y -= (i == 0 ? 1.0F : 0.99F) * itemHeight;
			// Closed menus pass the negative of the item's h_3, opened ones its slide distance.
			item.b(menu.opened ? item.getSlideDistance() : -item.h_3);
		}
		float logoWidth = screenWidth * 0.9F;
		float logoHeight = menu.aspectRatio * logoWidth;
		float maxLogoHeight = y * 0.9F;
		// If the logo would be taller than 90% of the space left below the items, its height is
		// capped there and the width follows the sprite's own D/E ratio instead of aspectRatio.
		if (logoHeight > maxLogoHeight) {
			l logo = menu.assets.getUrbex();
			logoWidth = (float) logo.D / logo.E * maxLogoHeight;
			logoHeight = maxLogoHeight;
		}
		menu.backdrop.c(logoWidth, logoHeight);
		menu.backdrop.c(y / 2.0F - logoHeight / 2.0F);
		menu.backdrop.b(screenWidth * 0.5F - logoWidth * 0.5F);
	}

	@Override
	public final void a(float delta) {
		Gdx.gl.glClearColor(0.2F, 0.2F, 0.2F, 1.0F);
		// GL_COLOR_BUFFER_BIT
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// board
		scene.world.stage.b.a(false);
		final Board world = scene.world;
		world.stage.a();
		world.stage.a(delta);
		scene.particles.render(delta);

		// HUD
		scene.ui.viewport.a(false);
		final GameHud hud = scene.ui;
		hud.renderer.a(hud.viewport.a.f);
		hud.renderer.a(ShapeRenderer.ShapeType.Filled);
		hud.renderer.a(hud.game.scoreMode.getColor());
		hud.renderer.a(0.0F, hud.viewport.c - hud.bar.i_2, hud.shadow.h_3, hud.bar.i_2);
		hud.renderer.a(hud.highlightColor);
		hud.renderer.a(hud.shadow.h_3 * 0.8F, hud.viewport.c - hud.bar.i_2, hud.shadow.h_3 * 0.2F, hud.bar.i_2);
		hud.renderer.a();
		hud.stage.a(delta);
		hud.stage.a();

		// menu
		scene.inputHandler.stage.b.a(false);
		final MenuScreen menu = scene.inputHandler;
		menu.stage.a(delta);
		menu.stage.a();

		// dialogs
		scene.screens.stage.b.a(false);
		final DialogManager dialogs = scene.screens;
		// Closed dialogs are neither drawn nor given onUpdate.
		if (dialogs.open) {
			dialogs.stage.a(delta);
			dialogs.stage.a();
			for (PopupDialog dialog : dialogs.dialogs.values()) {
				dialog.onUpdate(delta);
			}
		}
	}
}
