/*
 * Builds and caches one shared list of five ModeHolder entries, one for each of the modes EFFECT,
 * UNBLUR, INVERT, BRUSH and COLOR, each paired with a string resource and a drawable resource.
 * getInstance creates the single instance on first call, and its private constructor fills the
 * list through initStyles. getStyles then hands out that same list on every call, and its
 * arguments are not read.
 */
package blur.background.photo.ImagePic.Utils;

import android.content.Context;

import blur.background.photo.ImagePic.BlurUtils.ModeHolder;
import blur.background.photo.R;

import java.util.ArrayList;

public class BlurStyleManager {

  /**
   * Stays null until the first getInstance call and is never cleared afterwards, so every later
   * call gets the same object and the same list.
   */
  private static BlurStyleManager instance;

  private ArrayList<ModeHolder> styles;

  public static BlurStyleManager getInstance(final Context context) {
    // The second null check inside the lock stops two threads that both passed the first check
    // from each building an instance.
    if (instance == null) {
      synchronized (BlurStyleManager.class) {
        if (instance == null) {
          instance =
              new BlurStyleManager(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * Returns the field itself rather than a copy, so a caller that adds to or removes from the list
   * changes what every other caller sees.
   */
  public ArrayList<ModeHolder> getStyles(final int width, final float height) {
    return styles;
  }

  /**
   * Replaces the list on each call, and the order of the adds below is the order in which the
   * styles appear in the list.
   */
  protected void initStyles(final boolean vertical, final String title) {
    styles = new ArrayList<ModeHolder>();
    styles.add(
        createStyle(
            true,
            true,
            'r',
            R.string.v_gn_gl_gqzw_gtyytr_jkkjhy_gn_bi,
            R.drawable.r_gn_gtyytr_jkkjhy_nhts_gn_bi,
            ModeHolder.Mode.EFFECT));
    styles.add(
        createStyle(
            true,
            true,
            'r',
            R.string.v_gn_gl_gqzw_gtyytr_zsgqzw_gn_bi,
            R.drawable.r_gn_gtyytr_zsgqzw_nhts_gn_bi,
            ModeHolder.Mode.UNBLUR));
    styles.add(
        createStyle(
            true,
            true,
            'r',
            R.string.v_gn_gl_gqzw_gtyytr_nsajwy_gn_bi,
            R.drawable.r_gn_gys_gtyytr_nsajwy_gn_bi,
            ModeHolder.Mode.INVERT));
    styles.add(
        createStyle(
            true,
            true,
            'r',
            R.string.v_gn_gl_gqzw_gtyytr_gwzxm_gn_bi,
            R.drawable.r_gn_gtyytr_gwzxm_nhts_gn_bi,
            ModeHolder.Mode.BRUSH));
    styles.add(
        createStyle(
            true,
            true,
            'r',
            R.string.v_gn_gl_gqzw_gtyytr_htqtw_gn_bi,
            R.drawable.r_gn_gtyytr_htqtw_nhts_gn_bi,
            ModeHolder.Mode.COLOR));
  }

  private BlurStyleManager(final Context context) {
    initStyles(true, "m_init0");
  }


  /**
   * Only titleRes, iconRes and type reach the ModeHolder; the other three arguments are not read.
   */
  private ModeHolder createStyle(
      final boolean isFrp,
      final boolean vertical,
      final char characterA,
      final int titleRes,
      final int iconRes,
      final ModeHolder.Mode type) {
    final ModeHolder n = new ModeHolder();
    n.setSampling(684, 'a', titleRes);
    n.setRadius('t', 756, iconRes);
    n.setMode(type);
    return n;
  }


}
