/*
 * Serializable holder for one grid cell: column, row, two flags and a color.
 */
package com.jalvotro.hexfall.save;

import java.io.Serializable;

public class Cell implements Serializable {
    public int column;
    public int row;
    public boolean locked;
    public boolean flipped;
    public int color;
}
