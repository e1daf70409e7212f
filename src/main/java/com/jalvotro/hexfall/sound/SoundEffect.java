/*
 * Metadata for one sound effect from the "sfx" list. playEffect uses volume and randomPitch, where
 * 0 gives no pitch variation; id is read only by toString.
 */
package com.jalvotro.hexfall.sound;

public final class SoundEffect {
	private String id;
	String filename;
	String description;
	float volume;
	float randomPitch;
	
	public SoundEffect(String id, String filename) {
		this.id = id;
		this.description = "no description.";
		this.filename = filename;
		this.volume = 1.f;
		this.randomPitch = 0.f;
	}
	@Override
	public final String toString() {
		String s = "";
		s += "description: "+description+"\n";
		s += "id: "+id+"\n";
		s += "volume: "+volume+"\n";
		s += "random_pitch: "+randomPitch;
		return s;
	}
}
