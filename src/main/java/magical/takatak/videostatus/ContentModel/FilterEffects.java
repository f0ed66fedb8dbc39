/*
 * One class serves three mappings at once. Gson fills its fields from JSON keys such as image_url,
 * ORMLite maps each annotated field to a column of the same name, and Parceler copies the fields
 * when the object travels in an Intent. Renaming a field therefore changes the JSON key it reads,
 * its column and its parcel entry together.
 */
package magical.takatak.videostatus.ContentModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.parceler.Parcel;

/**
 * An effect as the API sends it (Gson reads the field names), stored as a favourite (ORMLite) and
 * passed between screens (Parceler). rowId is the table's own key; id is the effect's.
 */
@Parcel
@DatabaseTable(tableName = "FilterEffects")
public class FilterEffects {
    /**
     * ORMLite fills this on insert. No column here is unique on id, so saving the same effect
     * twice gives two rows with different rowIds.
     */
    @DatabaseField(generatedId = true)
    int rowId;
    @DatabaseField
    int id;
    @DatabaseField
    String name;
    @DatabaseField
    String asset_name;
    @DatabaseField
    String image_url;
    @DatabaseField
    String video_url;
    @DatabaseField
    String asset_url;
    @DatabaseField
    int width;
    @DatabaseField
    int height;
    /**
     * Length of the effect's video in seconds.
     */
    @DatabaseField
    int duration;
    /**
     * Stays false when the JSON lacks this key, because Gson leaves an absent field at its
     * default.
     */
    @DatabaseField
    boolean isFavorited;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getAsset_url() {
        return asset_url;
    }

    public void setAsset_url(String asset_url) {
        this.asset_url = asset_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean getIsFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        this.isFavorited = favorited;
    }
}
