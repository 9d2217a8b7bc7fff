// Stand-in for the ad library's ExitDialog (sollebex.nikunj.nikads), written from the project's
// caller (PhotoSelect_n_Activity): a plain "exit?" dialog whose Yes and No reach the DialogClicker;
// with no clicker, Yes finishes the activity.
package sollebex.nikunj.nikads.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import sollebex.nikunj.nikads.view.i.DialogClicker;

public class ExitDialog {
    private AlertDialog dialog;
    private DialogClicker clicker;

    public ExitDialog createRateDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (clicker != null) {
                            clicker.yesClicked();
                        } else {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (clicker != null) {
                            clicker.noClicked();
                        }
                    }
                })
                .create();
        return this;
    }

    public ExitDialog setButtonListner(DialogClicker clicker) {
        this.clicker = clicker;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
