package app.reader.ui;

public class RemoteConfigListener implements c.c.a.c.m.c_2<c.c.c.r.f_2> {
    public final TitlesFragment owner;
    
    public RemoteConfigListener(TitlesFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void a(c.c.a.c.m.h<c.c.c.r.f_2> task) {
        // Nothing is stored unless the task succeeded and fc.a() is true. Absent keys leave old
        // values in place.
        if (task.l()) {
            c.c.c.r.f_2 fc = task.h();
            if (fc.a()) {
                String banner = fc.c("banstate");
                String interstitialTime = fc.c("intertimer");
                String interstitialStatus = fc.c("interstate"); 
                if (banner != null) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text. Each key
                    // is committed on its own, so earlier writes stay if a later one fails.
                    owner.themePrefs.prefs.edit().putInt("BANNER_STATUS", Integer.valueOf(banner)).commit();
                } if (interstitialStatus != null) {
                    owner.themePrefs.prefs.edit().putInt("INTER_ADD_STATUS", Integer.valueOf(interstitialStatus)).commit();
                }if (interstitialTime != null) {
                    owner.themePrefs.prefs.edit().putInt("INTER_ADD_TIME", Integer.valueOf(interstitialTime)).commit();
                }
            }
        }    
    }
}
