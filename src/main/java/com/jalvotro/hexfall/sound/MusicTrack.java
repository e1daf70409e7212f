/*
 * Metadata for one soundtrack, built by SoundManager.loadSounds from the "soundtracks" list.
 * SoundManager picks tracks by mood and plays preferredNext when a track completes.
 * MusicTransition compares the fade durations to decide whether the next clip starts at once.
 */
package com.jalvotro.hexfall.sound;

public final class MusicTrack {
	public enum Mood {
		Undefined,
		Calm,
		Agitated,
		Threatening,
	};
	String id;
    public Mood mood;
	String filename;
    public float volume;
    public float fadeInDuration;
    public float fadeOutDuration;
	String preferredNext;
	
	public MusicTrack(String id, String filename) {
		this.id = id;
		this.mood =  Mood.Undefined;
		this.filename = filename;
		this.volume = 1.f;
		this.fadeInDuration = 0.f;
		this.fadeOutDuration = 0.f;
		this.preferredNext = "";
	}
	@Override
	public final String toString() {
		String s = "";
		s += "mood: "+mood+"\n";
		s += "id: "+id+"\n";
		s += "volume: "+volume+"\n";
		s += "fadein_duration: "+fadeInDuration+"\n";
		s += "fadeout_duration: "+fadeOutDuration+"\n";
		s += "preferred_next: "+preferredNext;
		return s;
	}
}
