/*
 * Builds a fixed set of tone-curve presets once, at construction, and hands them out as a list.
 * Each preset comes from buildCurve, which takes four point arrays in 0..255 units and works on a
 * new FilterPipelineTask. It empties the point lists of that task's filters 0 to 3, cast to
 * ToneCurve, refills them with the scaled rgbv, r, g and b points in that order, and then calls
 * buildChain. getCurves returns the same list the constructor filled, so list indices follow the
 * order of the presets here.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.PointF;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.FilterPipelineTask;

import java.util.ArrayList;
import java.util.List;

public class CurvePresets {

  private Context context;

  /**
   * Holds the presets in insertion order; getCurves hands out this list itself, so changes a
   * caller makes show up in later calls.
   */
  private List<ImageSource> curves = new ArrayList<>();

  /**
   * Seventeen presets are added, each from fresh PointF arrays; fresh arrays matter because
   * buildCurve scales the points in place.
   */
  public CurvePresets(Context context) {
    this.context = context;

    // Every array is the straight diagonal from (0,0) to (255,255).
    curves.add(buildCurve(1993, "C1", "C1", "",
            new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));

    // Only the first array changes here: it runs downward from (0,255) to (255,0), while the other
    // three stay on the diagonal.
    curves.add(buildCurve(1993, "C2", "C2", "",
            new PointF[]{new PointF(0, 255), new PointF(255, 0), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));

    // C3 to C7 change only the first array. Here it sits below the diagonal at 78 (output 72) and
    // above it at 177 (output 182).
    curves.add(buildCurve(1993, "C3", "C3", "",
            new PointF[]{new PointF(0, 0), new PointF(78, 72), new PointF(177, 182), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));

    // Same shape with a deeper low point: 72 maps to 56.
    curves.add(buildCurve(1993, "C4", "C4", "",
            new PointF[]{new PointF(0, 0), new PointF(72, 56), new PointF(163, 164), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));

    // Five points: 77 drops to 50 and the upper part rises, with 176 mapping to 188.
    curves.add(buildCurve(1993, "C5", "C5", "",
            new PointF[]{new PointF(0, 0), new PointF(77, 50), new PointF(151, 153), new PointF(176, 188), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));

    // A single raised midpoint: 104 maps to 125, above the diagonal.
    curves.add(buildCurve(1993, "C6", "C6", "",
            new PointF[]{new PointF(0, 0), new PointF(104, 125), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));
    // A single lowered midpoint: 130 maps to 102, below the diagonal.
    curves.add(buildCurve(1993, "C7", "C7", "",
            new PointF[]{new PointF(0, 0), new PointF(130, 102), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));

    // From here on all four arrays can differ, and end points can leave the corners; the fourth
    // array runs from (17,47) to (255,231).
    curves.add(buildCurve(1993, "C8", "C8", "",
            new PointF[]{new PointF(21, 2), new PointF(171, 187), new PointF(255, 255), },
                    new PointF[]{new PointF(8, 0), new PointF(137, 129), new PointF(205, 207), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(27, 28), new PointF(158, 158), new PointF(255, 255), },
                    new PointF[]{new PointF(17, 47), new PointF(193, 183), new PointF(255, 231), }));

    // Some arrays stop short of 0 or 255 on x, such as (243,255) in the first array and (245,255)
    // in the second.
    curves.add(buildCurve(1993, "C9", "C9", "",
            new PointF[]{new PointF(18, 0), new PointF(74, 46), new PointF(136, 145), new PointF(243, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(245, 255), },
                    new PointF[]{new PointF(0, 28), new PointF(52, 62), new PointF(113, 120), new PointF(190, 192), new PointF(248, 255), },
                    new PointF[]{new PointF(0, 30), new PointF(58, 67), new PointF(129, 114), new PointF(194, 161), new PointF(255, 222), }));

    // The first array starts at (0,32), so its lowest input maps above zero.
    curves.add(buildCurve(1993, "C10", "C10", "",
            new PointF[]{new PointF(0, 32), new PointF(42, 38), new PointF(89, 71), new PointF(146, 132), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(69, 74), new PointF(140, 152), new PointF(255, 255), },
                    new PointF[]{new PointF(16, 0), new PointF(71, 55), new PointF(146, 135), new PointF(204, 200), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(65, 44), new PointF(152, 129), new PointF(207, 201), new PointF(255, 255), }));
    // The name and label arguments differ here; they go to setTitle and setPath respectively.
    curves.add(buildCurve(1993, "C11", "C12", "",
            new PointF[]{new PointF(0, 0), new PointF(50, 42), new PointF(199, 208), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(34, 23), new PointF(181, 202), new PointF(255, 241), },
                    new PointF[]{new PointF(0, 0), new PointF(218, 214), new PointF(255, 235), },
                    new PointF[]{new PointF(0, 29), new PointF(253, 227), }));
    // The first and fourth arrays are the diagonal; only the middle two bend.
    curves.add(buildCurve(1993, "C13", "C14", "",
            new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(64, 40), new PointF(128, 125), new PointF(175, 190), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(128, 146), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(255, 255), }));

    // The third array ends flat: (190,208) and (255,208) share one output.
    curves.add(buildCurve(1993, "C15", "C15", "",
            new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(64, 40), new PointF(128, 125), new PointF(175, 190), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(64, 48), new PointF(97, 128), new PointF(190, 208), new PointF(255, 208), },
                    new PointF[]{new PointF(0, 0), new PointF(59, 24), new PointF(181, 223), new PointF(255, 255), }));

    // The fourth array lifts its start to (0,55) and keeps the (255,255) end.
    curves.add(buildCurve(1993, "C16", "C16", "",
            new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(70, 60), new PointF(196, 246), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(132, 156), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 55), new PointF(255, 255), }));

    // Only the fourth array moves its end points, running from (0,27) to (255,235).
    curves.add(buildCurve(1993, "C17", "C17", "",
            new PointF[]{new PointF(0, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(73, 33), new PointF(128, 125), new PointF(172, 204), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(73, 49), new PointF(129, 129), new PointF(190, 213), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 27), new PointF(62, 61), new PointF(155, 189), new PointF(255, 235), }));

    // All four arrays move at least one end point, for example (23,0) in the second array and
    // (0,77) in the fourth.
    curves.add(buildCurve(1993, "C18", "C18", "",
            new PointF[]{new PointF(0, 33), new PointF(97, 77), new PointF(151, 152), new PointF(255, 255), },
                    new PointF[]{new PointF(23, 0), new PointF(67, 48), new PointF(206, 208), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(68, 60), new PointF(185, 196), new PointF(240, 255), },
                    new PointF[]{new PointF(0, 77), new PointF(58, 92), new PointF(163, 163), new PointF(237, 255), }));

    // The last array has no point at x 255; it ends at (224,237).
    curves.add(buildCurve(1993, "C19", "C19", "",
            new PointF[]{new PointF(0, 0), new PointF(62, 46), new PointF(171, 193), new PointF(255, 255), },
                    new PointF[]{new PointF(30, 0), new PointF(255, 255), },
                    new PointF[]{new PointF(32, 26), new PointF(88, 94), new PointF(255, 255), },
                    new PointF[]{new PointF(0, 0), new PointF(78, 107), new PointF(224, 237), }));

  }

  // Channel curves are given in 0..255 and stored normalized to 0..1.
  private FilterPipelineTask buildCurve(float version, String name, String label, String categories,
                                        PointF[] rgbv, PointF[] r, PointF[] g, PointF[] b) {
    // Filters 0 to 3 of a new task must be ToneCurve instances, or the casts below throw
    // ClassCastException. Their point lists are cleared before refilling, so no earlier points mix
    // with the preset.
    FilterPipelineTask fpt = new FilterPipelineTask();
    fpt.setTitle(name);
    fpt.setPath(label);
    fpt.setText("m_ileName01", 'm', categories);
    ((ToneCurve) fpt.getFilters(763f, 864, 870).get(0)).getPoints(true, 978).clear();
    ((ToneCurve) fpt.getFilters(763f, 864, 870).get(1)).getPoints(true, 978).clear();
    ((ToneCurve) fpt.getFilters(763f, 864, 870).get(2)).getPoints(true, 978).clear();
    ((ToneCurve) fpt.getFilters(763f, 864, 870).get(3)).getPoints(true, 978).clear();

    // Each point is divided in place before it is added, so a PointF passed in twice would be
    // scaled twice. For example, (78,72) becomes about (0.306, 0.282).
    for (PointF p :rgbv ) {
      p.x /= 255f;
      p.y /= 255f;
      ((ToneCurve) fpt.getFilters(763f, 864, 870).get(0)).getPoints(true, 978).add(p);
    }
    // The second array fills filter 1, with the same in-place scaling.
    for (PointF p :r ) {
      p.x /= 255f;
      p.y /= 255f;
      ((ToneCurve) fpt.getFilters(763f, 864, 870).get(1)).getPoints(true, 978).add(p);
    }
    // The third array fills filter 2.
    for (PointF p :g ) {
      p.x /= 255f;
      p.y /= 255f;
      ((ToneCurve) fpt.getFilters(763f, 864, 870).get(2)).getPoints(true, 978).add(p);
    }
    // The fourth array fills filter 3.
    for (PointF p :b ) {
      p.x /= 255f;
      p.y /= 255f;
      ((ToneCurve) fpt.getFilters(763f, 864, 870).get(3)).getPoints(true, 978).add(p);
    }
    // Runs only after all four point lists are filled, so it sees the finished preset.
    fpt.buildChain('m', "m_tFil1", true);
    return fpt;
  }

  /**
   * Both parameters are ignored; every call returns the same list.
   */
  public List<ImageSource> getCurves(String message, char ch) {
    return curves;
  }
}
