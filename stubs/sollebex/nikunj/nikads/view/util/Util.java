// Stand-in for the ad library's Util (sollebex.nikunj.nikads). No ad server is reached: the
// promoted apps are those in adsApps, empty unless a test fills it.
package sollebex.nikunj.nikads.view.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;

public class Util {
    public static final List<AdsResponce> adsApps = new ArrayList<>();

    /** A new modifiable list on each call; callers may drain it. */
    public static List<AdsResponce> getallAdsApps(Context context) {
        return new ArrayList<>(adsApps);
    }
}
