/*
 * Holds one board gem's display data and a nested GemState record of its count, kind, lock flag
 * and color, and draws the gem. The int kind from TileKind drives refreshTextures: it picks the
 * textures and, for the three special kinds, a fixed color and a Cluster marker of matching
 * orientation that links back to the tile. setColor keeps jewel and state in step and picks the
 * colorblind glyph. The two-argument a draws in layers: the gem texture, sparkles for DIAMOND and
 * EMERALD, the glow, count label and glyph for PLAIN, then the highlight. The assets must be
 * non-null before construction, because the constructor fetches textures from them at once.
 */
package com.jalvotro.hexfall.gem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.s;
import com.jalvotro.hexfall.assets.Sprites;
import com.jalvotro.hexfall.grid.Board;
import com.jalvotro.hexfall.grid.Cluster;
import com.jalvotro.hexfall.grid.Node;
import com.jalvotro.hexfall.settings.GameSettings;

public final class GemTile extends b_2 implements s.a
{
	/**
	 * Created by each constructor, so it is never null; the a() override resets it in place
	 * instead of replacing it.
	 */
	public GemState   						state;
    public com.jalvotro.hexfall.grid.Gem    jewel; 
	public boolean							selected;
	public Node								position;
	public Cluster							marker;
	public boolean							needsRefresh;
	public boolean                          pulsing;
	public int						        kind;
    /**
     * Shown as text only while a PLAIN tile is pulsing. Both constructors and a() put it back to
     * 8.
     */
    public Integer							countLabel = 8;
	public boolean							highlighted;
	public boolean                          suppressLabel;

	public com.badlogic.gdx.graphics.g2d.b	font;

	private Sprites							assets;
	private l							gemTexture;
	private l							shadowTexture;
	private l							glyphRegion;
	private l							glowTexture;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect	sparkles;
	private GameSettings					settings;
	/**
	 * Overwritten on every draw: .55 with colorblind mode on, .5 otherwise.
	 */
	private float							widthFactor;
	private float							heightFactor;
	/**
	 * Ratio of the glyph region's E to its D, used to scale the glyph height from getHeight.
	 */
	private float							glyphAspect;
	private float							glowAspect;
	/**
	 * Nonzero (-.09) only for the fifth glyph, where it cancels the .09 downward shift of a
	 * selected glyph.
	 */
	private float							glyphOffset;
	private boolean							particlesDisabled;

	public boolean bonusActive;

	/**
	 * Non-static inner class, so each instance belongs to a GemTile.
	 */
	public final class GemState 
	{
		/**
		 * Runs reset first, then copies count, kind, locked and color. matched and dropRow are not
		 * copied, so a copy starts unmatched with dropRow 0.
		 */
		public GemState(GemState copy)
		{
			this();
			count = copy.count;
			kind = copy.kind;
			locked = copy.locked;
			color = copy.color;
		}
		public GemState()
		{
			reset();
		}
		/**
		 * Leaves color and dropRow unchanged.
		 */
		public void reset()
		{
			count = 0;
			kind = TileKind.PLAIN;
			locked = false;
			matched = false;
		}
		protected int count; 
		protected int kind; 	
		protected boolean locked;
		protected boolean matched;
		protected com.jalvotro.hexfall.grid.Gem color;
		/** The line index the tile held before the last collapse; the drop starts there. */
		protected int dropRow;

