// Stand-in for the ad library's dialog button callback (sollebex.nikunj.nikads), written from the
// project's callers (DiscardDialog, PhotoSelect_n_Activity's ExitDialog).
package sollebex.nikunj.nikads.view.i;

public interface DialogClicker {
    void yesClicked();

    void noClicked();
}
