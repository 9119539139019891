/*
 * Plays whole rounds through Phone and checks how each mode ends and what it saves. The rounds are
 * a classic win, a classic loss on a light tile, an arcade round ended by a missed tile, and a
 * time round cut off by its bar. The helpers find tiles in game coordinates, where y grows upward,
 * and tap them in screen pixels.
 */
package com.pelviza.pianomagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	/** The corner menu button and the result panel's CLOSE button, in screen pixels. */
	static final float CORNER_X = 448, CORNER_Y = 32, CLOSE_X = 240, CLOSE_Y = 496;

	/** Waits for a dark tile not yet tapped to be on the screen, then taps the lowest. */
	static void tapDarkTile(Phone phone) {
		GameObject lowest = null;
		// Frames keep running until some dark, untapped tile has its centre between 0 and HEIGHT,
		// so a tap always follows.
		while (lowest == null) {
			for (GameObject tile : phone.game.masField) {
				float centre = tile.y + tile.height / 2;
				if (tile.type == 1 && !tile.touched && centre > 0 && centre < Phone.HEIGHT && (lowest == null || tile.y < lowest.y)) lowest = tile;
			}
			if (lowest == null) phone.frame();
		}
		tapTile(phone, lowest);
	}

	/** Taps a light tile in the bottom band. */
	static void tapLightTile(Phone phone) {
		for (GameObject tile : phone.game.masField) {
			// A centre between 0 and the tile height puts the tile in the bottom row; if no light
			// tile qualifies, nothing is tapped.
			if (tile.type == 0 && tile.y + tile.height / 2 > 0 && tile.y + tile.height / 2 < tile.height) {
				tapTile(phone, tile);
				return;
			}
		}
	}

	static void tapTile(Phone phone, GameObject tile) {
		// Screen y counts from the top, so a centre at game y 50 is tapped at 800 - 50 = 750.
		phone.tap(tile.x + tile.width / 2, Phone.HEIGHT - (tile.y + tile.height / 2));
	}

	@Test
	public void classicWinShowsScoreAndTimeAndCloseSavesItAndStartsANewRound() {
		Phone phone = new Phone().start();
		phone.tap("bMenu0");
		phone.tap("1");
		// Nineteen taps leave the round running; the twentieth ends it, and 0.6 s lets the result
		// panel appear.
		for (int i = 0; i < 19; i++) tapDarkTile(phone);
		assertFalse(phone.game.splash);
		tapDarkTile(phone);
		assertTrue(phone.game.splash);
		phone.seconds(0.6f);
		int score = phone.game.score;
		String time = phone.game.GameTime;
		assertTrue(score > 0);
		assertTrue(phone.labels().containsAll(Arrays.asList("CLASSIC", "Score: " + score, time, "CLOSE")));

		phone.tap(CLOSE_X, CLOSE_Y);
		assertEquals(score, phone.game.masScoresClassic1.get(0).score);
		assertEquals(score, phone.game.prefsScoresClassic1.getInteger("scores1"));
		assertEquals(time, phone.game.prefsScoresClassic1.getString("time1"));
		assertFalse(phone.game.splash);
		assertTrue(phone.labels().contains("START"));
	}

	@Test
	public void classicLightTileLosesAndSavesNothing() {
		Phone phone = new Phone().start();
		phone.tap("bMenu0");
		phone.tap("1");
		tapDarkTile(phone);
		tapDarkTile(phone);
		tapLightTile(phone);
		phone.seconds(0.6f);
		assertTrue(phone.labels().contains("TRY AGAIN!"));

		phone.tap(CLOSE_X, CLOSE_Y);
		assertEquals(0, phone.game.masScoresClassic1.get(0).score);
		assertFalse(phone.game.prefsScoresClassic1.contains("scores1"));
	}

	@Test
	public void arcadeScrollsSpeedsUpOnEachTuneAndEndsOnAMissedTile() {
		Phone phone = new Phone().start();
		phone.tap("bMenu1");
		phone.tap("2");
		phone.tap("bMenu0");
		phone.tap("0");
		tapDarkTile(phone);
		GameObject tile = phone.game.masField.get(0);
		float y = tile.y;
		phone.frame();
		// Once the first tap starts the round, one frame moves tile 0 down 8 pixels.
		assertEquals(y - 8, tile.y, 0.01f);

		for (int i = 0; i < 29; i++) tapDarkTile(phone);
		assertEquals(29, phone.game.score);
		// Thirty dark taps score 29, and by then the speed has grown by 1 over speedOrg.
		assertEquals(phone.game.speedOrg + 1, phone.game.speed, 0.01f);
		assertFalse(phone.game.splash);
		// With no taps for 3 s a tile is missed and the round ends.
		phone.seconds(3);
		assertTrue(phone.game.splash);
		assertTrue(phone.labels().containsAll(Arrays.asList("ARCADE", "Score: 29")));

		phone.tap(CLOSE_X, CLOSE_Y);
		assertEquals(29, phone.game.prefsScoresArcade1.getInteger("scores1"));
	}

	@Test
	public void timeBarShrinksAndTheRoundEndsAtTheLimit() {
		Phone phone = new Phone().start();
		phone.tap("bMenu1");
		phone.tap("3");
		phone.tap("bMenu0");
		phone.tap("1");
		tapDarkTile(phone);
		tapDarkTile(phone);
		phone.seconds(5);
		// The bar's x scale shrinks with time: it is at most 0.6 after 5 s and 0 by 10.6 s, when
		// two taps show a score of 1.
		assertTrue(phone.game.timeout.getScaleX() <= 0.6f);
		assertFalse(phone.game.splash);
		phone.seconds(5.6f);
		assertEquals(0, phone.game.timeout.getScaleX(), 0.01f);
		assertTrue(phone.labels().containsAll(Arrays.asList("TIME", "Score: 1")));
	}
}
