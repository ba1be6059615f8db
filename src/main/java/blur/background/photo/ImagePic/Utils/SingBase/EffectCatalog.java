/*
 * Builds the editor's item lists from parallel static arrays. getItems makes one AdjustItemList
 * per tool, titled from TOOLS, each holding one ImageProcessor with the icon and label.
 * getItemLists collects each tool's selected item into one list and builds a second list of
 * AssetBitmapSource border entries. Entries at the same index in the paired arrays describe one
 * item, so the arrays must be changed together.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import blur.background.photo.AssetBitmapSource;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.AdjustItemList;
import blur.background.photo.R;

/**
 * The background-blur editor's tools and their item lists: the tool bar entries "blur", "tile",
 * "border", "mosaic" and "background" (each titled by its tool, with an icon and a label), and the
 * border choices shadow, feather, overlay and the asset frame.
 */
public class EffectCatalog {
    /**
     * TOOLS, LABELS and ICONS are read with the same index, and TOOLS.length drives the loop. A
     * shorter LABELS or ICONS throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TOOLS = {"blur", "tile", "border", "mosaic", "background"};
    private static final String[] LABELS = {"Blur", "Tile", "Border", "Mosaic", "Background"};
    private static final int[] ICONS = {R.drawable.bgblur_tool_blur, R.drawable.bgblur_tool_tile,
            R.drawable.bgblur_tool_border, R.drawable.bgblur_tool_mosaic, R.drawable.bgblur_tool_background};
    /**
     * BORDERS and BORDER_LABELS pair by index. Their order is the index that BorderSelector
     * reports.
     */
    private static final String[] BORDERS = {"border_shadow", "border_feather", "border_overlay", "border_frame"};
    private static final String[] BORDER_LABELS = {"Shadow", "Feather", "Overlay", "Frame"};
    /**
     * Asset folder prefix: each frame piece is a file inside it, for example FRAME + "l-t.png".
     */
    private static final String FRAME = "border/border1/";

    private final Context context;

    public EffectCatalog(Context context, float ratio) {
        this.context = context;
    }

    public List<ImageSource> getItems(int i, boolean flag, int j) {
        List<ImageSource> tools = new ArrayList<>();
        for (int n = 0; n < TOOLS.length; n++) {
            ImageProcessor item = new ImageProcessor();
            item.setRadius('t', 0, ICONS[n]);
            item.setPath(LABELS[n]);
            AdjustItemList tool = new AdjustItemList();
            tool.setTitle(TOOLS[n]);
            tool.addItem("m_addItem0", true, item);
            tools.add(tool);
        }
        return tools;
    }

    /** Element 0 holds the tool bar entries, element 1 the border choices. */
    public List<AdjustItemList> getItemLists(int i, boolean flag) {
        AdjustItemList tools = new AdjustItemList();
        // The cast holds because getItems adds only AdjustItemList objects, each holding the
        // single ImageProcessor made for its tool.
        for (ImageSource tool : getItems(i, flag, 0)) {
            tools.addItem("m_addItem0", true, ((AdjustItemList) tool).getSelectedItem(0f));
        }
        AdjustItemList borders = new AdjustItemList();
        for (int n = 0; n < BORDERS.length; n++) {
            AssetBitmapSource border = new AssetBitmapSource(context);
            border.setContext(context);
            border.setTitle(BORDER_LABELS[n]);
            border.setTag(BORDERS[n]);
            // Only the frame entry gets asset paths and sizes. Shadow, feather and overlay carry
            // just their title and tag.
            if (BORDERS[n].equals("border_frame")) {
                border.setText("m_ileName01", 'm', FRAME + "icon.png");
                border.setSourceType(636, 'n', 'n', ImageSource.SourceType.FILE);
                border.setThumbnailPath(true, FRAME + "l.png");
                border.setMaskPath('u', "m_setRig0", FRAME + "r.png");
                border.setTexturePath(1195, FRAME + "t.png");
                border.setPreviewPath(403, 559, 590, 546, 584, FRAME + "b.png");
                border.setLutPath("m_orUri012", 962, 979, FRAME + "l-t.png");
                border.setOverlayPath(2539, FRAME + "l-b.png");
                border.setIconPath(1296, true, FRAME + "r-t.png");
                border.setBackgroundPath(1452, 'i', FRAME + "r-b.png");
                border.setIntensity("m_nerPx1", true, 8);
                border.setRadius(552, "m_nner1", 'n', 8);
                border.setLevel("m_erPx201", 877, 8);
                border.setAngle(true, 8);
            }
            borders.addItem("m_addItem0", true, border);
        }
        // Callers index this list: 0 is the tool list and 1 the border list, which BorderSelector
        // reads with get(1).
        List<AdjustItemList> lists = new ArrayList<>();
        lists.add(tools);
        lists.add(borders);
        return lists;
    }
}
