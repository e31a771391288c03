/*
 * Holds helpers shared by the tests, plus the play run. open builds the activity with a known
 * music length and a paused choreographer, and idle advances Robolectric's clock in steps of at
 * most 10 ms. fire jumps the timeline to one event type and waits until that row is taken, and
 * surface runs the renderer's surface callbacks by hand. play loops these against the wall clock
 * until the activity finishes.
 */
package com.fenletor.baseopengl2;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.scenes.SceneFragment;

import com.fenletor.demoeuskal2024.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: plays the whole demo in real time with Robolectric as its host (no device), until
 * the activity finishes by itself. `mvn -B test -Dtest=PlayDemo`; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDemo {
    /** The length of res/raw/music.ogg, which Robolectric's MediaPlayer can't read for itself. */
    static final int MUSIC_MS = 140000;

    /**
     * Tells Robolectric's MediaPlayer the music, has animation frames follow the clock rather than
     * move it on, then builds the activity as Android does.
     */
    static MainActivity open() {
        ShadowChoreographer.setPaused(true);
        // Registers the music's data source with MUSIC_MS as its duration, so getDuration and the
        // end of playback have a length to use.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.fenletor.demoeuskal2024/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(MUSIC_MS, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A device's GLSurfaceView gives the shown scene a surface; Robolectric's gives none. */
    static void surface(SceneFragment scene) {
        scene.renderer.onSurfaceCreated(null, null);
        scene.renderer.onSurfaceChanged(null, scene.glView.getWidth(), scene.glView.getHeight());
    }

    /**
     * Advances Robolectric's clock, 10 ms at most at a time so that animation frames come as a
     * device's would, running what falls due on the main looper.
     */
    static void idle(int ms) {
        // E.g. idle(25) runs steps of 10, 10 and 5 ms.
        for (int step; ms > 0; ms -= step) {
            step = Math.min(ms, 10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /**
     * Drops the rows before the first of this type, moves startTime back so that it is due, and
     * advances the clock until the dispatcher has taken it (a frame may hold the looper a little).
     */
    static MainActivity.Event fire(MainActivity activity, int type) {
        int row = 0;
        // A type absent from the remaining rows runs off the end of the list and throws
        // IndexOutOfBoundsException.
        while (activity.events.get(row).type != type) {
            row++;
        }
        // Since the dispatcher takes rows from the front, it would otherwise reach this row only
        // after the earlier ones.
        activity.events.subList(0, row).clear();
        MainActivity.Event event = activity.events.get(0);
        // Moving startTime back by the row's time makes it due now; e.g. a 16000 ms row gets a
        // startTime 16 s in the past.
        activity.startTime = System.currentTimeMillis() - event.time;
        // Gives up after 100 ms and returns the row even if it hasn't been taken.
        for (int ms = 0; ms < 100 && activity.events.contains(event); ms++) {
            idle(1);
        }
        return event;
    }

    static SceneFragment shown(MainActivity activity) {
        return (SceneFragment) activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
    }

    /** Fires type 2 and waits for Scene1Task to show scene 1. */
    static SceneFragment firstScene(MainActivity activity) {
        fire(activity, 2);
        idle(1100);
        return shown(activity);
    }

    @Test
    public void play() throws InterruptedException {
        MainActivity activity = open();
        // MIN_VALUE never equals a scene number, so the first scene is printed too.
        int scene = Integer.MIN_VALUE;
        SceneFragment drawn = null;
        long last = activity.startTime;
        while (!activity.isFinishing()) {
            // About one 60 Hz frame; idling the real elapsed ms keeps Robolectric's clock level
            // with the wall clock.
            Thread.sleep(16);
            long now = System.currentTimeMillis();
            idle((int) (now - last));
            last = now;

            // A newly shown fragment gets its surface once, before its first frame.
            if (shown(activity) != drawn) {
                drawn = shown(activity);
                surface(drawn);
            }
            if (drawn != null) {
                drawn.renderer.onDrawFrame(null);
            }
            if (activity.currentScene != scene) {
                scene = activity.currentScene;
                System.out.println("scene " + scene + " at " + (now - activity.startTime) + " ms");
            }
        }
        System.out.println("the activity finished by itself");
    }
}
