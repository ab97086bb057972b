/*
 * A mutable holder for an item's count, id, url, name and remark. remark starts as "" rather than
 * null, so getRemark returns non-null until it is set to null.
 */
package unnamed;

public class ItemInfo {

    private int count;
    private String url;
    private int id;
    private String remark = "";
    private String name;

    public int getCount() {
        return id;
    }

    public void setCount(int count) {
        this.id = count;
    }

    public int getId() {
        return count;
    }

    public void setId(int id) {
        this.count = id;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
