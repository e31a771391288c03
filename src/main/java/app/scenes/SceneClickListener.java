/*
 * Click listener set on each scene's GL view; a tap runs an empty handler.
 */
package app.scenes;

import android.view.View;

public final class SceneClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
