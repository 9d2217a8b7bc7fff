// Stand-in for the ad library's native ads (sollebex.nikunj.nikads). Ads are not rebuilt: each
// call puts nothing into the container it is given.
package sollebex.nikunj.nikads.view.handling;

import android.content.Context;
import android.view.ViewGroup;

public class Native {

    public static void Admob(Context context, ViewGroup container, boolean large) {
    }

    public static void Admob_mix_300(Context context, ViewGroup container) {
    }

    public static void Aani_164(Context context, ViewGroup container) {
    }
}
