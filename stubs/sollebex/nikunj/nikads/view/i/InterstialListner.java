// Stand-in for the ad library's interstitial callback (sollebex.nikunj.nikads), written from the
// project's callers. Ads are not rebuilt: the stand-in only ever calls onAdFailedClick.
package sollebex.nikunj.nikads.view.i;

public interface InterstialListner {
    void onAdCloseClick();

    void onAdInstallClick();

    void onAdFailedClick();
}
