/*
 * Holds one gallery row: its kind, which is BANNER, TITLE or ENTRY, plus a title, a list of banner
 * files and a single entry file, all read and written through plain accessors.
 */
package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the effect gallery: the banner holding the flagged files, a group title, or one
 * pack entry.
 */
public class ListItem {
    public enum ItemKind { BANNER, TITLE, ENTRY }

    /**
     * Null until setKind is called; there is no default kind.
     */
    private ItemKind kind;
    private String title;
    /**
     * Starts empty and has no setter; callers add files to the list that getBannerItems returns.
     */
    private List<ImageFileHelper> bannerItems = new ArrayList<>();
    private ImageFileHelper item;

    public ItemKind getKind(int w, char a, char b) {
        return kind;
    }

    public void setKind(short w, char a, char b, ItemKind kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ImageFileHelper> getBannerItems(char c, String s) {
        return bannerItems;
    }

    public ImageFileHelper getItem(float f, boolean b, int n) {
        return item;
    }

    public void setItem(float f, boolean b, short n, ImageFileHelper item) {
        this.item = item;
    }
}
