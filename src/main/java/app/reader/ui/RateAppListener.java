/*
 * Opens this app's store page when the exit dialog's yes button is tapped. It first tries a
 * market: URI built from the package name. If no activity can handle that URI, it catches
 * ActivityNotFoundException and opens the equivalent web address built from the same package name.
 */
package app.reader.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateAppListener implements View.OnClickListener {
    public final ExitDialog exitDialog;

    public RateAppListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        try {
            Uri uri = Uri.parse("market://details?id=" + exitDialog.mainActivity.getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            exitDialog.mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri uri2 = Uri.parse("https://play.google.example/store/apps/details?id=" + exitDialog.mainActivity.getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri2);
            exitDialog.mainActivity.startActivity(intent);
        }
    }
}
