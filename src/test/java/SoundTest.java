/*
 * Tests MySound's effect and BGM playback by reaching into its engines through reflection. Effects
 * come from a wave list loaded in the background, and waitWave must return before any checks run.
 * The tests cover section bounds, the per-channel level, missing files and lists, and how the BGM
 * level starts and stops the MIDI sequencer.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import javax.sound.midi.Sequencer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Effects and BGM through MySound. Needs a sound device, or stubs/asound.conf in place. */
@Timeout(30)
class SoundTest {
	/**
	 * This reads a private field declared on o's own class. getDeclaredField does not search
	 * superclasses, so the name must belong to that exact class.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	@SuppressWarnings("unchecked")
	void effectRunsAtTheSeLevelAndEnds() throws Exception {
		MySound s = new MySound();
		int g = MySound.loadWave("snd/wvset.txt");
		MySound.waitWave();
		assertEquals(MySound.getTotalWaveNumber(g), MySound.getLoadedWaveNumber(g));
		// The last index the game plays in each section, WV_SYS to WV_ENEMY.
		int[] last = {1, 5, 15, 36, 12, 16};
		for (int i = 0; i < last.length; i++) assertTrue(s.playWave(g, i, last[i]) >= 0, "section " + i);
		// Index 37 is one past the last index of section 3 (36), so playWave returns -1.
		assertEquals(-1, s.playWave(g, 3, 37));
		s.stopWave();
		s.setSE(4);
		// The returned id holds the track index times 256 plus the channel. For example, an id of
		// 513 means track 2, channel 1.
		int id = s.playWave(g, MainApplet.WV_EFFECT, 7, 0.8), ch = id % 256;
		DataClip c = ((List<DataClip>) field(field(s, "waveEngine"), "track")).get(id / 256);
		assertTrue(c.running[ch]);
		// The expected amplitude is the SE level for setting 4 (0.75) multiplied by the 0.8 passed
		// to playWave.
		assertEquals(0.75 * 0.8, c.amplitude[ch], 1e-9);
		while (c.running[ch]) Thread.sleep(10);
		// When the channel stops, its index must equal the data length, so the clip played to the
		// end.
		assertEquals(c.data.length, c.index[ch]);
		s.stopEngine();
	}

	@Test
	void missingFileOrListStillEndsLoading() {
		MySound s = new MySound();
		int g = MySound.directLoadWave(new String[] {"snd/none.wav", "-snd/silent.wav"});
		int none = MySound.loadWave("snd/none.txt");
		MySound.waitWave();
		// A missing wave file or a missing list still counts as loaded, so waitWave does not hang.
		// Both entries count toward the loaded number.
		assertTrue(MySound.isLoadedWave(g) && MySound.isLoadedWave(none));
		assertEquals(2, MySound.getLoadedWaveNumber(g));
		assertEquals(-1, s.playWave(g, 0, 0));
		assertTrue(s.playWave(g, 1, 0) >= 0);
		s.stopEngine();
	}

	@Test
	void bgmPlaysAndLevelsReachMidiEngine() throws Exception {
		MySound s = new MySound();
		int id = MySound.loadMidi("snd/mid/sbattle.mid");
		MySound.waitMidi();
		s.playMidi(id);
		assertEquals(id, s.getPlayingMidi());
		MidiEngine m = (MidiEngine) field(s, "midiEngine");
		Sequencer q = (Sequencer) field(m, "sequencer");
		assertTrue(q.isRunning());
		s.changeBGM();
		assertEquals(0.6, m.getVolume());
		// A BGM level of 0 stops the sequencer, and a later level of 5 starts it again.
		s.setBGM(0);
		assertFalse(q.isRunning());
		s.setBGM(5);
		assertTrue(q.isRunning());
		s.stopEngine();
	}
}
