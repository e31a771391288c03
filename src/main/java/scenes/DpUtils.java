/*
 * Rounds dp times the screen density to the nearest pixel; e.g. 10 dp at density 1.5 gives 15 px.
 */
package scenes;

import android.content.Context;

public final class DpUtils {
    private DpUtils() {}

    /** Density-independent pixels to whole screen pixels. */
    public static int toPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
