/*
 * Animator listener that, once the animation it watches ends, fades a LinearLayout to transparent
 * over 200 ms and then sets it to View.GONE.
 */
package app.scenes;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

public final class FadeOutListener implements Animator.AnimatorListener {
    public final LinearLayout layout;

    public FadeOutListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // setListener replaces the listener on this layout's property animator, and it stays
        // attached to later animate() calls on the same layout until another listener is set.
        layout.animate()
                .alpha(0.0f)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE, unlike alpha 0 alone, also drops the layout's space so sibling
                        // views reflow.
                        layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
