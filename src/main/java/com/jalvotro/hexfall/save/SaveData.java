/*
 * Serializable game state: cells keyed by i, plus play time, undo count, level, grid size, best
 * combo and score. The constructor starts with an empty map, level 1 and zero everywhere else.
 */
package com.jalvotro.hexfall.save;

import com.badlogic.gdx.math.i;

import java.io.Serializable;
import java.util.HashMap;

public class SaveData implements Serializable {

	public HashMap<i, Cell> cells;
	public Long playTime;
	public Integer undoCount;
	public Integer level;
	public int gridWidth;
	public int gridHeight;
	public int maxCombo;
	public int score;

	public SaveData() {
		this.cells = new HashMap<>();
		this.playTime = (long) 0;
		this.undoCount = 0;
		this.level = 1;
		this.gridWidth = 0;
		this.gridHeight = 0;
		this.maxCombo = 0;
		this.score = 0;
	}

}
