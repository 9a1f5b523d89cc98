/*
 * Reloads the owner's titles from the database and redraws both its list adapter and its view
 * pager; it is posted to the owner's handler.
 */
package app.reader.ui;

public class NotifyDataChangedTask implements Runnable {
    public final TitlesFragment owner;

    public NotifyDataChangedTask(TitlesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.titles.clear();
        owner.titles.addAll(owner.database.getAllStories());
        owner.adapter.notifyDataSetChanged();
        owner.viewPager.getAdapter().notifyDataSetChanged();
    }
}
