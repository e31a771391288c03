/*
 * Chains a second animation onto an outlined text view: when the first animation ends, the text
 * spends 5000 ms fading out, growing fourfold and drifting to a fixed offset, then is detached
 * from its parent.
 */
package app.scenes;

import android.animation.Animator;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.fenletor.baseopengl2.TextViewOutline;

public final class TextAnimationListener implements Animator.AnimatorListener {
    public final TextViewOutline outline;
    public final int offsetX;
    public final int offsetY;

    public TextAnimationListener(TextViewOutline outline, int offsetX, int offsetY) {
        this.outline = outline;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // translationX and translationY set absolute targets, not deltas: with offsetX 50 and
        // offsetY 100 the text ends at (50, 300) from its layout position, whatever its current
        // translation. LinearInterpolator keeps the fade, growth and drift at constant speed.
        outline.animate()
                .setDuration(5000)
                .alpha(0.0f)
                .scaleX(4)
                .scaleY(4)
                .translationX(offsetX)
                .translationY(offsetY + 200)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The parent check skips a view that is already detached; removing it
                            // drops the invisible text from the view hierarchy.
                            if (outline != null && outline.getParent() != null) {
                                ((ViewGroup) outline.getParent()).removeView(outline);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
