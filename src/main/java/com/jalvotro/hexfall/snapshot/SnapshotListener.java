package com.jalvotro.hexfall.snapshot;

/**
 * Interface for observing changes to snapshots
 */
public interface SnapshotListener
{
  /**
   * Fired after a snapshot or load, only when a previous snapshot exists.
   */
  public void onSnapshot();
  /**
   * Fired from deleteSave after both snapshots are cleared.
   */
  public void onRestore();
}
