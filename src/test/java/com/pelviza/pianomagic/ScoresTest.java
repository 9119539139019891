/*
 * Checks how SaveScores orders, caps and stores a ten-row table, and how LoadScores fills one from
 * an empty store. Each test starts a fresh game, and the helper feeds in scores one at a time, as
 * the end of a round would.
 */
package com.pelviza.pianomagic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	private PianoMagic game;

	@Before
	public void start() {
		game = new Phone().start().game;
	}

	/** Saves each score as the game does at the end of a round in this mode; returns the table. */
	private int[] save(Array<GameObject> table, Preferences prefs, int mode, int... scores) {
		// The mode passed in picks the order: 1 sorts ascending, while 2 and 3 sort descending.
		game.mode = mode;
		for (int score : scores) {
			game.score = score;
			// Tying each time to its score lets a test check that each time key follows its row.
			game.GameTime = "00:00:" + score;
			game.SaveScores(table, prefs);
		}
		int[] saved = new int[table.size];
		for (int i = 0; i < saved.length; i++) saved[i] = table.get(i).score;
		return saved;
	}

	@Test
	public void classicKeepsTheLowestFirstAndFillsEmptySlots() {
		// The scores 80, 50 and 60 come out as 50, 60, 80, and the seven empty rows stay at the
		// end instead of counting as the lowest.
		assertArrayEquals(new int[] { 50, 60, 80, 0, 0, 0, 0, 0, 0, 0 }, save(game.masScoresClassic2, game.prefsScoresClassic2, 1, 80, 50, 60));
	}

	@Test
	public void arcadeAndTimeKeepTheHighestFirst() {
		assertArrayEquals(new int[] { 80, 60, 50, 0, 0, 0, 0, 0, 0, 0 }, save(game.masScoresArcade2, game.prefsScoresArcade2, 2, 50, 80, 60));
		assertArrayEquals(new int[] { 90, 40, 30, 0, 0, 0, 0, 0, 0, 0 }, save(game.masScoresTime2, game.prefsScoresTime2, 3, 30, 40, 90));
	}

	@Test
	public void theTableStaysAtTenRowsUnderItsPreferenceKeys() {
		int[] table = save(game.masScoresArcade3, game.prefsScoresArcade3, 2, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
		// Eleven scores into ten rows drop the smallest, 1; the rows are kept under scores1 to
		// scores10 and time1 to time10.
		assertArrayEquals(new int[] { 11, 10, 9, 8, 7, 6, 5, 4, 3, 2 }, table);
		for (int i = 0; i < 10; i++) {
			assertEquals(table[i], game.prefsScoresArcade3.getInteger("scores" + (i + 1)));
			assertEquals("00:00:" + table[i], game.prefsScoresArcade3.getString("time" + (i + 1)));
		}
		assertFalse(game.prefsScoresArcade3.contains("scores11"));
	}

	@Test
	public void loadScoresOnAnEmptyStoreGivesTenEmptyRows() {
		Array<GameObject> table = new Array<GameObject>();
		game.LoadScores(table, game.prefsScoresTime6);
		assertEquals(10, table.size);
		for (int i = 0; i < 10; i++) {
			assertEquals(0, table.get(i).score);
			assertEquals("00:00:00", table.get(i).textTime);
			assertEquals(Integer.toString(i + 1), table.get(i).textPlace);
		}
	}
}
