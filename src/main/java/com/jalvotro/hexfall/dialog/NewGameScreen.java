/*
 * Asks the player to confirm a new game and to choose between an Emerald and a Diamond tile,
 * answered with Yes or No. buildUi creates both GemTile options over two backgrounds cut from the
 * same selector region. Each option gets a click listener that calls setEmeraldSelected and plays
 * the menu click sound. buildUi also adds the mode labels, a "Game variant" label and a
 * PromoPanel. setEmeraldSelected keeps the two tiles in opposite states, and onShow preselects the
 * one matching the current gameScreen.scoreMode. d recomputes every element's values from the
 * dialog's h_3 and from the tiles' own values.
 */
package com.jalvotro.hexfall.dialog;

import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalvotro.hexfall.game.GameContext;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.gem.GemTile;
import com.jalvotro.hexfall.gem.PromoPanel;
import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public final class NewGameScreen extends PopupDialog
{
	private GameContext game;
	/**
	 * Multiplies Board.hexWidth and Board.rowHeight for both tiles, and the backgrounds apply a
	 * further factor of 1.2. For example, a hexWidth of 100 gives the tiles 130 and the
	 * backgrounds 156.
	 */
	private static float scale = 1.3f;
	private GemTile diamondOption;
	private GemTile emeraldOption;
	private d emeraldBackground;
	private d diamondBackground;
	
	private Label diamondLabel;
	private Label emeraldLabel;
	
	private Label variantLabel;
	private PromoPanel variantPanel;
	/**
	 * Starts true, which matches the 1.2 timeScale set in the constructor, the same value
	 * setVariant(true) uses.
	 */
	private boolean variantOn = true;
	
	/**
	 * Holds the last value passed to setEmeraldSelected; onShow and the two tile listeners are its
	 * callers here.
	 */
	boolean emeraldSelected;
	
	
	public NewGameScreen(GameContext g)
	{
		super(PopupTarget.NewGame);
		this.timeScale = 1.2f;
		
		game = g;
	}
		
	@Override
	public final void d(final float delta)
	{
		super.d(delta);
		
		//Emerald Option
		emeraldOption.b(h_3*0.30f-(emeraldOption.h_3*0.5f));
		emeraldOption.c(h_3*0.5f);
		
		// The value is the tile's f_2 plus half the tile's h_3 minus half the background's h_3.
		// With f_2 110, tile h_3 80 and background h_3 96, that is 110 + 40 - 48 = 102.
		emeraldBackground.b(emeraldOption.f_2+(emeraldOption.h_3/2.0f)-(emeraldBackground.h_3*0.5f));
		emeraldBackground.c(emeraldOption.g_3+(emeraldOption.i_2/2.0f)-(emeraldBackground.i_2*0.5f));		
		
		//Diamond Option
		diamondOption.b(h_3*0.70f-(diamondOption.h_3*0.5f));
		diamondOption.c(emeraldOption.g_3);
		
		diamondBackground.b(diamondOption.f_2+(diamondOption.h_3/2.0f)-(diamondBackground.h_3*0.5f));
		diamondBackground.c(diamondOption.g_3+(diamondOption.i_2/2.0f)-(diamondBackground.i_2*0.5f));
		
		
		diamondLabel.b(diamondOption.f_2);
		// Each label takes its tile's f_2, and its second value is the tile's g_3 minus the
		// label's own i_2 minus 20. For example, g_3 250 and i_2 30 give 200.
		diamondLabel.c(diamondOption.g_3-diamondLabel.i_2-20);
		
		emeraldLabel.b(emeraldOption.f_2);
		emeraldLabel.c(emeraldOption.g_3-emeraldLabel.i_2-20);
		
		variantLabel.d(h_3);
		// Uses diamondOption.e() plus 35, so it must follow the diamond tile's lines above.
		variantLabel.c(diamondOption.e()+35.0f);

		variantPanel.d(h_3);
		variantPanel.e(h_3*0.13f);
		variantPanel.b(0.0f);
		// Set 120 below diamondLabel.g_3, so this must come after the label lines; updateButtons
		// then runs on every call to d, using the new values.
		variantPanel.c(diamondLabel.g_3-120);
		variantPanel.updateButtons();

	}
	
	/**
	 * Switches timeScale between 1.2 and 0.9 together with the messageLabel flag.
	 */
	public final void setVariant(boolean on)
	{
		variantOn = on;
		if(variantOn)
		{
			this.timeScale = 1.2f;
			messageLabel.a(true);
		}
		else
		{
			this.timeScale = 0.9f;
			messageLabel.a(false);
		}
	}
	
	public final void setEmeraldSelected(boolean selected)
	{		
		emeraldSelected = selected;
		
		// setParticlesDisabled gets true for the chosen tile and false for the other one.
		emeraldOption.setParticlesDisabled(selected);
		diamondOption.setParticlesDisabled(!selected);
		
		if(selected)
		{
			emeraldOption.a(Color.c);
			diamondOption.a(Color.f);
			emeraldBackground.a(true);
			diamondBackground.a(false);
		}
		else
		{
			diamondOption.a(Color.c);
			emeraldOption.a(Color.f);
			diamondBackground.a(true);
			emeraldBackground.a(false);
		}
	}
	
	@Override
        public final void onShow()
        {
            super.onShow(); 
            
            // Emerald is preselected only when the current mode id is EMERALD, and any other mode
            // selects Diamond. This runs after super.onShow and replaces the default chosen in
            // buildUi.
            setEmeraldSelected(gameScreen.scoreMode.getId() == GameMode.ModeKind.EMERALD);
	}
        
        @Override
	public final void onHide()
	{            
            super.onHide();
	}
	
	@Override
	public final void buildUi()
	{
		super.buildUi();
		
		List<ButtonAction> buttonList = new ArrayList<ButtonAction>();
		buttonList.add(ButtonAction.Yes);
                buttonList.add(ButtonAction.No);
                setButtons(buttonList);
                
                bringButtonsToFront();
		
		titleLabel.a("New Game");
		messageLabel.a("You will lose your current progress, are you sure?");
				
		
		// A single selector region backs both background actors, each wrapped in its own
		// TextureRegionDrawable.
		l pr = game.getSprites().getDiamondSelector();
		
		diamondBackground = new d(new TextureRegionDrawable(pr));
		b(diamondBackground);

		//Diamond Option
		diamondOption = new GemTile(game.getSprites(), game.getSettings());
		diamondOption.a(true);
		diamondOption.a(Integer.MAX_VALUE);
		diamondOption.c(Board.hexWidth*scale, Board.rowHeight*scale);
		diamondOption.setKind(GemTile.TileKind.DIAMOND);
		b(diamondOption);
		
		diamondBackground.c(Board.hexWidth*scale*1.2f, Board.rowHeight*scale*1.2f);
		diamondBackground.a(Color.c);
		
		
		emeraldBackground = new d(new TextureRegionDrawable(pr));
		b(emeraldBackground);

		//Emerald Option
		emeraldOption = new GemTile(game.getSprites(), game.getSettings());
		emeraldOption.a(true);
		emeraldOption.a(Integer.MAX_VALUE);
		emeraldOption.c(Board.hexWidth*scale, Board.rowHeight*scale);
		emeraldOption.setKind(GemTile.TileKind.EMERALD);
		// Only the emerald tile gets setBonusActive(true), and refreshTextures follows that call.
		emeraldOption.setBonusActive(true);
		emeraldOption.refreshTextures();
		b(emeraldOption);
		
		emeraldBackground.c(Board.hexWidth*scale*1.2f, Board.rowHeight*scale*1.2f);
		emeraldBackground.a(Color.c);

		// Sets the default choice. It must come after all four tile and background fields are
		// assigned, since setEmeraldSelected dereferences each of them.
		setEmeraldSelected(true);
		
		// Captured because, inside the anonymous listeners, this refers to the listener and not to
		// the dialog.
		final NewGameScreen screen =  this;
		
		// Both listeners call super.a first, then update the selection and play MENU_BUTTON_CLICK.
		diamondOption.a(new c()
		{
			@Override
			public final void a(final f event, final float x,final float y)
			{
				super.a(event, x, y);
				screen.setEmeraldSelected(false);
				game.getSoundManager().playEffect(SoundManager.MENU_BUTTON_CLICK);
			}
		});
		
		emeraldOption.a(new c()
		{
			@Override
			public final void a(final f event, final float x,final float y)
			{
				super.a(event, x, y);
				screen.setEmeraldSelected(true);
				game.getSoundManager().playEffect(SoundManager.MENU_BUTTON_CLICK);
			}
		});
		
		// labelStyle is shared by the two mode labels, while the variant label gets its own style
		// built from a size-35 font and Color.e.
		BitmapFont labelFont = game.getFonts().getFont(25, false);
		Label.LabelStyle labelStyle = new Label.LabelStyle(labelFont, Color.f);
		
		diamondLabel = new Label("Diamond", labelStyle);
		diamondLabel.b(1);
		diamondLabel.d(diamondOption.h_3);
		b(diamondLabel);
		
		
		emeraldLabel = new Label("Emerald", labelStyle);
		emeraldLabel.b(1);
		emeraldLabel.d(emeraldOption.h_3);
		b(emeraldLabel);
		
		BitmapFont variantFont = game.getFonts().getFont(35, true);
		Label.LabelStyle variantStyle = new Label.LabelStyle(variantFont, Color.e);
		variantLabel = new Label("Game variant", variantStyle);
		variantLabel.b(1);
		variantLabel.b(0.0f);
		b(variantLabel);
		
		
		// All of the panel's values are set in d, which also calls updateButtons.
		variantPanel = new PromoPanel(game.getSettings(), game.getSprites());
		b(variantPanel);		
	}
}
