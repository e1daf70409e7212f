// Stand-in for libGDX's Android Audio: hands out state-keeping Sound and Music objects for existing files and moves the music on each frame; decodes and plays nothing.
package com.badlogic.gdx.backends.android;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayList;
import java.util.List;

final class AndroidAudio implements Audio {
  private final List<AndroidMusic> musics = new ArrayList<>();
  public com.badlogic.gdx.audio.Sound a(com.badlogic.gdx.c.a f) { check(f); return new AndroidSound(); }
  public com.badlogic.gdx.audio.Music b(com.badlogic.gdx.c.a f) {
    check(f);
    AndroidMusic music = new AndroidMusic(seconds(f));
    musics.add(music);
    return music;
  }
  void update(float delta) { for (AndroidMusic music : musics) music.update(delta); }
  private static void check(com.badlogic.gdx.c.a f) { if (!f.d()) throw new GdxRuntimeException("No audio file at " + f.path()); }

  /** An Ogg Vorbis clip's length: its last page's granule position over the rate in its identification header. */
  private static float seconds(com.badlogic.gdx.c.a f) {
    byte[] b = f.n();
    int header = 27 + (b.length > 26 ? b[26] & 0xff : 0);
    int last = b.length - 27;
    while (last >= 0 && !(b[last] == 'O' && b[last + 1] == 'g' && b[last + 2] == 'g' && b[last + 3] == 'S')) last--;
    // Anything but an Ogg Vorbis file is refused here, whereas libGDX's Android Music plays any
    // format the platform media player can decode.
    if (last < 0 || b.length < header + 16 || b[header] != 1) throw new GdxRuntimeException("Not an Ogg Vorbis clip: " + f.path());
    long samples = 0;
    for (int i = 7; i >= 0; i--) samples = samples << 8 | (b[last + 6 + i] & 0xff);
    long rate = 0;
    for (int i = 3; i >= 0; i--) rate = rate << 8 | (b[header + 12 + i] & 0xff);
    return (float) samples / rate;
  }
}
