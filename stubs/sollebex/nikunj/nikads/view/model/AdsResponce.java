// Stand-in for the ad library's promoted-app entry (sollebex.nikunj.nikads), written from the
// project's callers (AdsRecylerView): a name, an icon URL and a package name.
package sollebex.nikunj.nikads.view.model;

public class AdsResponce {
    private final String name;
    private final String icon;
    private final String packagename;

    public AdsResponce(String name, String icon, String packagename) {
        this.name = name;
        this.icon = icon;
        this.packagename = packagename;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackagename() {
        return packagename;
    }
}
