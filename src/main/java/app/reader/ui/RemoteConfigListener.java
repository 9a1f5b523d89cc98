package app.reader.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

public class RemoteConfigListener implements OnCompleteListener<DocumentSnapshot> {
    public final TitlesFragment owner;
    
    public RemoteConfigListener(TitlesFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // Nothing is stored unless the task succeeded and fc.exists() is true. Absent keys leave old
        // values in place.
        if (task.isSuccessful()) {
            DocumentSnapshot fc = task.getResult();
            if (fc.exists()) {
                String banner = fc.getString("banstate");
                String interstitialTime = fc.getString("intertimer");
                String interstitialStatus = fc.getString("interstate"); 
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
