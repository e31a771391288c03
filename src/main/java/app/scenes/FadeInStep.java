/*
 * Second step of the fade chain, run 500 ms after FadeInTask: fades the activity background in,
 * sets the scene renderer's animator to a 1500 ms fade from alpha 0, and after those 1500 ms
 * queues FadeOutStep.
 */
package app.scenes;

import android.os.Handler;

public final class FadeInStep implements Runnable {
    public final FadeInTask task;

    public FadeInStep(FadeInTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // If any call here throws, the exception is printed and FadeOutStep is never posted, so
        // the fragment's ready flag is not set.
        try {
            task.fragment.activity.backgroundView.animate().alpha(1.0f).setDuration(500);
            task.fragment.renderer.animator.durationMs = 1500;
            task.fragment.renderer.animator.alpha = 0.0f;
            task.fragment.renderer.animator.fadeOut = false;
            task.fragment.renderer.animator.fadeIn = true;

            new Handler().postDelayed(new FadeOutStep(this), 1500);
        }
        catch(Exception e) { e.printStackTrace(); }
    }
}
