package magical.takatak.videostatus.ContentModel;

/**
 * One category of the category strip; catthumb is an absolute image URL.
 */
public class TypesCatClass {
    private String id;
    private String title;
    private String catthumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatthumb() {
        return catthumb;
    }

    public void setCatthumb(String catthumb) {
        this.catthumb = catthumb;
    }
}
