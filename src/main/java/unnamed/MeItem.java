/*
 * Data for one MeAdapter row: a badge count, and whether the row's icon shows, which starts out
 * hidden.
 */
package unnamed;

public class MeItem {
    private int badgeCount;
    private boolean visible=false;

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
