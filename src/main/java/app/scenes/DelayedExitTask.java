/*
 * Schedules the app's exit: when run, it waits 31000 ms on the calling thread's looper and then
 * hands the activity to ExitStep.
 */
package app.scenes;

import android.os.Handler;

import com.fenletor.baseopengl2.MainActivity;

public final class DelayedExitTask implements Runnable {
    public final MainActivity activity;

    public DelayedExitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ExitStep(this), 31000);
    }
}
