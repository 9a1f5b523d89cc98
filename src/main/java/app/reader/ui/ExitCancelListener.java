/*
 * Click handler that closes the Main activity by casting the stored context to Main and calling
 * finish().
 */
package app.reader.ui;

import android.content.Context;
import android.view.View;

import com.melvetor.novelfiftyone.Main;

public class ExitCancelListener implements View.OnClickListener {
    public final Context context;

    public ExitCancelListener(ExitDialog exitDialog, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((Main) context).finish();
    }
}
