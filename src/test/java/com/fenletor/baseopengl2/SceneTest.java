/*
 * Robolectric tests of scene changes and the GL fade. A scene waits for the shown fragment's fade
 * chain before replacing it, and each scene event shows its own image. The renderer's animator is
 * driven frame by frame to check the fade's speed and its clamping.
 */
package com.fenletor.baseopengl2;

import static com.fenletor.baseopengl2.PlayDemo.fire;
import static com.fenletor.baseopengl2.PlayDemo.idle;
import static com.fenletor.baseopengl2.PlayDemo.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.scenes.SceneFragment;
import app.scenes.SceneRenderer;

import com.fenletor.demoeuskal2024.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    /** Frames as GLSurfaceView draws them, every 10 ms of Robolectric's clock. */
    private static void draw(SceneRenderer renderer, int ms) {
        for (int t = 0; t < ms; t += 10) {
            idle(10);
            renderer.onDrawFrame(null);
        }
    }

    @Test
    public void nextSceneWaitsForTheFadeChainThenShowsItsTitleImageAndSubtitle() {
        MainActivity activity = PlayDemo.open();
        SceneFragment first = PlayDemo.firstScene(activity);
        assertEquals(1, activity.currentScene);
        assertEquals(activity.title1, first.title);
        assertEquals(R.drawable.image1, first.imageRes);
        assertEquals(activity.subtitle1, first.subtitle);
        PlayDemo.surface(first);

        fire(activity, 3);
        // At 2400 ms the chain is still running: the old fragment is still shown and not ready,
        // with its GL view at alpha 0 over a fully opaque background.
        idle(2400);
        assertFalse(first.ready);
        assertSame(first, shown(activity));
        assertEquals(1f, activity.backgroundView.getAlpha(), 0f);
        assertEquals(0f, first.glView.getAlpha(), 0f);

        // By 2700 ms it is ready and the next scene has replaced it.
        idle(300);
        assertTrue(first.ready);
        SceneFragment second = shown(activity);
        assertEquals(2, activity.currentScene);
        assertEquals(activity.title2, second.title);
        assertEquals(R.drawable.image2, second.imageRes);
        assertEquals(activity.subtitle2, second.subtitle);
    }

    @Test
    public void eachSceneShowsWhenOnlyTheIntroImageIsUp() {
        int[] images = {R.drawable.image2, R.drawable.image3, R.drawable.image4, R.drawable.image5,
                R.drawable.image6, R.drawable.image7, R.drawable.image8};
        for (int type = 3; type <= 9; type++) {
            MainActivity activity = PlayDemo.open();
            // Only scene 0's image is up, so there is no fragment to wait on and the scene shows
            // at the first 1000 ms check.
            fire(activity, 1);
            fire(activity, type);
            idle(1100);
            // Types 3 to 8 show scene type - 1 and type 9 shows scene 8; in every case the image
            // number is type - 1.
            assertEquals(type == 9 ? 8 : type - 1, activity.currentScene);
            assertEquals(images[type - 3], shown(activity).imageRes);
        }
    }

    @Test
    public void glSceneAlphaFallsOver4sAndClimbsOver1500msClampedAtBothEnds() {
        MainActivity activity = PlayDemo.open();
        SceneFragment scene = PlayDemo.firstScene(activity);
        SceneRenderer renderer = scene.renderer;
        // onSurfaceCreated makes the animator, so it is null before the surface exists.
        assertNull(renderer.animator);
        PlayDemo.surface(scene);
        assertNotNull(renderer.animator);

        // SceneFragment hands the animator its fade at its next check, within 100 ms.
        draw(renderer, 100);
        assertTrue(renderer.animator.fadeOut);
        float start = renderer.animator.alpha;
        assertEquals(4000, renderer.animator.durationMs);
        draw(renderer, 2000);
        // 2000 ms of a 4000 ms fade is half of it, so alpha drops by 0.5 from wherever the first
        // 100 ms left it.
        assertEquals(start - 0.5f, renderer.animator.alpha, 0.01f);
        draw(renderer, 2500);
        // 4500 ms in all passes the full fade, so the clamp holds alpha at exactly 0.
        assertEquals(0f, renderer.animator.alpha, 0f);

        // FadeInStep, 500 ms after startFadeIn, fades back over 1500 ms.
        scene.startFadeIn();
        draw(renderer, 500 + 750);
        assertTrue(renderer.animator.fadeIn);
        // 750 ms of 1500 is half way back from 0; the tolerance covers frame timing.
        assertEquals(0.5f, renderer.animator.alpha, 0.03f);
        draw(renderer, 1000);
        // Another 1000 ms would overshoot to about 1.17, so the clamp stops alpha at 1.
        assertEquals(1f, renderer.animator.alpha, 0f);
    }
}
