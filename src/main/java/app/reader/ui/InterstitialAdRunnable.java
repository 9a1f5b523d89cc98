/*
 * Shows the UnityAds interstitial placement named by the unity_inter string if it is loaded, and
 * then sets the activity's isReady flag to true. Nothing happens when the placement is not ready.
 */
package app.reader.ui;

import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;
import com.unity3d.ads.UnityAds;

public class InterstitialAdRunnable implements Runnable
{
    public final Main mainActivity;

    public InterstitialAdRunnable(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run()
    {
        if(UnityAds.isReady(mainActivity.getResources().getString(R.string.unity_inter)))
        {
            UnityAds.show(mainActivity, mainActivity.getResources().getString(R.string.unity_inter));
            mainActivity.isReady = true;
        }
    }
}
