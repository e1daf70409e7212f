/*
 * Builds and updates the in-game heads-up display: a scene2d Stage holding timer, score, moves,
 * multiplier, high-score and undo actors, plus a ShapeRenderer and highlightColor for the top
 * band. The constructor creates every actor, starting some hidden, and sizes their fonts from
 * Gdx.graphics through the shared font cache. Afterwards addScore feeds running totals into a
 * RecentValuesAction on the big counter and refreshes the high-score label, setMultiplier shows or
 * hides the multiplier, and onSnapshot and onRestore show or hide the undo button.
 */
package com.jalvotro.hexfall.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.e.a.b.a;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.gem.ScoreLabel;
import com.jalvotro.hexfall.action.RecentValuesAction;
import com.jalvotro.hexfall.dialog.PopupDialog.PopupTarget;
import com.jalvotro.hexfall.snapshot.SnapshotListener;
import com.jalvotro.hexfall.ui.Actors;
import com.jalvotro.hexfall.ui.NumberFormatter;

public final class GameHud implements SnapshotListener {

    public GameController game;
    public GameContext context;
    public Sprites sprites;
    private Image background;

    public static float overlayScale = 0.085f;
    public ScreenViewport viewport;
    public Stage stage;
    private Image timerIcon;
    private Label timerLabel;
    private Label adErrorLabel;
    public Label countdownLabel;
    /**
     * Boxed running total; the constructor sets it to 0 before any addScore, since += on a null
     * Long would throw NullPointerException.
     */
    public Long score;
    public TextureRegion hexRegion;
    public ShapeRenderer renderer;
    public Color highlightColor;
    public a hexButton;
    public a undoButton;
    public Label bigCounter;
    public Label movesTitle;
    public Label movesCounter;
    public Image multiplierBar;

    /**
     * Previous value given to setMultiplier; it starts at 0, so the first value above 1 always
     * takes the Actions.a branch.
     */
    private int multiplier;
    public Label multiplierLabel;
    public Image shadow;
    private RecentValuesAction scoreCounter;
    public ScoreLabel highscoreLabel;
    /** The band at the top that GameScreen sizes the HUD by and fills with renderer. */
    public Actor bar = new Actor();

    /**
     * Both drawables are NinePatch copies of the same region, tinted Color.c for the first style
     * slot and Color.e for the other two, and the listener is attached through button.a.
     */
    private static a createButton(TextureRegion region, ClickListener listener) {
        Color buttonColor = Color.c;
        Color hoverColor = Color.e;
        com.badlogic.gdx.graphics.g2d.NinePatch upSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(region);
        upSprite.a(buttonColor);
        NinePatchDrawable upDrawable = new NinePatchDrawable(upSprite);

        com.badlogic.gdx.graphics.g2d.NinePatch hoverSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(region);
        hoverSprite.a(hoverColor);
        NinePatchDrawable hoverDrawable = new NinePatchDrawable(hoverSprite);

        a.a_2 buttonStyle = new a.a_2(
                upDrawable,
                hoverDrawable,
                hoverDrawable
        );

        a button = new a(buttonStyle);
        button.a(listener);
        return button;
    }

    /**
     * Rebuilds the style from the current scoreMode icon and swaps it onto the existing hexButton,
     * so its listener and place on the stage stay; unlike createButton, the third style slot gets
     * the up drawable rather than the hover one.
     */
    public void refreshButton(){
        hexRegion = game.scoreMode.getIcon();
        Color buttonColor = Color.c;
        Color hoverColor = Color.e;
        com.badlogic.gdx.graphics.g2d.NinePatch upSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(hexRegion);
        upSprite.a(buttonColor);
        NinePatchDrawable upDrawable = new NinePatchDrawable(upSprite);

        com.badlogic.gdx.graphics.g2d.NinePatch hoverSprite = new com.badlogic.gdx.graphics.g2d.NinePatch(hexRegion);
        hoverSprite.a(hoverColor);
        NinePatchDrawable hoverDrawable = new NinePatchDrawable(hoverSprite);

        a.a_2 buttonStyle = new a.a_2(
                upDrawable,
                hoverDrawable,
                upDrawable
        );

        hexButton.a(buttonStyle);
    }

    public void setColorLevel(int level){
        Color color;
        // Levels 1 to 9 map to fixed colours; any other level, including 0, negatives and anything
        // above 9, gets the dark default.
        switch (level){
            case 1: color = Color.a("#00E068FF"); break;
            case 2: color = Color.a("#8BE05BFF"); break;
            case 3: color = Color.a("#FCD83DFF"); break;
            case 4: color = Color.a("#FCBB0CFF"); break;
            case 5: color = Color.a("#FFA919FF"); break;
            case 6: color = Color.a("#D77000FF"); break;
            case 7: color = Color.a("#F34D00FF"); break;
            case 8: color = Color.a("#FC0005FF"); break;
            case 9: color = Color.a("#7E0005FF"); break;
            default: color = Color.a("#121212FF"); break;
        }
        highlightColor = color;
    }

