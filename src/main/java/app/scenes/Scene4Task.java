/*
 * Switches to scene 4: fades out the fragment in the container, waits for its ready flag, then
 * sets currentScene to 4 and shows a fragment built from title4, image4 and subtitle4.
 */
package app.scenes;

import android.os.Handler;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2024.R;

import strings.StringDecoder;

public final class Scene4Task implements Runnable {
    public final MainActivity activity;

    public Scene4Task(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SceneFragment fragment = (SceneFragment) activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
        if (fragment != null) {
            fragment.startFadeIn();
        }

        // Waits until the current scene has faded out before showing the next one
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ready turns true about 2500 ms after startFadeIn (500 + 1500 + 500 ms of steps),
                // so this check, first made at 1000 ms, usually retries several times; with no
                // fragment there is no wait.
                if (fragment != null && !fragment.ready) {
                    handler.postDelayed(this, 300);
                    return;
                }

                activity.currentScene = 4;

                StringDecoder.decode(7643980393306705782L);

                SceneFragment nextFragment = SceneFragment.newInstance(activity.title4, R.drawable.image4, activity.subtitle4);
                activity.showFragment(nextFragment);
            }
        }, 1000);
    }
}
