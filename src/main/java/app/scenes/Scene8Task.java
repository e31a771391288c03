/*
 * Runs as a posted task that starts the shown scene's fade-in and then polls on the current
 * thread's looper until that fragment reports ready. Only then does it set currentScene to 8 and
 * replace the fragment with scene 8's image, title8 and subtitle3.
 */
package app.scenes;

import android.os.Handler;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2024.R;

import strings.StringDecoder;

/**
 * Ends the current scene and shows scene 8 once the fade chain has finished.
 */
public final class Scene8Task implements Runnable {
    public final MainActivity activity;

    public Scene8Task(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Whatever fragment is in the container, or null when none has been added yet.
        SceneFragment fragment = (SceneFragment) activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);

        if (fragment != null) {
            fragment.startFadeIn();
        }

        // Waits until the current scene has faded out before showing the next one
        final Handler handler = new Handler();
        // The first check comes at 1000 ms, before the 2500 ms chain can finish, so it retries
        // every 300 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null fragment leaves nothing to fade, so scene 8 shows at the first check;
                // `this` is the anonymous Runnable, so each repost reruns this same check.
                if (fragment != null && !fragment.ready) {
                    handler.postDelayed(this, 300);
                    return;
                }

                // currentScene is set before the new fragment is shown.
                activity.currentScene = 8;

                StringDecoder.decode(7643980655299710838L);

                SceneFragment nextFragment = SceneFragment.newInstance(activity.title8, R.drawable.image8, activity.subtitle3);
                activity.showFragment(nextFragment);
            }
        }, 1000);
    }
}
