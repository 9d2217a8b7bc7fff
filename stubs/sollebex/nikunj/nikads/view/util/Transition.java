// Stand-in for the ad library's Transition (sollebex.nikunj.nikads), written from the project's
// callers: swipeLeft, called right after startActivity, plays a slide between the two screens.
// The stand-in has no resources of its own, so it uses the platform's slide pair.
package sollebex.nikunj.nikads.view.util;

import android.app.Activity;

public class Transition {

    public static void swipeLeft(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
