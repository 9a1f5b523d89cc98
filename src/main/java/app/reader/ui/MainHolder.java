package app.reader.ui;

import com.mahfa.dnswitch.DayNightSwitchListener;
import com.melvetor.novelfiftyone.Main;

/**
 * Listens to the drawer's day/night switch: stores night mode (1) or day mode (0) and recreates
 * Main in it.
 */
public class MainHolder implements DayNightSwitchListener {
    public final Main mainActivity;

    public MainHolder(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSwitch(boolean isNight) {
        mainActivity.settings.setMode(isNight ? 1 : 0);
        mainActivity.recreate();
    }
}
