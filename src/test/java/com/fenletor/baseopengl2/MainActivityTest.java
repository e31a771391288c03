/*
 * Robolectric tests of MainActivity's launch and dispatch. The music plays, and due rows are taken
 * one per tick in list order, stopping once the music ends. Scene 0, the closing texts and the
 * exit act on the right views at the right times.
 */
package com.fenletor.baseopengl2;

import static com.fenletor.baseopengl2.PlayDemo.fire;
import static com.fenletor.baseopengl2.PlayDemo.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import app.scenes.SceneFragment;

import com.fenletor.demoeuskal2024.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchPlaysTheMusicAndFiresEachDueEventOnceUntilTheMusicEnds() {
        MainActivity activity = PlayDemo.open();
        assertTrue(activity.mediaPlayer.isPlaying());
        int rows = activity.events.size();
        MainActivity.Event first = activity.events.get(0);
        MainActivity.Event second = activity.events.get(1);

        // The first row is at 500 ms, so after 20 ms nothing has been taken.
        idle(20);
        assertNull(activity.currentEvent);
        assertEquals(rows, activity.events.size());

        // Both are due: at most one a tick, in list order, each taken once.
        activity.startTime = System.currentTimeMillis() - second.time;
        List<MainActivity.Event> fired = new ArrayList<>();
        // 100 ticks of 1 ms leave room for both rows, and each tick's taken row is recorded
        // through currentEvent.
        for (int tick = 0; tick < 100; tick++) {
            int before = activity.events.size();
            idle(1);
            assertTrue(before - activity.events.size() <= 1);
            if (activity.events.size() < before) {
                fired.add(activity.currentEvent);
            }
        }
        assertEquals(Arrays.asList(first, second), fired);
        assertEquals(rows - 2, activity.events.size());

        // With the music at its end, nothing more is taken, even with startTime 0 making every row
        // due.
        activity.mediaPlayer.seekTo(activity.mediaPlayer.getDuration());
        idle(20);
        activity.startTime = 0;
        idle(100);
        assertEquals(rows - 2, activity.events.size());
    }

    @Test
    public void sceneZeroShowsImageZeroInTheBackground() {
        MainActivity activity = PlayDemo.open();
        fire(activity, 1);

        Bitmap shown = ((BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap();
        // Compares the centre pixel with a fixed colour of image 0.
        assertEquals(0xFF606070, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void closingTextsGoToTheirThreeViews() {
        MainActivity activity = PlayDemo.open();
        // Each closing type paired with the view its text must land in.
        int[][] typeAndView = {
                {3000, R.id.textviewfinal}, {3001, R.id.textviewfinal2}, {3002, R.id.textviewfinal3}};
        for (int[] row : typeAndView) {
            MainActivity.Event event = fire(activity, row[0]);
            assertEquals(event.text, ((TextView) activity.findViewById(row[1])).getText().toString());
        }
    }

    @Test
    public void exitFadesTheSceneAfter31sThenStopsTheMusicAndFinishes() {
        MainActivity activity = PlayDemo.open();
        SceneFragment scene = PlayDemo.firstScene(activity);
        // The scene needs a surface so that its renderer has an animator to check.
        PlayDemo.surface(scene);

        // On the clock after firing: scene 10 is set between 30950 and 31050 ms, the fade-in is on
        // by 31650 ms, and the activity finishes and stops the music between 35900 and 36100 ms.
        fire(activity, 10);
        idle(30950);
        assertNotEquals(10, activity.currentScene);
        idle(100);
        assertEquals(10, activity.currentScene);
        idle(600);
        assertTrue(scene.renderer.animator.fadeIn);

        idle(4250);
        assertFalse(activity.isFinishing());
        assertTrue(activity.mediaPlayer.isPlaying());
        idle(200);
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mediaPlayer).getState());
    }
}
