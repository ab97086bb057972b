/*
 * Pairs a type, fixed in the constructor, with a selection flag that starts false.
 */
package unnamed;

public class SelectableItem {

    private int type;
    private boolean selected;

    public SelectableItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
