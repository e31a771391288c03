/*
 * Last step of the fade chain: sets the fragment's ready flag that the scene tasks poll before
 * replacing it.
 */
package app.scenes;

public final class ShowFlagStep implements Runnable {
    public final FadeOutStep fadeOut;

    public ShowFlagStep(FadeOutStep fadeOut) {
        this.fadeOut = fadeOut;
    }

    @Override
    public void run() {
        fadeOut.fadeIn.task.fragment.ready = true;
    }
}
