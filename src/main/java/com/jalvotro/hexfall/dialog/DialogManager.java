/*
 * Keeps one popup dialog per PopupTarget on its own stage and moves between them.
 * showDialogAndFocus opens a dialog and sends input to this manager and the stage. slideToNext and
 * slideToPrevious animate the current dialog out and a neighbour in. closeDialog hides the current
 * dialog and gives input back to the game screen. currentOption and open track which dialog is up,
 * and busy holds off slides and closing until onActorRemoved runs. PopupDialog arrows and buttons
 * reach these methods through the ScreenListener calls they make on this manager.
 */
package com.jalvotro.hexfall.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.e.a.b_2;
import com.jalvotro.hexfall.animation.ActorRemovalListener;
import com.jalvotro.hexfall.action.ToggleStateAction;
import com.jalvotro.hexfall.action.ForwardAction;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.sound.SoundManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one dialog per PopupTarget, with at most one current. While busy, both slides and
 * closeDialog are ignored. busy is set when a slide starts and cleared only in onActorRemoved.
 */
public class DialogManager implements com.badlogic.gdx.j, ActorRemovalListener, ScreenListener {
	/**
	 * Viewport size factor: a screen.world.cellWidth of 400 gives a viewport 440 wide, and the
	 * height scales the same way.
	 */
	private static float sizeScale = 1.1f;
	public int depth;
	private GameContext gameContext;
	private GameController gameScreen;
	private Sprites assets;
	private GameSettings preferences;

	/**
	 * Keyed by each dialog's own getCurrentOption, so adding a second dialog for the same target
	 * replaces the first in the map.
	 */
	public Map<PopupTarget, PopupDialog> dialogs;
	
	/**
	 * PopupTarget.None while no dialog is up; showDialog sets it and closeDialog resets it.
	 */
	private PopupTarget currentOption;
	private com.badlogic.gdx.utils.viewport.FitViewport viewport;
	public com.badlogic.gdx.e.a.h stage;
	/**
	 * True from showDialog until closeDialog; closeDialog tests this flag while the slide methods
	 * test currentOption.
	 */
	public boolean open;
	private boolean busy;

	private com.badlogic.gdx.graphics.g2d.b titleFont;
	private com.badlogic.gdx.graphics.g2d.b bodyFont;
	private com.badlogic.gdx.graphics.g2d.b buttonFont;
	
	/**
	 * Built from this manager and the stage, and installed by captureInput while a dialog has
	 * focus.
	 */
	private com.badlogic.gdx.j inputProcessor;
	
	public DialogManager(GameController screen, GameContext gc) {
		gameContext = gc;
		gameScreen = screen;
		assets = gc.getSprites();
		preferences = gc.getSettings();

		dialogs = new HashMap<PopupTarget, PopupDialog>();

		currentOption = null;
		viewport = new com.badlogic.gdx.utils.viewport.FitViewport(screen.world.cellWidth * sizeScale, screen.world.cellHeight * sizeScale);
		stage = new com.badlogic.gdx.e.a.h(viewport);
		
		open = false;
		currentOption = PopupTarget.None;
		busy = false;

		// Sizes are cast down to int: a Board.rowHeight of 100 gives a title font of 60 and body
		// and button fonts of 38, and only the body font gets false.
		titleFont = gc.getFonts().getFont((int) (Board.rowHeight * 0.60f), true);
		titleFont.a(com.badlogic.gdx.graphics.b.f);

		bodyFont = gc.getFonts().getFont((int) (Board.rowHeight * 0.38f), false);
		bodyFont.a(com.badlogic.gdx.graphics.b.e);

		buttonFont = gc.getFonts().getFont((int) (Board.rowHeight * 0.38f), true);
		buttonFont.a(com.badlogic.gdx.graphics.b.e);
	
		
		inputProcessor = new com.badlogic.gdx.i(this, stage);
	}

