/*
 * Moves alpha each step by the elapsed share of durationMs, clamped to 0..1; e.g. 1000 ms of a
 * 4000 ms fadeOut takes alpha from 1 to 0.75.
 */
package app.scenes;

/**
 * The scene's fade: alpha 1 hides the scene, 0 shows it. fadeOut moves alpha towards 0, fadeIn
 * towards 1, a whole fade per durationMs.
 */
public final class FadeAnimator {
    public int durationMs;
    public float alpha = 1.0f;
    public boolean fadeOut;
    public boolean fadeIn;

    public void step(long elapsedMs) {
        float change = (float) elapsedMs / durationMs;
        if (fadeOut) {
            alpha = Math.max(0.0f, alpha - change);
        }
        if (fadeIn) {
            alpha = Math.min(1.0f, alpha + change);
        }
    }
}
