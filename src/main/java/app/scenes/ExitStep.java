/*
 * After the exit delay, sets the activity to scene 10, fades out the fragment in the container
 * and, 5000 ms later, hands off to FinishStep to close the activity.
 */
package app.scenes;

import android.os.Handler;

import com.fenletor.demoeuskal2024.R;

import strings.StringDecoder;

public final class ExitStep implements Runnable {
    public final DelayedExitTask task;

    public ExitStep(DelayedExitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.currentScene = 10;

        StringDecoder.decode(7643980689659449206L);

        SceneFragment fragment = (SceneFragment) task.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
        if (fragment != null) {
            fragment.startFadeIn();
        }

        // 5000 ms is longer than the 2500 ms fade chain that startFadeIn begins, so the fade has
        // run its course before the activity closes.
        new Handler().postDelayed(new FinishStep(this), 5000);
    }
}