    public void logValue(Integer value){
        // A null value throws NullPointerException at toString.
        movesCounter.a(value.toString());
    }

    public void addScore(Long score) {
        // Feed the added points to the counter in at most ten steps
        Long steps = Math.min(Math.max(score / 10L, 1L), 10L);
        // Example: adding 35 gives steps = 3 and step = 11, so the loop records totals after +11,
        // +11, +11 and a final +2, ending exactly on the added amount.
        Long step = score / steps;
        Long current = 0L;

        // An added score of 0 skips the loop and records nothing, but the high-score label is
        // still refreshed.
        while(current != score){
            // Caps the last increment so the total never overshoots by the remainder left over
            // from score / steps.
            if(current + step > score){
                this.score += score - current;
                current = score;
            }
            else {
                current += step;
                this.score += step;
            }

            scoreCounter.record(this.score);
        }

        updateHighscore();
    }

    public void updateHighscore(){
        // Without a high-score store the label shows the running total; otherwise it shows the
        // larger of the stored best for the current score mode and the running total.
        Long highscore = game.highScores == null ? score : Math.max(game.highScores.getHighScore(game.scoreMode.getId()).longValue(), score.longValue());
        String highscoreText = highscore.toString();
        highscoreText = NumberFormatter.format(highscoreText);
        highscoreLabel.a("Highscore: " + highscoreText);
    }

    public void setMultiplier(Integer value){
        // Values of 1 or less set h(0) on both actors; above 1, coming from a previous value of 1
        // or less runs Actions.a(1, 1, null) on both, while moving between two values above 1 sets
        // h(1) directly.
        if (value > 1){
            if(multiplier <= 1){
                multiplierBar.a(Actions.a(1, 1, null));
                multiplierLabel.a(Actions.a(1, 1, null));
            }
            else{
                multiplierBar.h(1);
                multiplierLabel.h(1);
            }
        } else {
            multiplierBar.h(0);
            multiplierLabel.h(0);
        }

        multiplier = value;
        multiplierLabel.a("x " + value.toString());
    }

    @Override
    public void onSnapshot(){
        // Nothing changes until at least one earlier save exists.
        if(!game.saveManager.hasPrevious()){
            return;
        }
        // The button appears when unlimited undos were purchased or game.speed is above 0; with
        // neither, it keeps its current state.
        if(context.getSettings().unlimitedUndosPurchased || game.speed > 0){
            // Show undo button
            undoButton.a(true);
            undoButton.h(1);

            // With unlimited undos the countdown label is shown but emptied; otherwise it displays
            // game.speed.
            if(!context.getSettings().unlimitedUndosPurchased) {
                countdownLabel.a(game.speed + "");
            } else {
                countdownLabel.a("");
            }
            countdownLabel.a(true);
        }
    }

    @Override
    public void onRestore(){
        // Undoes what onSnapshot set: the undo button gets a(false) and h(0), and the countdown
        // label a(false).
        undoButton.a(false);
        undoButton.h(0);
        countdownLabel.a(false);
    }

