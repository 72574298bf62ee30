/*
 * Test helpers that drive MainActivity under Robolectric. launch builds the activity and moves the
 * main looper past the splash; idle and await advance virtual time, and get reads private fields
 * by reflection. The bottom pig of the queue decides which of the three smack buttons is right or
 * wrong. tap sends a down and then an up event at an entity's centre, mapped from scene
 * coordinates to the render surface's pixels. The helpers keep no state of their own and read
 * everything from the activity.
 */
package com.lannoria.spankypig;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts the game as a player does and taps its surface. */
final class Game {
	static MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 2100 ms of looper time gets past the splash, which GameTest shows is gone after that
		// much idling.
		idle(2100);
		return activity;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the game's own threads and tasks run until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Runs up to 500 rounds of 10 ms real sleep plus 20 ms of looper time. It returns quietly
		// if the condition never holds, so callers must assert afterwards.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(20);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object object, String name) {
		// Walks from the runtime class up through every superclass, so fields declared in a
		// superclass are found too.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// No class in the chain declares a field with this name.
		throw new AssertionError(name);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
	}

	static void setScore(MainActivity game, int score) throws Exception {
		Field field = MainActivity.class.getDeclaredField("scoring");
		field.setAccessible(true);
		// Sets the private score directly, without play, so the next smack starts from this value.
		field.setInt(game, score);
	}

	/** Game over by a miss; the panel has slid in. */
	static void miss(MainActivity game) {
		tap(game, smackButton(game, false));
		idle(400);
	}

	static List<Sprite> pigs(MainActivity activity) {
		return get(activity, "queue");
	}

	/** The smack button under the bottom pig (right) or another one (wrong). */
	static Sprite smackButton(MainActivity activity, boolean right) {
		float lane = pigs(activity).get(0).getX();
		for (int i = 1; i <= 3; i++) {
			Sprite button = get(activity, "smackBtnSprite" + i);
			// A button counts as under the pig when their horizontal centres differ by less than
			// one unit. With right false, the first button that is not under the pig is returned.
			boolean under = Math.abs(button.getX() + button.getWidth() / 2 - (lane + pigs(activity).get(0).getWidth() / 2)) < 1;
			if (under == right) {
				return button;
			}
		}
		throw new AssertionError();
	}

	static void tap(MainActivity activity, Entity entity) {
		touch(activity, MotionEvent.ACTION_DOWN, entity);
		touch(activity, MotionEvent.ACTION_UP, entity);
	}

	/** Touches the entity's centre, mapped through the camera to the surface's pixels. */
	static void touch(MainActivity activity, int action, Entity entity) {
		Camera camera = activity.getEngine().getCamera();
		Entity root = entity;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		float[] point = entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		// Entities under a HUD are already in camera space, so only scene entities get the
		// camera's origin subtracted.
		if (!(root instanceof HUD)) {
			point[0] -= camera.getXMin();
			point[1] -= camera.getYMin();
		}
		View view = get(activity, "mRenderSurfaceView");
		// Scales camera units to view pixels; for example, x 360 on a 720-wide camera with a
		// 1080-pixel view gives 540.
		MotionEvent event = MotionEvent.obtain(0, 0, action, point[0] * view.getWidth() / camera.getWidth(),
				point[1] * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
