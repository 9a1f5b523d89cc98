package app.reader.ui;

import android.view.View;

/**
 * Holds the reader's view until its first layout reveals it.
 */
public class BackgroundHolder {
    public View view;
}