	@Override
	public final void slideToNext(PopupTarget next) {
		// Slides need a current dialog and must not overlap a running slide.
		if (currentOption == PopupTarget.None) return;
		if (busy) return;

		gameContext.getSoundManager().playEffect(SoundManager.DIALOG_SLIDE);

		// Current dialog leaves to the left
		PopupDialog od = dialogs.get(currentOption);
		od.a(com.badlogic.gdx.e.a.a.a.a(
				com.badlogic.gdx.e.a.a.a.a(-od.h_3, od.g_3, 0.5f, com.badlogic.gdx.math.c.r),
				com.badlogic.gdx.e.a.a.a.a(false), new ToggleStateAction(false)));
		od.onHide();

		// Arguments are evaluated first, so isShown comes from the outgoing dialog and is carried
		// to the new one; showDialog then switches currentOption to next, so the lookup below
		// returns the incoming dialog.
		showDialog(next, dialogs.get(currentOption).isShown());

		// Next dialog enters from the right
		PopupDialog nd = dialogs.get(currentOption);
		// Taken before nd.b so that the move ends where showDialog laid the dialog out.
		float finalX = nd.f_2;
		nd.b(stage.b.b + nd.h_3);

		// Stays set until onActorRemoved. The sequence ends with a ForwardAction given this
		// manager.
		busy = true;
		nd.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(true),
				gameContext.getSoundManager().createMusicRequest(SoundManager.DROP_DOWN),
				com.badlogic.gdx.e.a.a.a.a(finalX, nd.g_3, 0.5f, com.badlogic.gdx.math.c.r),
				new ToggleStateAction(true), new ForwardAction(this, null)));
	}

	@Override
	public final void closeDialog() {
		// While a slide runs the close is dropped, not queued, so a click during the 0.5 s move
		// has no effect.
		if (!open) return;
		if (busy) return;

		assert (currentOption != PopupTarget.None);
		open = false;

		PopupDialog od = dialogs.get(currentOption);
		od.onHide();

		od.a(false);
		currentOption = PopupTarget.None;

		// Returns input to the game screen, undoing what captureInput set up.
		gameScreen.installInputProcessor();

		gameContext.getSoundManager().playEffect(SoundManager.DIALOG_OUTRO);
	}

	@Override
	public final void slideToPrevious(PopupTarget next) {
		if (currentOption == PopupTarget.None) return;
		if (busy) return;

		gameContext.getSoundManager().playEffect(SoundManager.DIALOG_SLIDE);

		// Current dialog leaves to the right
		PopupDialog od = dialogs.get(currentOption);
		od.a(com.badlogic.gdx.e.a.a.a.a(
				com.badlogic.gdx.e.a.a.a.a(stage.b.b, od.g_3, 0.5f, com.badlogic.gdx.math.c.r),
				com.badlogic.gdx.e.a.a.a.a(false), new ToggleStateAction(false)));
		od.onHide();

		showDialog(next, dialogs.get(currentOption).isShown());

		// Next dialog enters from the left
		PopupDialog nd = dialogs.get(currentOption);
		float finalX = nd.f_2;
		// Start point mirrors slideToNext's: the negative of nd.h_3 instead of stage.b.b plus
		// nd.h_3.
		nd.b(-nd.h_3);

		busy = true;
		nd.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(true),
				gameContext.getSoundManager().createMusicRequest(SoundManager.DROP_DOWN),
				com.badlogic.gdx.e.a.a.a.a(finalX, nd.g_3, 0.5f, com.badlogic.gdx.math.c.r),
				new ToggleStateAction(true), new ForwardAction(this, null)));
	}

	@Override
	public final void onActorRemoved(b_2 obj) {
		busy = false;
	}

	/**
	 * Guards on currentOption only; closeDialog still applies its own open and busy checks.
	 */
	public final void dismissTopDialog() {
		if (currentOption == PopupTarget.None) {
			return;
		} else {
			closeDialog();
		}
	}

	public final PopupDialog getDialog(PopupTarget target) {
		return dialogs.get(target);
	}

	public final void addDialog(PopupDialog dialog) {
		dialogs.put(dialog.getCurrentOption(), dialog);

		// dialog setup
		dialog.setGameScreen(gameScreen);
		dialog.setGameContext(gameContext);

		// The setters must come before buildUi, which reads gameContext and the title and body
		// fonts to build its labels; adding this manager as listener lets the arrows and buttons
		// call the slide and close methods.
		dialog.setTitleTexture(titleFont);
		dialog.setBodyTexture(bodyFont);
		dialog.setFooterTexture(buttonFont);
		dialog.addListener(this);
		
		// setup ui
		dialog.buildUi();

		stage.a(dialog);

		dialog.a(false);
	}

	private void captureInput() {
		Gdx.input.a(true);
		Gdx.input.a(inputProcessor);
	}

	/**
	 * showDialog marks the dialog current and lays it out; pause goes to setShown, so false keeps
	 * both arrows hidden.
	 */
	public final void showDialogAndFocus(PopupTarget target, boolean pause) {
		showDialog(target, pause);

		PopupDialog dialog = dialogs.get(target);

		dialog.a(true);
		captureInput();
		
		dialog.onShow();

		gameContext.getSoundManager().playEffect(SoundManager.DIALOG_INTRO);
	}

	private void showDialog(PopupTarget target, boolean pause) {
		PopupDialog dialog = dialogs.get(target);

		currentOption = target;
		open = true;

		// PopupDialog.d also sets the height to 1.3 times the width and lays out the children: a
		// stage.b.b of 440 gives width 396 and height 514.8. The vertical offset is stage.b.c
		// times getVerticalPosition, 0.5 by default, minus half of i_2.
		dialog.d(stage.b.b * dialog.xRatio);
		dialog.b(stage.b.b * dialog.yRatio);
		dialog.c(stage.b.c * dialog.getVerticalPosition() - dialog.i_2 / 2);

		dialog.setShown(pause);
	}

	@Override
	public final boolean a(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	@Override
	public final boolean a(int arg0) {
		// Back dismisses only when the current dialog's canDismiss allows it, and false is
		// returned in every case.
		if (arg0 == Input.Keys.BACK) {
			if (currentOption != PopupTarget.None && dialogs.get(currentOption).canDismiss()) {
				dismissTopDialog();
			}
		}

		return false;
	}

	@Override
	public final boolean a(int arg0, int arg1) {
		return false;
	}

	@Override
	public final boolean a(int arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public final boolean a(char arg0) {
		return false;
	}

	@Override
	public final boolean b(int arg0) {
		return false;
	}

	@Override
	public final boolean b(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	@Override
	public final boolean c(int arg0) {
		return false;
	}

}
