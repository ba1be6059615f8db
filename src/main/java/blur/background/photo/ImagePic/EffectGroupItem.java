/*
 * Holds a group's state on top of ImageSource in plain fields: an expanded flag, a list of
 * children, a list of image names, a folder path and an image kind. Callers read these through the
 * getters and change them through the setters.
 */
package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of effects: one downloaded pack in the manager (its folder and images), or an
 * expandable group in the effect list (its children).
 */
public class EffectGroupItem extends ImageSource {
    public enum ImageKind { FIXED, REMOVABLE }

    private boolean expanded;
    /**
     * getChildren and getImages hand back these very lists, not copies, and neither list has a
     * setter, so callers fill and edit them in place.
     */
    private List<ImageSource> children = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private String folderPath;
    /**
     * A new group is FIXED until setImageKind changes it.
     */
    private ImageKind imageKind = ImageKind.FIXED;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<ImageSource> getChildren(boolean b) {
        return children;
    }

    public List<String> getImages(boolean b) {
        return images;
    }

    /**
     * Counts the image names, not the children.
     */
    public int getCount() {
        return images.size();
    }

    public String getFolderPath(float f, String s) {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public ImageKind getImageKind(int n, boolean b, float f) {
        return imageKind;
    }

    public void setImageKind(ImageKind imageKind) {
        this.imageKind = imageKind;
    }
}
