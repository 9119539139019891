package com.pelviza.pianomagic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Device stand-in for the phone: it plays the GL thread (surface created, 480 x 800, a frame each
 * 1/60 s of game time with the main looper idled in between) and the touch screen (MotionEvent
 * DOWN and UP on the game's view, in screen pixels from the top left; Back as KEYCODE_BACK down
 * and up), and prints the labels on the screen. As a test it is the start command:
 * mvn -q test -Dtest=Phone -Dtaps="x,y x,y back"
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	static final int WIDTH = 480, HEIGHT = 800;
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString")
					? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);

	static final long FRAME_NANOS = 1_000_000_000L / 60;
	static final Field LAST_FRAME_TIME;
	static {
		try {
			LAST_FRAME_TIME = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			LAST_FRAME_TIME.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	MainActivity activity;
	AndroidGraphics graphics;
	PianoMagic game;

	/** Starts MainActivity as the phone would and lets the notes load. */
	public Phone start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
		game = (PianoMagic) activity.getApplicationListener();
		while (!game.load) frame();
		frame();
		return this;
	}

	/**
	 * libGDX times frames with the JVM's own clock, which Robolectric leaves running, so the last
	 * frame's time is set back 1/60 s: each frame then lasts 1/60 s of game time.
	 */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(FRAME_NANOS));
		try {
			LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - FRAME_NANOS);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(GL);
	}

	public void seconds(float seconds) {
		for (int i = 0; i < Math.round(seconds * 60); i++) frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Taps the centre of the first actor with this name. */
	public void tap(String name) {
		Actor actor = game.stage.getRoot().findActor(name);
		if (actor == null) throw new IllegalArgumentException("nothing named " + name + " on " + labels());
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, HEIGHT - centre.y);
	}

	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** The texts of the visible labels, in drawing order. */
	public List<String> labels() {
		List<String> texts = new ArrayList<String>();
		collect(game.stage.getRoot(), texts);
		return texts;
	}

	private void collect(Actor actor, List<String> texts) {
		if (!actor.isVisible()) return;
		if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
		if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
	}

	public void print() {
		System.out.println("[" + game.status + "] " + String.join(" | ", labels()));
	}

	@Test
	public void run() {
		start();
		print();
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.isEmpty()) continue;
			if (step.equals("back")) back();
			else {
				String[] xy = step.split(",");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			seconds(0.6f);
			System.out.println("> " + step);
			print();
		}
	}
}
