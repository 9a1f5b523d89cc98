// Stand-in for the fantasyslide library's SimpleFantasyListener, which no registry serves: told
// which of a SideBar's children a finger moves over.
package com.github.mzule.fantasyslide;

import android.view.View;

public class SimpleFantasyListener {
    public boolean onHover(View view, int index) {
        return false;
    }
}
