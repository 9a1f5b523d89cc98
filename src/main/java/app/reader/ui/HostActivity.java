package app.reader.ui;

/**
 * The activity that hosts the story lists; card clicks hand it the reader fragment.
 */
public interface HostActivity {
}
