/*
 * Final exit step: stops the activity's media player, then finishes the activity.
 */
package app.scenes;

public final class FinishStep implements Runnable {
    public final ExitStep step;

    public FinishStep(ExitStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.task.activity.mediaPlayer.stop();
        step.task.activity.finish();
    }
}
