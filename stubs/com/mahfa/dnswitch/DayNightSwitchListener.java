// Stand-in for the dnswitch library's listener, which no registry serves.
package com.mahfa.dnswitch;

public interface DayNightSwitchListener {
    void onSwitch(boolean isNight);
}
