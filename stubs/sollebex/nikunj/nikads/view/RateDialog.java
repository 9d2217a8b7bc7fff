// Stand-in for the ad library's RateDialog (sollebex.nikunj.nikads), written from the project's
// caller (SavedImageActivity): a plain dialog asking to rate the app; Rate opens the app's store
// page (market:, else https), Later closes it.
package sollebex.nikunj.nikads.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateDialog {
    private AlertDialog dialog;

    public RateDialog createRateDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String id = context.getPackageName();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .create();
        return this;
    }

    public void show() {
        dialog.show();
    }
}
