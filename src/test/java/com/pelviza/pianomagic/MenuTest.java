/*
 * Drives the menu through Phone, tapping actors by name or by screen pixels. It checks what each
 * choice writes to game fields and preferences, and what the music, scores and info screens show.
 * It also checks how back and the corner button return to the menu, and that a fresh start reads
 * the saved choices.
 */
package com.pelviza.pianomagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** The paging arrows on the MUSIC screen, in screen pixels. */
	static final float LEFT_X = 193, RIGHT_X = 287, ARROW_Y = 738;

	@Test
	public void modeIsSavedAndResetsTheLevel() {
		Phone phone = new Phone().start();
		phone.tap("bMenu0");
		phone.tap("3");
		// Picking level 3 on the PLAY screen saves it as mode2 and starts a round, which the
		// corner button then leaves.
		assertEquals(3, phone.game.prefs.getInteger("mode2"));
		phone.tap(RoundTest.CORNER_X, RoundTest.CORNER_Y);
		phone.tap("bMenu1");
		phone.tap("2");
		assertEquals("menu", phone.game.status);
		assertEquals(2, phone.game.prefs.getInteger("mode"));
		// Changing the mode puts the level back to 1, both in the field and in the store.
		assertEquals(1, phone.game.mode2);
		assertEquals(1, phone.game.prefs.getInteger("mode2"));
	}

	@Test
	public void sizeIsSavedAndSetsTheColumnsOfTheNextField() {
		Phone phone = new Phone().start();
		phone.tap("bMenu2");
		phone.tap("4");
		assertEquals("menu", phone.game.status);
		// Size option 4 stores 6, so option n saves n + 2; a field of 6 columns then holds 6 * 7
		// tiles.
		assertEquals(6, phone.game.prefs.getInteger("size"));
		phone.tap("bMenu0");
		phone.tap("1");
		assertEquals(6, phone.game.fw);
		assertEquals(6 * 7, phone.game.masField.size);
	}

	@Test
	public void colorIsSaved() {
		Phone phone = new Phone().start();
		phone.tap("bMenu4");
		phone.tap("3");
		assertEquals("menu", phone.game.status);
		// Color option n stores n - 1, here 3 becomes 2.
		assertEquals(2, phone.game.prefs.getInteger("color"));
	}

	@Test
	public void musicPagesWrapATapSelectsAndThePlayButtonPreviewsUntilTappedAgain() {
		Phone phone = new Phone().start();
		phone.tap("bMenu3");
		assertTrue(phone.labels().contains("1. "));
		// Pages hold ten tunes each. Left from the first page wraps to the last, 41 to 50, and two
		// rights wrap back to the first page and then the second.
		phone.tap(LEFT_X, ARROW_Y);
		assertTrue(phone.labels().containsAll(Arrays.asList("41. ", "50. ")));
		phone.tap(RIGHT_X, ARROW_Y);
		phone.tap(RIGHT_X, ARROW_Y);
		assertTrue(phone.labels().contains("Clementine"));

		phone.tap("15");
		assertEquals(15, phone.game.melody);
		assertEquals(15, phone.game.prefs.getInteger("melody"));

		phone.tap("play15");
		// A second of preview moves the note index to 3 or more; tapping play15 again stops it and
		// resets the index to 0.
		phone.seconds(1);
		assertTrue(phone.game.play);
		assertTrue(phone.game.note >= 3);
		phone.tap("play15");
		phone.seconds(1);
		assertFalse(phone.game.play);
		assertEquals(0, phone.game.note);
	}

	@Test
	public void scoresShowTheTableOfTheChosenModeAndLevel() {
		Context context = RuntimeEnvironment.getApplication();
		// The scores are written before the app starts, so they are read in with the tables; the
		// table shown first has ten empty rows and no 77.
		context.getSharedPreferences("pianomagic_scores_arcade2", Context.MODE_PRIVATE).edit()
				.putInt("scores1", 77).putString("time1", "00:42:10").commit();
		Phone phone = new Phone().start();
		phone.tap("bMenu5");
		assertTrue(phone.labels().containsAll(Arrays.asList("CLASSIC", "ARCADE", "TIME", "1.", "10.", "00:00:00")));
		assertFalse(phone.labels().contains("77"));
		phone.tap("mode2");
		phone.tap("2");
		assertTrue(phone.labels().containsAll(Arrays.asList("FAST", "77", "00:42:10", "10.")));
	}

	@Test
	public void infoShowsHelpAndCredits() {
		Phone phone = new Phone().start();
		phone.tap("bMenu6");
		assertTrue(phone.labels().containsAll(Arrays.asList("Touch tiles to play a music.", "- time is limited -",
				"Ivan Petrov (c) 2019", "www.gamestudio.example")));
	}

	@Test
	public void cornerButtonAndBackReturnToTheMenu() {
		Phone phone = new Phone().start();
		phone.tap("bMenu2");
		phone.back();
		assertEquals("menu", phone.game.status);
		phone.tap("bMenu0");
		phone.tap("1");
		phone.tap(RoundTest.CORNER_X, RoundTest.CORNER_Y);
		assertEquals("menu", phone.game.status);
		assertEquals(Arrays.asList("PLAY", "MODE", "SIZE", "MUSIC", "COLOR", "SCORES", "INFO"), phone.labels());
	}

	@Test
	public void backStopsThePreviewAndTheRoundSoTheNextRoundWaitsForStart() {
		Phone phone = new Phone().start();
		phone.tap("bMenu3");
		phone.tap("play0");
		phone.back();
		phone.tap("bMenu0");
		phone.tap("1");
		phone.seconds(1);
		assertFalse(phone.game.play);
		assertEquals(0, phone.game.note);

		RoundTest.tapDarkTile(phone);
		phone.back();
		phone.tap("bMenu0");
		phone.tap("1");
		phone.seconds(1);
		// Without a tap the next round stays still: after a second, start is false and the score
		// is 0.
		assertFalse(phone.game.start);
		assertEquals(0, phone.game.score);
	}

	@Test
	public void secondStartReadsTheSavedSettingsAndScores() {
		Phone phone = new Phone().start();
		phone.tap("bMenu2");
		phone.tap("1");
		phone.tap("bMenu4");
		phone.tap("5");
		phone.tap("bMenu3");
		phone.tap(RIGHT_X, ARROW_Y);
		phone.tap("12");
		phone.tap(RoundTest.CORNER_X, RoundTest.CORNER_Y);
		phone.tap("bMenu1");
		phone.tap("3");
		phone.tap("bMenu0");
		phone.tap("1");
		RoundTest.tapDarkTile(phone);
		RoundTest.tapDarkTile(phone);
		// In TIME mode two dark taps score 1; 10.6 s runs past the time limit, and CLOSE saves the
		// score.
		phone.seconds(10.6f);
		phone.tap(RoundTest.CLOSE_X, RoundTest.CLOSE_Y);

		// A second Phone in the same test reads what the first one saved. Size option 1 gives 3,
		// color option 5 gives 4, and tune 12, picked after one right arrow, gives melody 12 and
		// group 2.
		PianoMagic game = new Phone().start().game;
		assertEquals(3, game.mode);
		assertEquals(3, game.size);
		assertEquals(4, game.color);
		assertEquals(12, game.melody);
		assertEquals(2, game.group);
		assertEquals(1, game.masScoresTime1.get(0).score);
	}
}
