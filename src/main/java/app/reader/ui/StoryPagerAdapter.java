package app.reader.ui;

import b.m.c.h0;

import java.util.ArrayList;
import java.util.List;

/**
 * The page count comes only from fragments. titles is not counted.
 */
public class StoryPagerAdapter extends h0 {

    public final List<String> titles = new ArrayList<>();
    public final List<b.m.c.m> fragments = new ArrayList<>();

    public StoryPagerAdapter(b.m.c.c0 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }
}
