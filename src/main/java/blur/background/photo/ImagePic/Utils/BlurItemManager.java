/*
 * Keeps one process-wide list of four ModeHolder entries, each pairing a string resource and a
 * drawable resource with a blur mode. getInstance builds the single instance on first use, using
 * double-checked locking; the constructor calls initItems, which builds each entry through
 * createItem. getItems then hands out that same list on every call, so a change one caller makes
 * is seen by all later callers.
 */
package blur.background.photo.ImagePic.Utils;

import android.content.Context;

import blur.background.photo.ImagePic.BlurUtils.ModeHolder;
import blur.background.photo.R;

import java.util.ArrayList;

public class BlurItemManager {
    private static BlurItemManager instance;
    private ArrayList<ModeHolder> items;

    /**
     * Passes textRes to setSampling and drawableRes to setRadius, each with fixed extra arguments,
     * then sets the mode; the first three parameters are never read.
     */
    private ModeHolder createItem(boolean ignoredFlag, boolean ignoredFlag2, char ignoredChar, int textRes, int drawableRes, ModeHolder.Mode mode) {
        ModeHolder item = new ModeHolder();
        item.setSampling(684, 'a', textRes);
        item.setRadius('t', 756, drawableRes);
        item.setMode(mode);
        return item;
    }

    /**
     * The context is not stored or used; the list is filled once here.
     */
    private BlurItemManager(Context context) {
        initItems(true, "m_init0");
    }

    protected void initItems(boolean ignoredFlag, String tag) {
        // A fresh list is made on each call, so references callers already hold keep pointing at
        // the old list.
        this.items = new ArrayList<>();
        // Items are added in this order: SHAPE_BLUR, INVERT, EFFECT, COLOR. getItems hands back this
        // same list, so that order is what callers see.
        this.items.add(createItem(true, true, 'r', R.string.v_gn_xmfuj_xmfuj_gn_bi, R.drawable.r_gn_xmfuj_gtyytr_xmfuj_nhts_gn_bi, ModeHolder.Mode.SHAPE_BLUR));
        this.items.add(createItem(true, true, 'r', R.string.v_gn_xmfuj_nsajwy_gn_bi, R.drawable.r_gn_gtyytr_nsajwy_nhts_gn_bi, ModeHolder.Mode.INVERT));
        this.items.add(createItem(true, true, 'r', R.string.v_gn_xmfuj_jkkjhy_gn_bi, R.drawable.r_gn_gtyytr_jkkjhy_nhts_gn_bi, ModeHolder.Mode.EFFECT));
        this.items.add(createItem(true, true, 'r', R.string.v_gn_xmfuj_htqtw_gn_bi, R.drawable.r_gn_gtyytr_htqtw_nhts_gn_bi, ModeHolder.Mode.COLOR));
    }

    /**
     * Only the first call's context reaches the constructor; every later call returns the same
     * object whatever context it passes.
     */
    public static BlurItemManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BlurItemManager.class) {
                if (instance == null) {
                    instance = new BlurItemManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared list itself, not a copy; start and previewWidth are not read.
     */
    public ArrayList<ModeHolder> getItems(int start, float previewWidth) {
        return this.items;
    }
}
