/*
 * Plain data holder for one image row. It has setters for what the picker stores, and getPath is
 * its only getter; compareTo orders by addDate alone.
 */
package magical.takatak.videostatus.ContentModel;

/**
 * One device image found by RetrievePhoto. Sorting puts the newest (largest addDate) first.
 */
public class FileAlbum implements Comparable<FileAlbum> {
    private int mediaType;
    private String path;
    private String bucketName;
    private String mimeType;
    private long addDate;
    private float latitude;
    private float longitude;
    private long size;

    @Override
    public int compareTo(FileAlbum other) {
        // The arguments are swapped to sort in descending order: with addDate 200 for a and 100
        // for b, a.compareTo(b) is Long.compare(100, 200) = -1, so a comes first; equal dates give
        // 0.
        return Long.compare(other.addDate, addDate);
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
