/*
 * Base popup panel used by DialogManager: a nine-patch background, a title label, a wrapping
 * message label, optional left and right arrows leading to neighbouring PopupTargets, and a row of
 * action buttons. Callers set the game screen, context and fonts, then call buildUi, and the width
 * setter d lays out every part from that one width. Arrow and button clicks are passed on to each
 * registered ScreenListener, which is how slides and closes reach the manager. setButtons attaches
 * the handlers behind the Yes, Undo, Play, No and Leaderboard buttons. The Yes handler resets the
 * game and the Undo handler rolls it back, each inside a posted runnable.
 */
package com.jalvotro.hexfall.dialog;

import com.badlogic.gdx.Gdx;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.events.AdHandler;
import com.jalvotro.hexfall.events.Listener;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.game.GameController;
import com.jalvotro.hexfall.game.Counters;
import com.jalvotro.hexfall.mode.EmeraldMode;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.mode.StandardMode;
import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.grid.GridCell;
import com.jalvotro.hexfall.game.GameHud;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.snapshot.SnapshotManager;
import com.jalvotro.hexfall.sound.MusicTrack;
import com.jalvotro.hexfall.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class PopupDialog extends com.badlogic.gdx.e.a.e {
	/**
	 * None marks a missing neighbour for the arrows and, in DialogManager, that no dialog is up.
	 */
	public enum PopupTarget {
		None, NewGame, Undo, ScoreScreen, TutorialBasic, TutorialStar, TutorialDiamond, TutorialEmerald, TutorialCombo, TutorialBomb, TutorialX10,
		TutorialWin, DiamondInfo, EmeraldInfo, Store
	}

	public enum ButtonAction {
		Play, Yes, No, Undo, Leaderboard
	}

	protected com.badlogic.gdx.graphics.g2d.NinePatch background;

	protected List<com.badlogic.gdx.e.a.b.a> buttons;
	protected com.badlogic.gdx.e.a.b.a leftButton;
	protected com.badlogic.gdx.e.a.b.a rightButton;
	protected com.badlogic.gdx.e.a.b.d dialogPanel;
	protected com.badlogic.gdx.e.a.b.e titleLabel;
	protected com.badlogic.gdx.e.a.b.e messageLabel;

	protected com.badlogic.gdx.graphics.g2d.b titleTexture;
	protected com.badlogic.gdx.graphics.g2d.b bodyTexture;
	protected com.badlogic.gdx.graphics.g2d.b footerTexture;

	protected GameController gameScreen;
	protected GameContext gameContext;

	protected com.badlogic.gdx.e.a.e buttonRow;
	/**
	 * Height-to-width ratio applied in d: a width of 396 gives a height of 514.8.
	 */
	protected float timeScale = 1.3f;

	/**
	 * Read by DialogManager.showDialog: the width becomes stage.b.b times xRatio, and b gets
	 * stage.b.b times yRatio.
	 */
	public float xRatio = 0.9f;
	public float yRatio = 0.05f;

	/**
	 * Targets handed to slideToPrevious and slideToNext by the arrows; None keeps that arrow
	 * hidden.
	 */
	protected PopupTarget leftOption;
	protected PopupTarget currentOption;
	protected PopupTarget rightOption;

	/**
	 * Changed only through setShown; DialogManager copies it from the outgoing dialog to the
	 * incoming one during a slide.
	 */
	protected boolean shown;
	/**
	 * Every click handler loops over the whole list, so each listener added receives each slide or
	 * close call.
	 */
	protected List<ScreenListener> listeners;
	protected Board board;

	public PopupDialog(PopupTarget left, PopupTarget current, PopupTarget right) {
		leftOption = left;
		currentOption = current;
		rightOption = right;

		shown = false;
		listeners = new ArrayList<ScreenListener>();

		board = null;
		buttons = new ArrayList<com.badlogic.gdx.e.a.b.a>();

		// Added in the constructor, before buildUi, so setButtons can fill it whenever it runs.
		buttonRow = new com.badlogic.gdx.e.a.e();
		b(buttonRow);
	}

	public PopupDialog(PopupTarget current) {
		// Single-target form: both neighbours are None, so neither arrow is ever shown.
		this(PopupTarget.None, current, PopupTarget.None);
	}

	private static com.badlogic.gdx.e.a.b.a createButton(com.badlogic.gdx.graphics.g2d.l region) {
		// Both drawables come from the same region and differ only in the colour given to each
		// NinePatch; the third style slot reuses the up drawable.
		com.badlogic.gdx.graphics.b up = com.badlogic.gdx.graphics.b.c;
		com.badlogic.gdx.graphics.b down = com.badlogic.gdx.graphics.b.d;

		com.badlogic.gdx.graphics.g2d.NinePatch sprite = new com.badlogic.gdx.graphics.g2d.NinePatch(region);
		sprite.a(up);

		com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable upd = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(sprite);

		sprite = new com.badlogic.gdx.graphics.g2d.NinePatch(region);
		sprite.a(down);

		com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable downd = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(sprite);

		com.badlogic.gdx.e.a.b.a.a_2 cbs = new com.badlogic.gdx.e.a.b.a.a_2(upd, downd, upd);
		com.badlogic.gdx.e.a.b.a button = new com.badlogic.gdx.e.a.b.a(cbs);
		button.a(com.badlogic.gdx.graphics.b.c);

		return button;
	}

	public final void addListener(ScreenListener listener) {
		listeners.add(listener);
	}

	public void buildUi() {
		// Needs gameContext, titleTexture and bodyTexture set first; DialogManager.addDialog sets
		// them before calling here.
		background = gameContext.getSprites().atlas.b("dialog");
		dialogPanel = new com.badlogic.gdx.e.a.b.d(background);
		b(dialogPanel);
		
		dialogPanel.q = true;

		// Left
		leftButton = createButton(gameContext.getSprites().atlas.a("left_btn-01"));
		leftButton.a(new com.badlogic.gdx.e.a.c.c() {
			@Override
			public void a(com.badlogic.gdx.e.a.f arg1, float arg2, float arg3) {
				super.a(arg1, arg2, arg3);

				// The arrow passes the target it leads to; a DialogManager listener ignores it
				// while busy or with no current dialog.
				for (ScreenListener listener : listeners) {
					listener.slideToPrevious(leftOption);
				}
			}
		});

		// Right
		rightButton = createButton(gameContext.getSprites().atlas.a("right_btn-01"));
		rightButton.a(new com.badlogic.gdx.e.a.c.c() {
			@Override
			public void a(com.badlogic.gdx.e.a.f arg1, float arg2, float arg3) {
				super.a(arg1, arg2, arg3);

				for (ScreenListener listener : listeners) {
					listener.slideToNext(rightOption);
				}
			}
		});

		// Add controls
		b(leftButton);
		b(rightButton);
		// At build time an arrow is visible only when its neighbour exists; setShown later narrows
		// this further.
		leftButton.a(leftOption != PopupTarget.None);
		rightButton.a(rightOption != PopupTarget.None);

		com.badlogic.gdx.e.a.b.e.a titleStyle = new com.badlogic.gdx.e.a.b.e.a(titleTexture, com.badlogic.gdx.graphics.b.f);
		titleLabel = new com.badlogic.gdx.e.a.b.e("", titleStyle);
		titleLabel.b(1);
		b(titleLabel);

		com.badlogic.gdx.e.a.b.e.a messageStyle = new com.badlogic.gdx.e.a.b.e.a(bodyTexture, com.badlogic.gdx.graphics.b.e);
		messageLabel = new com.badlogic.gdx.e.a.b.e("", messageStyle);
		messageLabel.b(1);
		messageLabel.c(true);
		b(messageLabel);
	}

	public final PopupTarget getCurrentOption() {
		return currentOption;
	}

	// Vertical placement on the stage as a fraction of its height
	public float getVerticalPosition() {
		return 0.5f;
	}

	public final boolean isShown() {
		return shown;
	}

	public final void setBodyTexture(com.badlogic.gdx.graphics.g2d.b measureFont) {
		this.bodyTexture = measureFont;
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onUpdate(float delta) {
	}

	public final void setFooterTexture(com.badlogic.gdx.graphics.g2d.b footerTexture) {
		this.footerTexture = footerTexture;
	}

	public final void setGameContext(GameContext gameContext) {
		this.gameContext = gameContext;
	}

	public final void setGameScreen(GameController gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final void setShown(boolean shown) {
		this.shown = shown;

		// An arrow appears only while shown is true and its neighbour is not None, so with shown
		// false both are hidden even when neighbours exist.
		leftButton.a(shown && leftOption != PopupTarget.None);
		rightButton.a(shown && rightOption != PopupTarget.None);
	}

	public final void setTitleTexture(com.badlogic.gdx.graphics.g2d.b title) {
		titleTexture = title;
	}

	// Setting the width also sets the height and lays out the children
	@Override
	public void d(float width) {
		super.d(width);
		super.e(width * timeScale);

		background.b_3 *= 1f;
		background.c *= 1f;
		background.f *= 1f;
		background.g *= 1f;
		background.d *= 1f;
		background.e *= 1f;
		if (background.j != -1.0f) background.j *= 1f;
		if (background.k != -1.0f) background.k *= 1f;
		if (background.l != -1.0f) background.l *= 1f;
		if (background.m != -1.0f) background.m *= 1f;

		// Fixed pixel layout: 80-by-80 arrows 50 up from the bottom and 50 in from each side, the
		// right one placed from h_3 by taking off 50 plus its own 80.
		leftButton.c(80, 80);
		leftButton.a(50, 50);

		rightButton.c(80, 80);
		rightButton.a(h_3 - 50 - 80, 50);

		// The row fits n buttons 80 wide with gaps of 50: three buttons give 3*130-50 = 340,
		// placed at x 0, 130 and 260. The row is centred by taking half its own h_3 from half the
		// dialog's.
		buttonRow.c(buttons.size() * 130 - 50, 82);
		buttonRow.a(h_3 / 2 - (buttonRow.h_3 / 2), 50);

		// The buttons list is read only when d runs, so buttons added by setButtons after that
		// stay unplaced until d is called again.
		int x = 0;
		for (com.badlogic.gdx.e.a.b.a b : buttons) {
			b.c(80, 80);
			b.a(x, 0);
			x += 130;
		}

		titleLabel.d(width);
		titleLabel.e(titleTexture.a.h);
		titleLabel.b(0);
		titleLabel.c(i_2 - titleLabel.i_2 - 30);
		titleLabel.a(Integer.MAX_VALUE);

		// The message spans the middle 80 per cent: a width of 396 gives 316.8 starting at 39.6.
		// It is four times bodyTexture.a.h tall and sits half of bodyTexture.a.h below the title.
		messageLabel.d(width * 0.8f);
		messageLabel.e(bodyTexture.a.h * 4f);
		messageLabel.b(width * 0.1f);
		messageLabel.c(titleLabel.g_3 - messageLabel.i_2 - (bodyTexture.a.h * 0.5f));
		messageLabel.a(Integer.MAX_VALUE);

	}

	/**
	 * DialogManager checks this before a back-key dismiss; an override that returns false leaves
	 * only the buttons able to close the dialog.
	 */
	public boolean canDismiss() {
		return true;
	}

	protected final void bringButtonsToFront() {
		leftButton.a(Integer.MAX_VALUE);
		rightButton.a(Integer.MAX_VALUE);

		for (com.badlogic.gdx.e.a.b.a button : buttons) {
			button.a(Integer.MAX_VALUE);
		}
	}

	/**
	 * Makes one button per entry in list order and adds each one to both buttons and buttonRow, so
	 * a repeated action gives a repeated button.
	 */
	protected final void setButtons(final List<ButtonAction> buttonOptions) {
		Sprites resources = gameContext.getSprites();
		final SoundManager sound = gameContext.getSoundManager();

		ButtonAction[] options = buttonOptions.toArray(new ButtonAction[buttonOptions.size()]);
		for (ButtonAction option : options) {
			com.badlogic.gdx.e.a.b.a nButton = null;

			// Gives the anonymous handlers a reference to this dialog's listeners.
			final PopupDialog dialog = this;

			if (option == ButtonAction.No) {
				 nButton = createButton(resources.atlas.a("cancel_btn-01"));
				 nButton.a(new com.badlogic.gdx.e.a.c.c() {
						@Override
						public void a(com.badlogic.gdx.e.a.f arg1, float arg2, float arg3) {
							sound.playEffect(SoundManager.DIALOG_BUTTON_CLICK);

							super.a(arg1, arg2, arg3);
							for (ScreenListener li : dialog.listeners) {
								li.closeDialog();
							}
						}
					});
			}

			if (option == ButtonAction.Yes) {
				nButton = createButton(resources.getOkButton());
				nButton.a(new com.badlogic.gdx.e.a.c.c() {
					@Override
					public void a(com.badlogic.gdx.e.a.f arg1, float arg2, float arg3) {
						sound.playEffect(SoundManager.DIALOG_BUTTON_CLICK);

						super.a(arg1, arg2, arg3);
						for (ScreenListener li : dialog.listeners) {
							li.closeDialog();
						}

						// The ad is requested only when noAdsPurchased is false, and always before
						// the reset is posted.
						if (!gameContext.getSettings().noAdsPurchased) {
							AdHandler adHandler = gameContext.getGameServices().getPlatform();
							int slot = AdHandler.AdSlot.NEW_GAME;
							adHandler.showAd(new Listener() {
							});
						}

						// The reset runs later as a runnable posted to Gdx.app. It first waits up
						// to 1000 ms on the Gdx.app monitor, and any exception only ends that wait
						// early.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									synchronized (Gdx.app) {
										Gdx.app.wait(1000);
									}
								} catch (Exception e) {

								}
								GameController screen = gameScreen;
								screen.app.getTracker().onEvent("Game", "NewGame");
								// emeraldSelected true maps to EMERALD, which is not STANDARD, so
								// EmeraldMode is built; false gives StandardMode.
								screen.scoreMode = (((NewGameScreen) screen.screens.getDialog(PopupTarget.NewGame)).emeraldSelected
										? GameMode.ModeKind.EMERALD : GameMode.ModeKind.STANDARD) == GameMode.ModeKind.STANDARD
										? new StandardMode(screen.app) : new EmeraldMode(screen.app);
								// Pending destruction and swap entries and the selectors from the
								// old game are dropped before the board is rebuilt.
								screen.animator.assets.activeDestruction.clear();
								screen.animator.assets.activeSwap.clear();
								screen.pieceFactory.resetSelectors();
								screen.screens.dismissTopDialog();
								screen.installInputProcessor();

								// Return every piece to the pool, then refill the board
								com.jalvotro.hexfall.game.Board world = screen.world;
								// Every cell is assumed to hold a piece. Each piece is reset and
								// returned to the pool before clearState, and the cell is emptied
								// so no piece stays referenced twice.
								for (int i = 0; i < world.grid.rows; i++) {
									for (int j = 0; j < world.grid.columns; j++) {
										GridCell cell = world.grid.cellAt(j, i);
										cell.getTile().a();
										world.gemFactory.recycle(cell.getTile());
										cell.setTile((GemTile) null);
									}
								}
								world.clearState();
								// The pool is prepared for the column count (one queue per row
								// index) before generateBoard draws from it.
								world.gemFactory.setColumns(world.grid.rows);
								world.generateBoard();
								// generateBoard has put a piece in every cell again. Clear the
								// highlight and colour left over from the last game.
								for (int i = 0; i < world.grid.rows; i++) {
									for (int j = 0; j < world.grid.columns; j++) {
										GridCell cell = world.grid.cellAt(j, i);
										cell.getTile().highlighted = false;
										cell.getTile().a(com.badlogic.gdx.graphics.b.b);
									}
								}
								// The move count and then each scoring counter go back to their
								// start values; score is set both directly and through
								// setScore(0).
								screen.world.setMoves(0L);

								screen.stalled = false;
								screen.activeMove = null;
								// Stays locked until every column drop is scheduled below.
								screen.inputLocked = true;

								Counters scoreKeeper = screen.scoreTracker;
								scoreKeeper.score = 0L;
								scoreKeeper.setScore(0);
								scoreKeeper.setMultiplier(1);
								scoreKeeper.stars = 0;
								scoreKeeper.diamonds = 0;
								scoreKeeper.emeralds = 0;
								scoreKeeper.combos = 0;
								scoreKeeper.bombs = 0;
								scoreKeeper.blocksDestroyed = 0;
								scoreKeeper.moves = 0;

								// The HUD total is zeroed and its big counter set to "0", and the
								// undo button is reset before refreshButton runs.
								GameHud hud = scoreKeeper.hud;
								hud.score = 0L;
								hud.bigCounter.a("0");
								hud.undoButton.a(false);
								com.badlogic.gdx.e.a.b.a undoButton = hud.undoButton;
								float delay = 0.0f;
								undoButton.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.0f, 0.5f, null),
										com.badlogic.gdx.e.a.a.a.a(false)));
								hud.refreshButton();
								scoreKeeper.newHighScore = false;
								scoreKeeper.won = false;

								// The save is deleted together with the matched cells, touch point
								// and cascade count left from the last game.
								screen.saveManager.deleteSave();
								screen.matchedCells.clear();
								screen.touchPoint = null;
								screen.cascadeCount = 0;
								// Undo allowance goes back to the full startLevel.
								screen.speed = GameController.startLevel;

								// Drop the new pieces in column by column
								screen.animator.resetSequences();
								// Columns start 0.3 s apart: column 0 at 0, column 3 at 0.9. Each
								// column (one row index of the grid) lists its cells from c 0 down.
								for (int i = 0; i < screen.board.rows; i++) {
									Board board = screen.board;
									List<GridCell> cells = new ArrayList<>();
									for (int j = 0; j < board.columns; j++) {
										cells.add(board.cellAt(j, i));
									}
									screen.animator.animateIntroduction(i, cells, delay);
									delay += 0.3f;
								}
								// Input is unlocked once every column has had animateIntroduction
								// called; after that complete is called on the animator and calm
								// music starts.
								screen.inputLocked = false;
								screen.animator.complete();
								screen.app.getSoundManager().playMood(MusicTrack.Mood.Calm);
							}
						});
					}
				});
			}

			// Same close, ad and one-second posted wait as Yes, with an undo applied to the
			// snapshots at the end.
			if (option == ButtonAction.Undo) {
				nButton = createButton(resources.getOkButton());
				nButton.a(new com.badlogic.gdx.e.a.c.c() {
					@Override
					public void a(com.badlogic.gdx.e.a.f arg1, float arg2, float arg3) {
						sound.playEffect(SoundManager.DIALOG_BUTTON_CLICK);

						super.a(arg1, arg2, arg3);
						for (ScreenListener li : dialog.listeners) {
							li.closeDialog();
						}

						if (!gameContext.getSettings().noAdsPurchased) {
							AdHandler adHandler = gameContext.getGameServices().getPlatform();
							int slot = AdHandler.AdSlot.UNDO;
							adHandler.showAd(new Listener() {
							});
						}
						
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									synchronized (Gdx.app) {
										Gdx.app.wait(1000);
									}
								} catch (Exception e) {

								}
								GameController screen = gameScreen;
								// The one-step cost, the sound and the tracker event apply even
								// when hasPrevious is false and nothing is restored.
								if (!screen.progress.unlimitedUndosPurchased) {
									screen.speed--;
								}
								SnapshotManager snapshots = screen.saveManager;
								if (snapshots.hasPrevious()) {
									// backup is cleared, so an immediate second undo has no
									// earlier state to go back to.
									snapshots.current = snapshots.backup;
									snapshots.backup = null;
									// restore runs on the state just moved into current; the
									// listener is told next, and save is called last.
									snapshots.restore();
									if (snapshots.listener != null) {
										snapshots.listener.onRestore();
									}
									snapshots.save();
								}
								screen.ui.refreshButton();
								screen.app.getSoundManager().playEffect(SoundManager.UNDO);
								screen.app.getTracker().onEvent("Undo", "UndoClick");
							}
						});
					}
				});
			}

			if (option == ButtonAction.Play) {
				nButton = createButton(resources.atlas.a("play_btn-01"));
				nButton.a(new com.badlogic.gdx.e.a.c.c() {
					@Override
					public void a(com.badlogic.gdx.e.a.f arg1, float arg2, float arg3) {
						sound.playEffect(SoundManager.DIALOG_BUTTON_CLICK);

						super.a(arg1, arg2, arg3);
						for (ScreenListener li : dialog.listeners) {
							li.closeDialog();
						}
						// Play closes this dialog and opens NewGame with setVariant(false);
						// passing false to showDialogAndFocus keeps the NewGame arrows hidden.
						NewGameScreen newGameScreen = (NewGameScreen) gameScreen.screens.getDialog(PopupTarget.NewGame);
						newGameScreen.setVariant(false);

						gameScreen.screens.showDialogAndFocus(PopupTarget.NewGame, false);
					}
				});
			}

			// This button leaves the dialog open and shows the current score mode's leaderboard.
			if (option == ButtonAction.Leaderboard) {
				nButton = createButton(resources.atlas.a("leaderboards_btn-01"));
				nButton.a(new com.badlogic.gdx.e.a.c.c() {
					@Override
					public void a(com.badlogic.gdx.e.a.f arg1, float arg2, float arg3) {
						sound.playEffect(SoundManager.DIALOG_BUTTON_CLICK);
						super.a(arg1, arg2, arg3);
						// The Yes handler also replaces scoreMode, so after a new game this
						// follows the mode that was chosen.
						gameContext.getGameServices().showLeaderboard(gameScreen.scoreMode.getId());
					}
				});
			}

			buttons.add(nButton);
			buttonRow.b(nButton);
		}

		dialogPanel.a(0);
	}

}
