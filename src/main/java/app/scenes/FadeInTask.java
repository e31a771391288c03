/*
 * Starts the fade chain: startFadeIn runs it on the UI thread, where it waits 500 ms before
 * posting FadeInStep.
 */
package app.scenes;

import android.os.Handler;

public final class FadeInTask implements Runnable {
    public final SceneFragment fragment;

    public FadeInTask(SceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new FadeInStep(this), 500);
    }
}
