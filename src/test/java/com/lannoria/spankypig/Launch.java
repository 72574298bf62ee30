/*
 * Launches the game past the splash and prints the score text. It also prints each pig's lane from
 * the bottom up, which arrow is visible and the state of the sound icon. It asserts nothing; the
 * output is for reading.
 */
package com.lannoria.spankypig;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game under Robolectric, its host here, and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		MainActivity game = Game.launch();
		System.out.println("Score: " + ((Text) Game.get(game, "bitmapText")).getText());
		StringBuilder lanes = new StringBuilder("Pigs, bottom first:");
		for (Sprite pig : Game.pigs(game)) {
			// A pig is named by comparing its x with leftPig and middlePig, and any other x prints
			// as right.
			lanes.append(pig.getX() == (float) Game.get(game, "leftPig") ? " left"
					: pig.getX() == (float) Game.get(game, "middlePig") ? " middle" : " right");
		}
		System.out.println(lanes);
		String[] arrows = { "left", "middle", "right" };
		for (int i = 1; i <= 3; i++) {
			if (((Entity) Game.get(game, "downArrowSprite" + i)).isVisible()) {
				System.out.println("Arrow over the " + arrows[i - 1] + " button");
			}
		}
		System.out.println("Sound icon: " + (((Entity) Game.get(game, "muteSprite")).isVisible() ? "muted" : "sound on"));
	}
}
