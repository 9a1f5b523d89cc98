package app.reader.ui;

import com.melvetor.novelfiftyone.Main;

/**
 * Only stores the Main passed to the constructor.
 */
public class MainHolder implements c.e.a.d_2 {
    public final Main mainActivity;

    public MainHolder(Main mainActivity) {
        this.mainActivity = mainActivity;
    }
}
