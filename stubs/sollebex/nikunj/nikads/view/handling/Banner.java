// Stand-in for the ad library's banner ads (sollebex.nikunj.nikads). Ads are not rebuilt: the
// container is left empty.
package sollebex.nikunj.nikads.view.handling;

import android.content.Context;
import android.view.ViewGroup;

public class Banner {

    public static void Admob(Context context, ViewGroup container) {
    }
}
