/*
 * Starts the app through Phone, which runs frames until loading ends. It checks that the loading
 * label stops at 98%, that all 88 notes are loaded, and that the menu shows its seven buttons.
 */
package com.pelviza.pianomagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLoadsEveryNoteThenShowsTheMenu() {
		Phone phone = new Phone().start();
		assertTrue(phone.game.load);
		assertEquals("LOADING NOTES: 98%", phone.game.lblLoad.getText().toString());
		assertEquals(88, phone.game.masSound.size);
		assertEquals(Arrays.asList("PLAY", "MODE", "SIZE", "MUSIC", "COLOR", "SCORES", "INFO"), phone.labels());
	}
}
