/*
 * A HashMap from String keys to String values that adds nothing.
 */
package com.jalvotro.hexfall.grid;

import java.util.HashMap;

final public class StringMap extends HashMap<String, String> {
}
