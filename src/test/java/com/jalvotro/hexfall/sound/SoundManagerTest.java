/*
 * Steps the sound manager frame by frame to check the cross-fade between mood tracks and the
 * hand-over when a track ends. The playing and volume fields of the music objects show the effect
 * of each step.
 */
package com.jalvotro.hexfall.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidMusic;
import com.jalvotro.hexfall.GameHarness;

import org.junit.Test;

public class SoundManagerTest extends GameHarness {

	@Test
	public void aMoodChangeCrossFadesFrameByFrameAndAnEndedTrackHandsOnToItsSuccessor() {
		SoundManager sound = game.getSoundManager();
		assertEquals("calm_1", sound.currentTrackId);
		AndroidMusic calm = (AndroidMusic) sound.musicClips.get("calm_1");
		AndroidMusic agitated = (AndroidMusic) sound.musicClips.get("agitated");

		assertTrue(sound.playMood(MusicTrack.Mood.Agitated));
		assertNotNull(sound.transition);
		assertEquals("agitated", sound.currentTrackId);
		// the fade-in is as long as the fade-out, so the new track starts at once, silent
		assertTrue(agitated.playing);
		assertEquals(0f, agitated.volume, 0f);
		// While a transition runs, a second mood request is refused, so fades cannot stack.
		assertFalse(sound.playMood(MusicTrack.Mood.Calm));

		frames(30);
		assertTrue(calm.playing);
		assertTrue(calm.volume > 0.1f && calm.volume < 0.5f);
		assertTrue(agitated.volume > 0.1f && agitated.volume < 0.5f);
		// Thirty frames in, both tracks sit between 0.1 and 0.5 and their sum stays near 0.6, the
		// level the new track holds once the fade ends.
		assertEquals(0.6f, calm.volume + agitated.volume, 0.05f);

		frames(40);
		assertNull(sound.transition);
		assertFalse(calm.playing);
		assertEquals(0.6f, agitated.volume, 0.02f);

		// the two-second clip ends and hands on to its preferred successor
		frames(50);
		assertTrue(agitated.playing);
		frames(20);
		assertFalse(agitated.playing);
		assertEquals("calm_1", sound.currentTrackId);
		assertTrue(calm.playing);
	}
}
