/*
 * Runs the menu actions that lead out of the app, chosen by an integer id: opening the fbUrl page,
 * the store listing, the privacy policy or a share sheet. The constructor reads the needed strings
 * from resources into static fields. Those fields are shared by all instances and replaced on each
 * construction. handleMenuAction and openMarket then build ACTION_VIEW or ACTION_SEND intents and
 * start them from the held activity.
 */
package app.reader.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;

public class ExternalIntents {
    public Main activity;
    public static String description, privacyPolicyUrl, fbUrl, fbPageId;
    public ExternalIntents (Context context) {
        // The context must be the Main activity; any other Context throws ClassCastException here.
        activity = (Main) context;
        description = activity.getResources().getString(R.string.description);
        privacyPolicyUrl = activity.getResources().getString(R.string.pri_policy);
        fbUrl = activity.getResources().getString(R.string.fb_url);
        fbPageId = activity.getResources().getString(R.string.fb_page_id);
        activity.getResources().getString(R.string.dev_account);
    }
    public void handleMenuAction(int actionsId) {
        // Ids 3 and 5 both open the store, 6 opens the page, 4 the policy and 2 the share sheet;
        // any other id does nothing.
        switch (actionsId) {
            case 6:
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = fbUrl;
                PackageManager packageManager = activity.getPackageManager();
                try {
                    // If that package is missing, the NameNotFoundException is swallowed and the
                    // plain fbUrl is opened. Otherwise the version code picks between the
                    // facewebmodal URL wrapping fbUrl and the page URL built from fbPageId.
                    int versionCode = packageManager.getPackageInfo("melvetor.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) {
                        facebookUrl = "fb://facewebmodal/f?href=" + fbUrl;
                    } else {
                        facebookUrl = "fb://page/" + fbPageId;
                    }
                } catch (PackageManager.NameNotFoundException e) {}
                facebookIntent.setData(Uri.parse(facebookUrl));
                activity.startActivity(facebookIntent);
                break;
            case 5:
                openMarket();
                break;
            case 4:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(privacyPolicyUrl)));
                } catch (ActivityNotFoundException e) {
                    // The chooser tells the user that no app can open the link, instead of throwing again.
                    activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)), null));
                }
                break;
            case 3:
                openMarket();
                break;
            case 2:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "استمتع بأجمل الروايات ");
                    // The body is a newline, the description, the app name, and then the store
                    // link for this package id.
                    String body = "\n" + description + activity.getResources().getString(R.string.app_name) + "\n\n";
                    body += "https://play.google.melvetor/store/apps/details?id=" + activity.getPackageName() + " \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    // Any failure while building or starting the share is swallowed, so the tap
                    // then does nothing.
                    activity.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {}
                break; 
        }
    }
    public void openMarket() {
        try {
            // Tries the market: scheme first; if no app handles it, the https details page for the
            // same package id is opened instead.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("https://play.google.melvetor/store/apps/details?id=" + activity.getPackageName());
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(playStoreIntent);
        }
    } 
}