    public GameHud(GameController game, final GameContext context){
        this.sprites = context.getSprites();
        this.game = game;
        this.context = context;
        score = 0L;

        viewport = new ScreenViewport();
        stage = new Stage(viewport);

        // background
        background = new Image();
        background.a(new TextureRegionDrawable(sprites.getMenuBackground()));
        background.h(0.9f);
        background.a(false);
        background.q = true;
        stage.a(background);

        // banner
        timerIcon = new Image();
        timerIcon.a(new TextureRegionDrawable(sprites.atlas.a("timer-01")));
        timerIcon.a(false);
        stage.a(timerIcon);

        Color fontColor = Color.f;
        // Font sizes are fractions of Gdx.graphics.a() or b(); if a() returned 1000, this asks for
        // 80 and gets the 80 font unscaled, while the 0.03 request below asks for 30 and gets the
        // 40 font scaled by 0.75.
        BitmapFont font = context.getFonts().getFont((int)(Gdx.graphics.a() * 0.08f), true);
        Label.LabelStyle fontStyle = new Label.LabelStyle(font, fontColor);
        timerLabel = new Label("0", fontStyle);
        timerLabel.b(Align.center);
        timerLabel.a(false);
        stage.a(timerLabel);

        fontColor = Color.c;
        font = context.getFonts().getFont((int)(Gdx.graphics.a() * 0.05f), true);
        fontStyle = new Label.LabelStyle(font, fontColor);
        adErrorLabel = new Label("The ad could not be loaded...", fontStyle);
        adErrorLabel.b(Align.center);
        adErrorLabel.a(false);
        stage.a(adErrorLabel);

        fontColor = Color.c;
        font = context.getFonts().getFont((int)(Gdx.graphics.a() * 0.03f), true);
        fontStyle = new Label.LabelStyle(font, fontColor);
        countdownLabel = new Label("3", fontStyle);
        countdownLabel.b(Align.center);
        countdownLabel.a(false);
        stage.a(countdownLabel);

        // scorebox
        renderer = new ShapeRenderer();
        // Same colour as setColorLevel(1), so the HUD starts at level 1 until setColorLevel is
        // called.
        highlightColor = Color.a("#00E068FF");

        hexRegion = game.scoreMode.getIcon();
        hexButton = createButton(hexRegion, new ClickListener(){
            @Override
            public void a(InputEvent event, float x, float y){
                game.inputHandler.toggle();
            }
        });
        stage.a(hexButton);

        // One listener serves both the undo button and the countdown label, so a click on either
        // opens the Undo dialog, and press, release and exit on either call undoButton.c with true
        // or false before deferring to ClickListener.
        ClickListener undoAction = new ClickListener(){
            @Override
            public void a(InputEvent event, float x, float y){
                // Clicks while game.inputLocked is set are ignored.
                if(!game.inputLocked){
                    game.screens.showDialogAndFocus(PopupTarget.Undo, false);
                }
            }
            @Override
            public void a(InputEvent event, float x, float y, int pointer, Actor toActor){
                undoButton.c(false);
                super.a(event, x, y, pointer, toActor);
            }
            @Override
            public boolean a(InputEvent event, float x, float y, int pointer, int button){
                undoButton.c(true);
                return super.a(event, x, y, pointer, button);
            }
            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button){
                undoButton.c(false);
                super.b(event, x, y, pointer, button);
            }
        };
        undoButton = createButton(sprites.atlas.a("undo-01"), undoAction);
        countdownLabel.a(undoAction);
        // Starts in the same state onRestore leaves, hidden until onSnapshot shows it.
        undoButton.h(0f);
        undoButton.a(false);
        stage.a(undoButton);

        fontColor = Color.c;
        font = context.getFonts().getFont((int)(Gdx.graphics.b() * 0.15f), true);
        fontStyle = new Label.LabelStyle(font, fontColor);
        bigCounter = new Label("0", fontStyle);
        bigCounter.b(Align.center);
        stage.a(bigCounter);

        fontColor = Color.c;
        font = context.getFonts().getFont((int)(Gdx.graphics.b() * 0.1f), true);
        fontStyle = new Label.LabelStyle(font, fontColor);
        movesTitle = new Label("#MOVES", fontStyle);
        movesTitle.b(Align.center);
        stage.a(movesTitle);

        fontColor = Color.c;
        font = context.getFonts().getFont((int)(Gdx.graphics.b() * 0.1f), true);
        fontStyle = new Label.LabelStyle(font, fontColor);
        movesCounter = new Label("0", fontStyle);
        movesCounter.b(Align.center);
        stage.a(movesCounter);

        scoreCounter = new RecentValuesAction();
        // Attaching scoreCounter here is what makes the totals recorded by addScore reach this
        // label.
        bigCounter.a(scoreCounter);

        multiplierBar = new Image(sprites.getMultiplierBar());
        // Starts at h(0), as does multiplierLabel below, matching what setMultiplier does for
        // values of 1 or less.
        multiplierBar.h(0);
        stage.a(multiplierBar);

        fontColor = Color.c;
        font = context.getFonts().getFont((int)(Gdx.graphics.b() * 0.1f), true);
        fontStyle = new Label.LabelStyle(font, fontColor);
        multiplierLabel = new Label("x1", fontStyle);
        multiplierLabel.b(Align.center);
        multiplierLabel.h(0);
        stage.a(multiplierLabel);

        shadow = new Image(sprites.atlas.a("shadow-01"));
        shadow.h(0.4f);
        stage.a(shadow);

        highscoreLabel = Actors.createBoard(context, false, Color.c);
        highscoreLabel.b(Align.center);
        highscoreLabel.scale = 1f;
        // Shows 0 until updateHighscore runs, which addScore calls after every addition.
        highscoreLabel.a("Highscore: " + 0);
        highscoreLabel.a(Color.c);
        stage.a(highscoreLabel);
    }
}
