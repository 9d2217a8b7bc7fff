// Stand-in for the ad library's PrivacyDialog (sollebex.nikunj.nikads), written from the
// project's caller (StartActivity): a plain dialog about privacy, closed with OK.
package sollebex.nikunj.nikads.view.util;

import android.app.AlertDialog;
import android.content.Context;

public class PrivacyDialog {

    public static void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Privacy")
                .setMessage("Photos are edited and saved on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
