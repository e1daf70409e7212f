/*
 * Holds the state of a switch between two music clips; SoundManager.playMood creates it when a
 * track is already playing. The constructor passes null where the outgoing clip's completion
 * listener goes, so its end does not chain. If the incoming fade-in is at least the outgoing
 * fade-out, the incoming clip's calls run now with the manager's listener. Otherwise remainingFade
 * holds the difference: a fade-out of 3 and a fade-in of 1 give 2.
 */
package com.jalvotro.hexfall.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public final class MusicTransition {
	
	public MusicTrack fromTrack;
	public MusicTrack toTrack;
	public Music fromMusic;
	public Music toMusic;
	
	public float elapsed;
	public float remainingFade;
	
	public boolean toStartedImmediately;
	public SoundManager manager;
	
	public MusicTransition(MusicTrack initialTrack, Music initialMusic, MusicTrack finalTrack, Music finalMusic, SoundManager manager) {
		this.manager = manager;
		this.fromTrack = initialTrack;
		this.toTrack = finalTrack;
		this.fromMusic = initialMusic;
		this.toMusic = finalMusic;
		this.toStartedImmediately = false;
		Gdx.app.log("MusicTransition", "Transitioning from " + initialTrack.id + " to " + finalTrack.id);
		
		initialMusic.a(null);
		
		if(finalTrack.fadeInDuration >= initialTrack.fadeOutDuration) {
			remainingFade = 0.f;
			toStartedImmediately = true;
			finalMusic.a();
			finalMusic.a(0.f);
			finalMusic.e();
			finalMusic.a(manager.completionListener);
		}
		else {
			remainingFade = initialTrack.fadeOutDuration - finalTrack.fadeInDuration;
		}
		elapsed = 0.f;
	}
	
	public final void finish() {
		fromMusic.c();
		toMusic.a(null);
		toMusic.c();
		manager.transition = null;
	}

}
