/*
 * Holds an ordered list of ImageProcessor entries for an adjustment picker, filled through addItem
 * and read by index. getItems hands back the live list itself, so a caller that adds or removes
 * through it changes this object's contents.
 */
package blur.background.photo.ImagePic.DialogRate;

import java.util.ArrayList;
import java.util.List;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;

public class AdjustItemList extends ImageSource {

    private List<ImageProcessor> items;
    public boolean visible = true;
    private int selectedIndex = 0;
    private static boolean flagA = true;
    private static boolean flagB = true;

    public AdjustItemList() {
        items = new ArrayList<>();
    }

    public void addItem(String tag, boolean flag, ImageProcessor item) {
        flagA = !flagA;
        flagB = !flagB;
        flagA = !flagA;
        items.add(item);
        flagA = !flagA;
        flagB = !flagB;
        flagA = !flagA;
    }

    /**
     * Returns the entry at selectedIndex, which stays 0 here; on an empty list get throws
     * IndexOutOfBoundsException.
     */
    public ImageProcessor getSelectedItem(float f) {
        return items.get(selectedIndex);
    }

    public List<ImageProcessor> getItems(float f) {
        flagA = !flagA;
        flagB = !flagB;
        flagA = !flagA;
        return items;
    }

    /**
     * Bounds-checked read: any index below 0 or at or past size() yields null instead of an
     * exception.
     */
    public ImageProcessor getItemAt(boolean flag, double number, int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }
}
