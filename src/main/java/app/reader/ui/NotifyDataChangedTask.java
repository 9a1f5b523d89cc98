package app.reader.ui;

import android.database.DataSetObserver;

public class NotifyDataChangedTask implements Runnable {
    public final TitlesFragment owner;

    public NotifyDataChangedTask(TitlesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.titles.clear();
        owner.titles.addAll(owner.database.getAllStories());
        owner.adapter.a.b();
        b.y.a.a_2 pagerAdapter = owner.dataHolder.x;
        synchronized (pagerAdapter) {
            DataSetObserver observer = pagerAdapter.b;
            if (observer != null) {
                observer.onChanged();
            }
        }
        pagerAdapter.a.notifyChanged();
    }
}
