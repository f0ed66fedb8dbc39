/*
 * Groups FileAlbum entries under an album name, with a checked flag for the picker.
 */
package magical.takatak.videostatus.ContentModel;

import java.util.ArrayList;

/**
 * One album of the image picker with its images.
 */
public class FolderForAlbum {
    private String name;
    private boolean boolChecked;
    private ArrayList<FileAlbum> fileAlbums = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBoolChecked(boolean boolChecked) {
        this.boolChecked = boolChecked;
    }

    /**
     * Returns the live list, not a copy, so a caller's sorting or adding changes this album; the
     * list starts empty and is never null.
     */
    public ArrayList<FileAlbum> getFileAlbums() {
        return fileAlbums;
    }

    public void addAlbumFile(FileAlbum fileAlbum) {
        fileAlbums.add(fileAlbum);
    }
}
