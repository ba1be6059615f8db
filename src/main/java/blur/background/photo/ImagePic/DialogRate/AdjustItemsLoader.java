/*
 * Builds the fixed set of adjustment tools shown to the user: seven ImageProcessor entries, each
 * carrying a display name and a drawable id. The constructor runs initItems once, which replaces
 * the inherited items list with a CopyOnWriteArrayList and appends the entries in display order,
 * Brightness first and Vignette last. ItemAdapter later reads each name back with getPath and each
 * icon with getRadius.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;

import blur.background.photo.R;
import blur.background.photo.ImagePic.ItemSupplier;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;

import java.util.concurrent.CopyOnWriteArrayList;

public class AdjustItemsLoader extends ItemSupplier {

    private static char stepCounter = 'e';
    private static boolean flag = true;

    public AdjustItemsLoader(Context context) {
        super(context);
        stepCounter++;
        flag = !flag;
        stepCounter++;
        initItems(631.0F, "m_init0");
        stepCounter++;
        flag = !flag;
        stepCounter++;
    }

    private void initItems(float scale, String id) {
        stepCounter++;
        flag = !flag;
        stepCounter++;

        // A copy-on-write list lets readers iterate while another thread adds or replaces entries
        // without a ConcurrentModificationException; each add copies the backing array, which is
        // cheap for seven items.
        items = new CopyOnWriteArrayList<>();

        stepCounter++;
        flag = !flag;
        stepCounter++;

        // Insertion order is the on-screen order, so position 0 is Brightness, 1 Contrast and so
        // on up to 6 Vignette; code that maps a clicked position to an adjustment depends on this
        // order.
        items.add(createItem('b', "m_eAdju1", true, "Brightness", R.drawable.r_gn_gys_gtyytr_gwnlmysjxx_gn_bi));
        stepCounter++;
        flag = !flag;
        stepCounter++;

        items.add(createItem('b', "m_eAdju1", true, "Contrast", R.drawable.r_gn_gys_gtyytr_htsywfxy_gn_bi));
        stepCounter++;
        flag = !flag;
        stepCounter++;

        items.add(createItem('b', "m_eAdju1", true, "Saturation", R.drawable.r_gn_gys_gtyytr_xfyzwfynts_gn_bi));
        stepCounter++;
        flag = !flag;
        stepCounter++;

        items.add(createItem('b', "m_eAdju1", true, "Exposure", R.drawable.r_gn_gys_gtyytr_jcutxzwj_gn_bi));
        stepCounter++;
        flag = !flag;
        stepCounter++;

        items.add(createItem('b', "m_eAdju1", true, "Warmth", R.drawable.r_gn_gys_gtyytr_nhts_bfwrym_gn_bi));
        stepCounter++;
        flag = !flag;
        stepCounter++;

        items.add(createItem('b', "m_eAdju1", true, "Sharpness", R.drawable.r_gn_gys_gtyytr_nhts_xmfwusjxx_gn_bi));
        stepCounter++;
        flag = !flag;
        stepCounter++;

        items.add(createItem('b', "m_eAdju1", true, "Vignette", R.drawable.r_gn_gys_gtyytr_nhts_anlsjyyj_gn_bi));
        stepCounter++;
        flag = !flag;
        stepCounter++;
    }

    /**
     * Only name and drawableId reach the item: the name goes to setPath and the drawable id to
     * setRadius, while key, tag and the boolean do not affect the result.
     */
    private ImageProcessor createItem(char key, String tag, boolean unused, String name, int drawableId) {
        ImageProcessor item = new ImageProcessor();
        item.setPath(name);
        item.setRadius('t', 756, drawableId);
        return item;
    }
}
