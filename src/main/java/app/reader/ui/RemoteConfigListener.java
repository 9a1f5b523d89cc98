/*
 * Copies three string fields of a fetched document (banstate, interstate, intertimer) into the
 * owner's preferences as integers under BANNER_STATUS, INTER_ADD_STATUS and INTER_ADD_TIME, with
 * one commit per key.
 */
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
        // Nothing is stored unless the task succeeded and snapshot.exists() is true. Absent keys leave old
        // values in place.
        if (task.isSuccessful()) {
            DocumentSnapshot snapshot = task.getResult();
            if (snapshot.exists()) {
                String banner = snapshot.getString("banstate");
                String interstitialTime = snapshot.getString("intertimer");
                String interstitialStatus = snapshot.getString("interstate"); 
                if (banner != null) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric string. The
                    // writes run in banner, status, time order, so a bad banstate leaves all three
                    // unwritten, while "30" is stored as 30.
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
