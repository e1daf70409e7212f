/*
 * Empty marker interface; SaveGame keeps one as its transient listener.
 */
package com.jalvotro.hexfall.save;

public interface Persistable {
}
