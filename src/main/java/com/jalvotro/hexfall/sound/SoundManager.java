/*
 * Loads effect and soundtrack metadata from a JSON list, loads the clips it names, and plays
 * effects and mood-based music according to GameSettings, with which it registers as listener.
 * Music state is shared across currentTrackId, transition and completionListener. playTrack starts
 * a clip and attaches the listener, and the listener chains to a preferred or same-mood track when
 * a clip completes. playMood either starts a track directly or hands the switch to
 * MusicTransition. stopMusic resets all three, and loadSounds calls it before releasing clips.
 */
package com.jalvotro.hexfall.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.l;
import com.jalvotro.hexfall.action.SendMessageAction;
import com.jalvotro.hexfall.grid.StringMap;
import com.jalvotro.hexfall.settings.GameSettings;
import com.jalvotro.hexfall.settings.SettingsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SoundManager implements SettingsListener {	
	public GameSettings settings;
	HashMap<String, SoundEffect> effects;
	public HashMap<String, MusicTrack> tracks;
	HashMap<String, Sound> effectClips;
	public HashMap<String, Music> musicClips;
	
	public String currentTrackId;
	public MusicTrack.Mood currentMood;
	public MusicTransition transition;
	
	Random random;
	public MusicCompletionListener completionListener;
	
	String soundListPath;
	private String defaultSoundListPath = "sounds/sound.json";
	/** Without a sample rate the clips come from the folder of the launcher's fallback rate. */
	String soundFolder = "sounds/44kHz";
	
	public SoundManager(GameSettings settings, StringMap config) {
		
		this.settings = settings;
		effects = new HashMap<String, SoundEffect>();
		tracks = new HashMap<String, MusicTrack>();
		effectClips = new HashMap<String, Sound>();
		musicClips = new HashMap<String, Music>();
		
		currentTrackId = "";
		transition = null;
		
		random = new Random();
		completionListener = new MusicCompletionListener();
		completionListener.manager = this;
		
		soundListPath = defaultSoundListPath;
		
		currentMood = MusicTrack.Mood.Calm;
		
		settings.listener = this;
		
		// The folder keys apply only when soundSampleRate is present. With soundFolder as well,
		// both the clip folder and the list path come from it. Otherwise the folder becomes
		// sounds/ plus the rate, so 22kHz gives sounds/22kHz, and the default list path stays.
		if(config.containsKey("soundSampleRate")) {
			if(config.containsKey("soundFolder")) {
				soundFolder = config.get("soundFolder");
				soundListPath = soundFolder + "/sound.json";
			}
			else {
				soundFolder = "sounds/" + config.get("soundSampleRate");
			}
		}
		
		loadSounds();
		
	}
	
	private void loadSounds() {
		
		// Music is stopped first so that currentTrackId and any transition are cleared before the
		// clips they refer to are released and the maps emptied.
		stopMusic();
		
		effects.clear();
		tracks.clear();
		for(Sound clip : effectClips.values()) {
			clip.b();
		}
		effectClips.clear();
		for(Music clip : musicClips.values()) {
			clip.b();
		}
		musicClips.clear();
		
		JsonReader jf = new JsonReader();
		l jv; 
		
		jv = jf.a(Gdx.files.b(soundListPath));
		
		// create sound effect metadata
		l effectsNode;
		effectsNode = jv.a("sfx");
		// Entries without a filename are skipped; file names resolve under soundFolder.
		for( l entry = effectsNode.b_3; entry != null; entry = entry.c_3) {
			String effectId = entry.a;
			if(entry.b("filename")) {
				String effectFile = soundFolder + "/" + entry.c("filename");
				SoundEffect effect = new SoundEffect(effectId, effectFile);
				
				if(entry.b("description")) {
					effect.description = entry.c("description");
				}
				if(entry.b("volume")) {
					effect.volume = (float)entry.e("volume");
				}
				if(entry.b("random_pitch")) {
					effect.randomPitch = (float)entry.d("random_pitch");
				}
				
				effects.put(effectId, effect);
			}
		}
		
		// create music track metadata
		l trackNode;
		trackNode = jv.a("soundtracks");
		for( l entry = trackNode.b_3; entry != null; entry = entry.c_3) {
			String trackId = entry.a;
			if(entry.b("filename")) {
				String trackFile = soundFolder + "/" + entry.c("filename");
				MusicTrack track = new MusicTrack(trackId, trackFile);
				
				if(entry.b("mood")) {
					int moodIndex = entry.f("mood");
					// An out-of-range index keeps Undefined; without a preferred successor, such a
					// track ends the completion chain.
					if(moodIndex >= 0 && moodIndex < MusicTrack.Mood.values().length) {
						track.mood = MusicTrack.Mood.values()[moodIndex];
					}
				}
				if(entry.b("volume")) {
					track.volume = (float)entry.d("volume");
				}
				if(entry.b("fadein_duration")) {
					track.fadeInDuration = (float)entry.d("fadein_duration");
				}
				if(entry.b("fadeout_duration")) {
					track.fadeOutDuration = (float)entry.d("fadeout_duration");
				}
				if(entry.b("preferred_next")) {
					String preferredId = entry.c("preferred_next");
					if(preferredId != null) {
						track.preferredNext = preferredId;
					}
				}
				
				tracks.put(trackId, track);
			}
		}
		
		// load sound effects
		for(String effectId : effects.keySet()) {
			SoundEffect effect = effects.get(effectId);
			
			com.badlogic.gdx.c.a source = Gdx.files.b(effect.filename);
			// Only sources reporting d() are loaded. A GdxRuntimeException leaves the id out of
			// effectClips, so playEffect returns false for it while its metadata stays.
			if(source.d()) {
				try {
					Sound soundSource = Gdx.audio.a(source);
					effectClips.put(effectId, soundSource);
				}
				catch(GdxRuntimeException e) {
				}
			}
		}
		
		// load music tracks
		for(String trackId : tracks.keySet()) {
			MusicTrack track = tracks.get(trackId);
			
			com.badlogic.gdx.c.a source = Gdx.files.b(track.filename);
			// A failed music load likewise leaves the id out of musicClips, so playTrack ignores
			// it.
			if(source.d()) {
				try {
					Music musicSource = Gdx.audio.b(source);
					musicClips.put(trackId, musicSource);
				}
				catch(GdxRuntimeException e) {
				}
			}
		}
	}
	
	/**
	 * The old listener's manager is nulled so a completion from a clip still holding it returns
	 * early instead of chaining.
	 */
	private void resetCompletionListener() {
		completionListener.manager = null;
		completionListener = new MusicCompletionListener();
		completionListener.manager = this;
	}
	
	/**
	 * An empty currentTrackId skips the clip step, so this also runs with nothing playing.
	 */
	public final void stopMusic() {
		Gdx.app.log("SoundManager", "Stopping all music...");
		if(transition != null) {
			transition.finish();
			transition = null;
		}
		
		if(!currentTrackId.isEmpty()) {
			Music music = musicClips.get(currentTrackId);
			music.a(null);
			music.c();
		}
		
		currentTrackId = "";
		resetCompletionListener();
	}
	
	public final class MusicCompletionListener implements Music.OnCompletionListener {

		SoundManager manager;

		MusicCompletionListener() {
		}

		/**
		 * With sound off, nothing chains. Otherwise a loaded preferredNext wins. Failing that, a
		 * defined mood goes to pickTrack, which prefers another track of that mood but falls back
		 * to the same one, so a lone track of its mood repeats. If nothing is chosen,
		 * currentTrackId is cleared.
		 */
		@Override
		public final void a(Music music) {
			if(manager == null) return;

			assert(!manager.currentTrackId.isEmpty());
			assert(music == manager.musicClips.get(manager.currentTrackId));

			if(manager.settings.soundEnabled) {
				if(!manager.currentTrackId.isEmpty()) {
					MusicTrack track = manager.tracks.get(manager.currentTrackId);
					if(!track.preferredNext.isEmpty()) {
						String nextId = track.preferredNext;
						if(manager.musicClips.containsKey(nextId)) {
							manager.playTrack(nextId);
							return;
						}
					}
					if(track.mood == MusicTrack.Mood.Undefined) {
						return;
					}
					String nextId = manager.pickTrack(track.mood);
					if(!nextId.isEmpty()) {
						manager.playTrack(nextId);
						return;
					}
				}
			}
			manager.currentTrackId = "";
		}
	}

	@Override
	public final void onSoundToggled(boolean enabled) {
		if(!enabled) {
			stopMusic();
		}
		else {
			// Enabling resumes currentMood, but playMood checks both flags, so turning sound on
			// while music is off plays nothing.
			playMood(currentMood);
		}
	}

	@Override
	public final void onMusicToggled(boolean enabled) {
		if(!enabled) {
			stopMusic();
		}
		else {
			playMood(currentMood);
		}
	}

	/**
	 * currentTrackId is set before the clip calls, and attaching completionListener lets the track
	 * chain when it ends.
	 */
	public final void playTrack(String trackId) {
		if(!musicClips.containsKey(trackId)) {
			return;
		}
		Gdx.app.log("SoundManager", "Playing " + trackId);
		currentTrackId = trackId;
		Music music = musicClips.get(trackId);
		music.a(tracks.get(trackId).volume);
		music.e();
		music.a();
		music.a(completionListener);
	}
	
	public final boolean playMood(MusicTrack.Mood mood) {
		// Recorded before any check, so a mood requested while audio is off or during a transition
		// is the one the toggle callbacks resume later.
		currentMood = mood;
		Gdx.app.log("SoundManager", "Music requested with mood: " + mood);
		if(!settings.soundEnabled || !settings.musicEnabled) {
			return false;
		}
		
		if(!currentTrackId.isEmpty() && tracks.get(currentTrackId).mood == mood) {
			Gdx.app.log("SoundManager", "Music with mood: " + mood + " already playing, nothing to be done");
			return true;
		}
		
		if(transition != null) {
			Gdx.app.log("SoundManager", "A music transition is active, ignoring call");
			return false;
		}
		
		String nextTrackId = pickTrack(mood);
		if(nextTrackId.isEmpty()) {
			Gdx.app.log("SoundManager", "No music found for mood: " + mood);
			return false;
		}
		
		// With nothing playing, the track starts directly. Otherwise MusicTransition takes both
		// clips, and from here currentTrackId names the incoming track, so the same-mood check
		// above already sees the new mood.
		if(currentTrackId.isEmpty()) {
			playTrack(nextTrackId);
			return true;
		}
		
		Music finalMusic = musicClips.get(nextTrackId);
		MusicTrack finalTrack = tracks.get(nextTrackId);
		transition = new MusicTransition(tracks.get(currentTrackId), musicClips.get(currentTrackId), finalTrack, finalMusic, this);
		
		currentTrackId = nextTrackId;
		
		Gdx.app.log("SoundManager", "Playing " + nextTrackId);
		
		return true;
	}
	
	/**
	 * Picks at random among tracks of the mood other than the current one. If there are none, it
	 * returns the current id when its mood matches, else an empty string. For example, Calm tracks
	 * calm_1 and calm_2 with calm_1 playing always give calm_2. Candidates come from the tracks
	 * metadata, not from the loaded clips.
	 */
	final String pickTrack(MusicTrack.Mood mood) {
		String chosenTrackId = "";
		ArrayList<String> trackIds = new ArrayList<String>();
		for(String trackId : tracks.keySet()) {
			MusicTrack track = tracks.get(trackId);
			if(track.mood == mood && !track.id.equals(currentTrackId)) {
				trackIds.add(trackId);
			}
		}
		if(trackIds.isEmpty()) {
			if(!currentTrackId.isEmpty() && tracks.get(currentTrackId).mood == mood) {
				return currentTrackId;
			}
			return chosenTrackId;
		}
		int index = random.nextInt(trackIds.size());
		
		return trackIds.get(index);
	}
	
	/**
	 * Effect ids from the "sfx" list; playEffect returns false for any id missing there or without
	 * a loaded clip.
	 */
	public static String CLUSTER = "cluster";
	public static String DROP_DOWN = "drop_down";
	public static String FUSION_STAR = "fusion_star";
	public static String FUSION_DIAMOND = "fusion_diamond";
	public static String REGULAR_ROTATION = "regular_rotation";
	public static String STAR_ROTATION = "star_rotation";
	public static String DIAMOND_SWAP = "diamond_swap";
	public static String DIAMOND_SWAP_UNIT = "diamond_swap_unit";
	public static String BOMB_REMOVAL = "bomb_removal";
	public static String BOMB_COUNTDOWN = "bomb_countdown";
	public static String BOMB_EXPLODE = "bomb_explode";
	public static String UNDO = "undo";
	public static String COLOR_REMOVAL = "color_removal";
	public static String MENU_INTRO = "menu_intro";
	public static String MENU_OUTRO = "menu_outro";
	public static String MENU_BUTTON_CLICK = "menu_button_click";
	public static String DIALOG_BUTTON_CLICK = "dialog_button_click";
	public static String DIALOG_INTRO = "dialog_intro";
	public static String DIALOG_OUTRO = "dialog_outro";
	public static String DIALOG_SLIDE = "dialog_slide";
	public static String LEVEL_UP = "level_up";
	public static String SETTING_ENABLED = "setting_enabled";
	public static String SETTING_DISABLED = "setting_disabled";
	public static String STARTUP_SCREEN = "startup_screen";
	public static String SCORE_SCREEN = "score_screen";
	/**
	 * Soundtrack id started when the game is created; it must match a key in "soundtracks".
	 */
	public static String defaultMusic = "calm_1";
	
	/**
	 * Checks only soundEnabled. The offset is randomPitch times a float in [0, 1) minus half of
	 * randomPitch, so it is centred on zero. With randomPitch 0.2 it falls in [-0.1, 0.1), and it
	 * is passed on as 1 plus the offset, which lies in [0.9, 1.1).
	 */
	public final boolean playEffect(String effectId) {
		if(!settings.soundEnabled) {
			return false;
		}
		if(!effects.containsKey(effectId) || !effectClips.containsKey(effectId)) {
			return false;
		}
		
		SoundEffect effect = effects.get(effectId);
		Sound soundSource = effectClips.get(effectId);
		float randomPitch = effect.randomPitch * random.nextFloat() - effect.randomPitch / 2.f;
		long sound = soundSource.a();
		soundSource.b(sound, effect.volume);
		soundSource.a(sound, 1.f + randomPitch);
		
		return true;
	}
	
	/**
	 * Only builds the action around this manager and message; nothing plays here.
	 */
	public final SendMessageAction createMusicRequest(String message) {
		return new SendMessageAction(this, message);
	}
	
}
