/*
 * Loads the tunes without a device and checks that there are 50. Each tune holds its name at index
 * 0 followed by at least 121 notes, and every note is one of masNoteSound.
 */
package com.pelviza.pianomagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MelodyTest {
	@Test
	public void everyTuneIsLongEnoughForTheLongestLevelAndPlaysKnownNotes() {
		PianoMagic game = new PianoMagic(null);
		game.Init();
		game.LoadMasMelody();
		List<String> known = Arrays.asList(game.masNoteSound);
		assertEquals(50, game.masMelody.size);
		for (String[] tune : game.masMelody) {
			assertTrue(tune[0] + " is short", tune.length - 1 >= 121);
			for (int i = 1; i < tune.length; i++) assertTrue(tune[0] + " plays " + tune[i], known.contains(tune[i]));
		}
	}
}