		/**
		 * Only STAR, DIAMOND and EMERALD replace the color, each with a fresh Gem of that kind.
		 * PLAIN and unknown values keep the previous color.
		 */
		public void setKind (int value) 
		{ 
			kind = value;
			if(value == TileKind.STAR)
			   color = new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Star); 
			else if(value == TileKind.DIAMOND)
			   color = new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Diamond); 
			else if(value == TileKind.EMERALD)
				color = new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Emerald); 
		}

		/**
		 * Sets the kind before the color because GemTile.setKind refreshes textures, which for
		 * special kinds assigns a default color. The following setColor then restores this state's
		 * own color.
		 */
		public void applyTo (GemTile gem) 
		{ 
			gem.setKind(kind);
			gem.setColor(color);
		}

		public void setColor (com.jalvotro.hexfall.grid.Gem color) { this.color = color; }
		public void setCount (int count) { this.count = count; }
		public void setLocked (boolean locked) { this.locked = locked; }
		public com.jalvotro.hexfall.grid.Gem getColor () { return color; }
		public int getKind () { return kind; }
		public int getCount () { return count; }
		/**
		 * Stores the argument in dropRow, which getDropRow returns.
		 */
		public void setColumn (int column) { dropRow = column; }
		public int getDropRow () { return dropRow; }
		public boolean isLocked () { return locked; }
		public boolean isMatched () { return matched; }
		public void markMatched () { matched = true; }
	}

	// Tile kinds, kept as plain int constants
	public static final class TileKind 
	{
		public static final int PLAIN    = 1;
	    public static final int STAR     = 2;
	    public static final int DIAMOND  = 3;
	    public static final int EMERALD  = 4;
	    private static final int[] VALUES = { PLAIN, STAR, DIAMOND, EMERALD };
	    
	    /**
	     * Returns a copy, so callers can't change the shared array.
	     */
	    public static int[] values()
	    {
	        return VALUES.clone();
	    }
	}

	/**
	 * Builds a fresh tile through the main constructor, with its own sparkles effect, then copies
	 * the display fields. It does not copy position or marker, and copies kind without calling
	 * refreshTextures. The state is deep-copied, so the two tiles don't share it.
	 */
	public GemTile(GemTile other)
	{
		this(other.assets, other.settings);
		kind = other.kind;
		jewel = other.jewel;
		a(other.o);
		setSelected(other.selected);
		setPulsing(other.pulsing);
		suppressLabel = other.suppressLabel;
		gemTexture = other.gemTexture;
		// assets was already set by the delegated constructor, so this reads the copied tile's
		// assets.
		shadowTexture = assets.getDiamondSelector();
		glyphRegion = other.glyphRegion;
		state = new GemState(other.state);
		d(other.j_2, other.k);
		bonusActive = other.bonusActive;
		countLabel = other.countLabel.intValue();
	}
	
	/**
	 * Fields are cleared first, then settings and assets are stored. Only after that are the
	 * selector texture fetched, the sparkles loaded from the sprites directory and refreshTextures
	 * run for the default PLAIN kind.
	 */
	public GemTile(Sprites assets, GameSettings gameSettings)
	{
		gemTexture = null;
		shadowTexture = null;
		glyphRegion = null;
		glowTexture = null;
		widthFactor = .5f;
		heightFactor = .25f;
		highlighted = false;
		sparkles = null;
		this.assets = null;
		this.font = null;
		suppressLabel = false;
		glyphAspect = 1f;
		glowAspect = 1f;
		glyphOffset = 0f;
		particlesDisabled = false;
		bonusActive = false;
		
		settings = gameSettings;
		this.assets = assets;
		
		a(com.badlogic.gdx.graphics.b.b);
        jewel = new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Blue);
		position = null;
		marker = null;
		selected = false;
		needsRefresh = true;
		pulsing = false;
		suppressLabel = false;
		shadowTexture = this.assets.getDiamondSelector();
		kind = TileKind.PLAIN;
		countLabel = 8;
		state = new GemState();
		
		sparkles = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
		sparkles.a(Gdx.files.b("particles/sparkles.party"), Gdx.files.b("sprites"));
		
		refreshTextures();
    }
	
	/**
	 * Copies the node's edges and coordinates into the marker, and does nothing while either one
	 * is null.
	 */
	private void syncMarker()
	{
		if (marker == null || position == null) {
			return;
		}
		marker.setEdges(position.getEdges());
		marker.setX(position.getX());
		marker.setY(position.getY());
	}
	
	/**
	 * With h_3 = 100 this gives 50, or 55 in colorblind mode; getHeight gives 25.
	 */
	private float getWidth()
	{
		return h_3 * widthFactor;
	}
	
	private float getGlowWidth()
	{
		return glowAspect * getWidth();
	}
	
	private float getHeight()
	{
		return h_3 * heightFactor;
	}
	
	private float getGlyphHeight()
	{
		return glyphAspect * getHeight();
	}
	
	/**
	 * Centers a box getHeight wide on the tile's horizontal middle: with f_2 = 0 and h_3 = 100,
	 * this gives 50 - 12.5 = 37.5.
	 */
	private float getGlyphX()
	{
		return f_2 + h_3 * .5f - getHeight() * .5f;
	}
	
	private float getGlyphY()
	{
		return g_3 + i_2 * .5f - getGlyphHeight() * .5f;
	}
    
	private float getIconWidth()
	{
	    return h_3 * 1.0f * .5f;
	}
	
	/**
	 * With h_3 = 100 the icon is 50 by 41.75, and getIconX is f_2 + 25.
	 */
	private float getIconHeight()
	{
	    return h_3 * .835f * .5f;
	}
	
	private float getIconX()
	{
	    return f_2 + h_3 / 2f - getIconWidth() / 2f;
	}
	private float getIconY()
	{
	    return g_3 + i_2 / 2f - getIconHeight() / 2f;
	}

	/**
	 * Puts the same defaults back as the main constructor, and also clears bonusActive and passes
	 * 0 to f. It keeps the existing sparkles and GemState objects, then runs refreshTextures
	 * followed by c().
	 */
	@Override
	public void a()
	{
		a(com.badlogic.gdx.graphics.b.b);
        jewel = new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Blue);
		position = null;
		marker = null;
		selected = false;
		needsRefresh = true;
		pulsing = false;
		suppressLabel = false;
		kind = TileKind.PLAIN;
		bonusActive = false;
		countLabel = 8;
		f(0f);
		shadowTexture = this.assets.getDiamondSelector();
		state.reset();
		
		refreshTextures();
		c();
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha)
	{
		com.badlogic.gdx.graphics.b spriteTint;

		widthFactor = settings.colorblindEnabled ? .55f : .5f;
		spriteTint = o;
		batch.a(spriteTint.I, spriteTint.J, spriteTint.K,
				o.L * parentAlpha);
		// EMERALD uses a 120 cycle, so its rotation runs twice as long before wrapping.
		float period = 60.0f;
		if (kind == TileKind.EMERALD )
		   period = 120.0f;

		// n is rounded, then wrapped into the period: for n = 200 this gives 20, or 80 for
		// EMERALD. The gem texture and the highlight both use this value.
		float rotation = Math.round(n);
		rotation = rotation % period;

		if (!pulsing)
			batch.a(gemTexture, f_2, g_3, j_2, k, h_3,
				  i_2, l, m, rotation); 
		// The sparkles are centered on the tile middle before each draw, and setParticlesDisabled
		// skips them entirely.
		if (kind == TileKind.DIAMOND || kind == TileKind.EMERALD )
		if (!particlesDisabled) {
			sparkles.a.c().a(f_2 + h_3 / 2, g_3 + i_2 / 2);

			sparkles.a(batch,Gdx.graphics.e());
			if (sparkles.c())
			{
				sparkles.a();
			}
		}

		if (kind == TileKind.PLAIN)
		{
			if (selected) 
			{
				// In colorblind mode the glow is drawn at 70% of the tint, and the full tint is
				// restored right after it.
				if (settings.colorblindEnabled) 
					batch.a(spriteTint.I * .7f, spriteTint.J * .7f,
						  spriteTint.K * .7f, o.L * parentAlpha);

				batch.a(glowTexture,
					  f_2 + h_3 / 2 - getWidth() / 2,
					  g_3 + i_2 / 2 - getGlowWidth() / 2,
					  getWidth() / 2, getGlowWidth()  / 2,
					  getWidth(), getGlowWidth(),
					  l, m, n);

				batch.a(spriteTint.I, spriteTint.J, spriteTint.K,
					  o.L * parentAlpha);
			}
			if (pulsing)
			{
				// Keeps the bomb texture's D to E ratio at full height: with i_2 = 80 and a ratio
				// of .5 it is 40 wide, centered horizontally.
				float scale = (float)gemTexture.D / gemTexture.E;
				float size = i_2 * scale;
				batch.a(gemTexture, f_2 + h_3 / 2 - size / 2, g_3, j_2, k,
						size, i_2, l, m, n);
				
				if (!suppressLabel && font != null) {
					com.badlogic.gdx.graphics.b labelColor = com.badlogic.gdx.graphics.b.c;
					float labelX;
					float labelY;
				    // Both branches use the same color and differ only in the label position: 15%
				    // and 95% of the icon box normally, 2% and 85% in colorblind mode.
				    if (!settings.colorblindEnabled) {
				    	font.a(labelColor.I, labelColor.J, labelColor.K,
						        o.L * parentAlpha);
				    	labelX = getIconX() + getIconWidth() * .15f;
				    	labelY = getIconY() + getIconHeight() * .95f;
				    }
				    else {
				    	font.a(labelColor.I, labelColor.J, labelColor.K,
						        o.L * parentAlpha);
				    	labelX = getIconX() + getIconWidth() * .02f;
				    	labelY = getIconY() + getIconHeight() * .85f;
				    }

				    // Lays out the count text in the font's cache and draws it
				    CharSequence text = countLabel.toString();
				    font.c.a();
				    com.badlogic.gdx.graphics.g2d.BitmapFontCache cache = font.c;
				    int length = text.length();
				    com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.b(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
				    cache.e.a(layout);
				    layout.a(cache.b_3, text, 0, length, cache.h, 0.0f, 8, false, null);
				    cache.a(layout, labelX, labelY);
				    font.c.a(batch);
				}
			}

			if (settings.colorblindEnabled && glyphRegion != null)
			{
			    com.badlogic.gdx.graphics.b c = com.badlogic.gdx.graphics.b.c;
				batch.a(c.I, c.J, c.K, o.L * parentAlpha);
				
				// A pulsing tile gets a glyph at 75% size, shifted up and right by .82 of the
				// glyph height.
				if (pulsing == true) 
				{ 
					batch.a(glyphRegion, 
					          getGlyphX() + getGlyphHeight() * .82f, 
							  getGlyphY() + getGlyphHeight() * .82f, 
							  getHeight() * .3525f, getGlyphHeight() * .3525f, 
							  getHeight() * .75f, getGlyphHeight()  * .75f,
							  l, m, n);
				}
				else
				{
					float glyphYOffset = 0;
					// The glyph moves down by the glyph height times (glyphOffset + .09): with a
					// height of 25 this is -2.25, and 0 for the fifth glyph.
					if (selected) 
						glyphYOffset = -getGlyphHeight() * (glyphOffset + .09f);

					batch.a(glyphRegion, getGlyphX(), getGlyphY() + glyphYOffset,
							  getHeight() / 2, getGlyphHeight() / 2,
							  getHeight(), getGlyphHeight() , l, m, n);
				}
			}
		}

		// Drawn last so it lies over the other layers. It uses the constant color's own alpha
		// times parentAlpha, and the same rotation as the gem.
		if (highlighted) {
		    com.badlogic.gdx.graphics.b c = com.badlogic.gdx.graphics.b.c;
			batch.a(c.I, c.J, c.K, c.L * parentAlpha);
			batch.a(shadowTexture, f_2, g_3, j_2, k, h_3,
				  i_2, l, m, rotation); 
		}
	}
		public void setPosition(Node node)
		{
			position = node;
			syncMarker();
		}
		public void setColor(com.jalvotro.hexfall.grid.Gem color)
		{
            jewel = color;
			state.setColor(color);
			a(color.tint);

			// Only ordinals 0 to 5 have a glyph: ordinal 0 loads "glyph-1-01" and ordinal 4 loads
			// "glyph-5-01" with the -.09 offset. Any higher ordinal clears the glyph, so none is
			// drawn.
			if (color.kind.ordinal() <= 5) {
			   glyphRegion = assets.atlas.a("glyph-" + (color.kind.ordinal() + 1) + "-01");
			   glyphOffset = (color.kind.ordinal() + 1 == 5) ? -.09f : 0f;
			   glyphAspect = glyphRegion.E / (float)glyphRegion.D;
			} else {
			   glyphRegion = null;
			}
		}
		/**
		 * Sets the cluster's back-link before syncing, so the cluster must be non-null.
		 */
		public void setMarker(Cluster cluster) 
		{
			marker = cluster;
			marker.tile2 = this;
			syncMarker();
		}
		/**
		 * Any non-PLAIN kind clears pulsing before textures are refreshed, so the gem texture is
		 * never the bomb.
		 */
		public void setKind(int value) { 
			if (value != TileKind.PLAIN) {
				pulsing = false;
			}
			kind = value;
			state.setKind(value);
			refreshTextures();
		}

		public void setMultiplier(int value) { countLabel = value; }
		public void setParticlesDisabled(boolean value) { 
			particlesDisabled = value;
		}
	
		/**
		 * Swaps in the glow texture without recomputing glowAspect; only refreshTextures updates
		 * that, for a selected PLAIN tile that is not pulsing.
		 */
		public void setSelected(boolean value) 
		{
			selected = value;
			needsRefresh = true;
			glowTexture = assets.getBonusStar();
		}
		/**
		 * Turning pulsing off keeps the bomb texture until refreshTextures runs again.
		 */
		public void setPulsing(boolean value) 
		{
			pulsing = value;
			if (pulsing) {
				gemTexture = assets.getBomb();
			}
		}
        /**
         * Only an EMERALD can hold it: true on a DIAMOND stores false. The f value that depends on
         * it changes only at the next refreshTextures.
         */
        public void setBonusActive(boolean value)
		{
			bonusActive = value && (kind == TileKind.EMERALD);
		}

	/**
	 * Sizes the tile to one hex cell, then offsets it by half a cell so the node lies at its
	 * center: a node at (100, 200) with a 64 by 56 cell gives (68, 172).
	 */
	public void alignToPosition()
	{
		c(Board.hexWidth, Board.rowHeight);
		if(position==null) return;
		if(position!=null) a(position.getX()- Board.hexWidth /2, position.getY()- Board.rowHeight /2);

	}
	
	/**
	 * In the non-PLAIN branch, the kind must be STAR, DIAMOND or EMERALD, because only those set
	 * marker before it is dereferenced.
	 */
	public void refreshTextures()
	{
		state.setKind(kind);
		if (kind == TileKind.PLAIN)
		{
			if (pulsing) {
				gemTexture = assets.getBomb();
			} else {
				gemTexture = assets.getTile();
				if (selected) {
					glowTexture = assets.getBonusStar();
					glowAspect = glowTexture.E / (float)glowTexture.D;
				}
			}
		}
		else
		{
			if (kind == TileKind.STAR)
			{
				gemTexture = assets.getStar();
				setColor(new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Star));
				// A marker is kept only if its orientation already matches; otherwise a new one is
				// made at f_2 and g_3, which syncMarker then moves to position when set.
				if (marker == null || marker.orientation != Cluster.Orientation.THREE) 
				    marker = new Cluster(f_2, g_3, Cluster.Orientation.THREE);
			}
			else if (kind == TileKind.DIAMOND)
			{
				gemTexture = assets.getDiamond();
				setColor(new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Diamond));
				if (marker == null || marker.orientation != Cluster.Orientation.FOUR) 
				    marker = new Cluster(f_2, g_3, Cluster.Orientation.FOUR);
				sparkles.a.c().f_2.a = new float[] { 11f / 255f, 154f / 255f, 231f / 255f };
			}
			else if (kind == TileKind.EMERALD)
			{
				gemTexture = assets.getEmerald();
				setColor(new com.jalvotro.hexfall.grid.Gem(com.jalvotro.hexfall.grid.Gem.GemKind.Emerald));
				if (marker == null || marker.orientation != Cluster.Orientation.FIVE) 
				    marker = new Cluster(f_2, g_3, Cluster.Orientation.FIVE);     
				sparkles.a.c().f_2.a = new float[] { 0.55f, 0.83f, 0.37f };
				// Passes 0 to f while the bonus is active and 60 otherwise.
				f(bonusActive? 0f : 60f);
			}
			// Special kinds can't stay selected or pulsing, so both flags are cleared after the
			// marker is linked and synced.
			marker.tile2 = this;
			syncMarker();
			selected = false;
			pulsing = false;
		}
	}
	
	/**
	 * Builds a new object on every call from f_2, g_3, h_3 and i_2.
	 */
	public com.badlogic.gdx.math.h getBounds()
	{
		return new com.badlogic.gdx.math.h(f_2, g_3, h_3, i_2);
	}  
}
