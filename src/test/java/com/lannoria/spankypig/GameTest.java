package com.lannoria.spankypig;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Test
	public void start() {
		MainActivity activity = Game.launch();
		View view = Game.get(activity, "mRenderSurfaceView");
		System.out.println("view " + view.getWidth() + "x" + view.getHeight() + " scene " + activity.getEngine().getScene());
		assertEquals(8, Game.pigs(activity).size());
	}
}
