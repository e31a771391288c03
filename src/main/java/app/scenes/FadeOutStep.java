/*
 * Third step of the fade chain: hides the fragment's GL view at once with alpha 0, then after 500
 * ms queues ShowFlagStep.
 */
package app.scenes;

import android.os.Handler;

public final class FadeOutStep implements Runnable {
    public final FadeInStep fadeIn;

    public FadeOutStep(FadeInStep fadeIn) {
        this.fadeIn = fadeIn;
    }

    @Override
    public void run() {
        fadeIn.task.fragment.glView.setAlpha(0.0f);
        new Handler().postDelayed(new ShowFlagStep(this), 500);
    }
}
