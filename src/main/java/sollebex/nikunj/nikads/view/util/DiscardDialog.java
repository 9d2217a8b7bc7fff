/*
 * Builds and shows a "discard changes" dialog with a native ad slot and yes and no cards.
 * createRateDialog must be called first, since it creates the dialog and finds the views that the
 * other methods use. Each setter returns this, so calls can be chained before show(). Both choices
 * close the dialog, then go to the registered DialogClicker if one is set.
 */
package sollebex.nikunj.nikads.view.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.DialogClicker;

public class DiscardDialog {
    Context context;
    Dialog dialog;
    LottieAnimationView dialog_lottie;
    AppCompatButton yesexit, nothanks;
    CardView card_yes, card_no;
    DialogClicker clicker;

    /**
     * Inflates dilog_discard, dims the screen behind it to 70% and makes the window background
     * transparent so the layout's rounded cards show.
     */
    public DiscardDialog createRateDialog(final Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount((float) 0.70);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_discard);

        RelativeLayout aani_164 = dialog.findViewById(R.id.frame_native_164);
        // Fills the frame_native_164 container in the layout with a native ad.
        Native.Aani_164(context, aani_164);

        card_yes = dialog.findViewById(R.id.card_yes);
        card_no = dialog.findViewById(R.id.card_no);
        dialog_lottie = dialog.findViewById(R.id.dialog_lottie);
        yesexit = dialog.findViewById(R.id.yesexit);
        nothanks = dialog.findViewById(R.id.nothanks);

        card_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without a listener, "yes" finishes the host, so the context must then be an
                // Activity or this cast throws.
                if (clicker != null) {
                    clicker.yesClicked();
                } else ((Activity) context).finish();
            }
        });
        card_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, "no" only closes the dialog.
                dialog.dismiss();
                if (clicker != null) {
                    clicker.noClicked();
                }
            }
        });
        return this;
    }

    public DiscardDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DiscardDialog setButtonListner(DialogClicker clicker) {
        this.clicker = clicker;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before applying it to the
     * animation background, both cards and both buttons.
     */
    public DiscardDialog setColor(int colorRes) {
        int color = context.getResources().getColor(colorRes);
        dialog_lottie.setBackgroundColor(color);
        card_no.setCardBackgroundColor(color);
        card_yes.setCardBackgroundColor(color);
        yesexit.setBackgroundColor(color);
        nothanks.setBackgroundColor(color);
        return this;
    }
}
