// Stand-in for the ad library's interstitial ads (sollebex.nikunj.nikads). Ads are not rebuilt:
// no ad is shown and the listener hears at once that the ad failed, so the caller carries on.
package sollebex.nikunj.nikads.view.handling;

import android.content.Context;

import sollebex.nikunj.nikads.view.i.InterstialListner;

public class Base_am_interstial_new {

    public Base_am_interstial_new(Context context) {
    }

    public void ShowInterstial(InterstialListner listener) {
        listener.onAdFailedClick();
    }
}
