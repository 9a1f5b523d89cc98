/*
 * A timer task that, when it fires, posts a job to the UI thread that clears the activity's
 * isReady flag, so the write never happens on the timer's own thread.
 */
package app.reader.ui;

import com.melvetor.novelfiftyone.Main;

import java.util.TimerTask;

public class AdFlagResetTask extends TimerTask {
    public final Main mainActivity;
    public AdFlagResetTask(Main mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
    @Override
    public void run() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainActivity.isReady = false;
            }
        });
    }
}
