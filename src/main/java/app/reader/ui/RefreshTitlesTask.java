package app.reader.ui;

/**
 * Hands the refreshed titles to the chapter list's adapter after a merge.
 */
public class RefreshTitlesTask implements Runnable {
    public final TitlesFragment owner;

    public RefreshTitlesTask(TitlesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.titles = owner.titles;
    }
}
