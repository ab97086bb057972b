/*
 * Plain holder for a share's type, title, text and link; the class itself offers only setters.
 */
package unnamed;

public class ShareParams {

    private int type;
    private String title;
    private String content;
    private String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
