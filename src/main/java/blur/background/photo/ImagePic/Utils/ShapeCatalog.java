/*
 * Lazily fills one static list with 40 FilterSettings shape entries, numbered 1 to 40. Each entry
 * holds a display name and the asset paths of its icon, frame and mask PNGs under Shape/. Entries
 * 1 to 10 get a true flag and entries 11 to 40 get false. getShapes returns the list as it is when
 * it is non-empty and loads it otherwise.
 */
package blur.background.photo.ImagePic.Utils;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.FilterSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShapeCatalog {

  /**
   * Public and mutable, so any code can change it; getShapes reloads only when it finds the list
   * empty. Being copy-on-write, a reader iterating it sees a fixed snapshot while another thread
   * writes.
   */
  public static List<FilterSettings> shapes = new CopyOnWriteArrayList<FilterSettings>();

  /**
   * Neither argument is read; the size check alone decides whether loading happens.
   */
  public static List<FilterSettings> getShapes(final int optionIndex, final boolean primary) {
    if (shapes.size() > 0) {
      return shapes;
    }
    loadShapes(631.0f, "m_init0");
    return shapes;
  }

  private static void loadShapes(final float value, final String key) {
    // Clearing first means a reload never appends a second set of 40 entries.
    shapes.clear();
    for (int i = 1; i <= 10; i++) {
      // For example, i = 3 yields "Shape_3" with "Shape/icon/icon_3.png",
      // "Shape/frame/frame_3.png", "Shape/mask/mask_3.png" and flag true.
      shapes.add(
          createShape(
              "m_1234",
              'n',
              'u',
              'i',
              572.0,
              "Shape_" + i,
              "icon_" + i,
              "frame_" + i,
              "mask_" + i,
              true));
    }
    for (int i = 11; i <= 40; i++) {
      shapes.add(
          createShape(
              "m_1234",
              'n',
              'u',
              'i',
              572.0,
              "Shape_" + i,
              "icon_" + i,
              "frame_" + i,
              "mask_" + i,
              false));
    }
  }

  private static FilterSettings createShape(
      final String name,
      final char characterA,
      final char characterB,
      final char characterC,
      final double alpha,
      final String shapeName,
      final String iconName,
      final String frameName,
      final String maskName,
      final boolean flag) {
    final FilterSettings s = new FilterSettings();
    // The title is set twice through different overloads: this one sets the name, and the later
    // one stores the frame path that ShapeMaskView reads back through getTitle(double, float).
    s.setTitle(shapeName);
    s.setSourceType(636, 'n', 'n', ImageSource.SourceType.FILE);
    s.setText("m_ileName01", 'm', "Shape/icon/" + iconName + ".png");
    s.setTitle(1034.0, 1075.0f, "Shape/frame/" + frameName + ".png");
    // Stores the mask path, which ShapeMaskView reads back through getDescription to load the mask
    // bitmap.
    s.setDescription(752.0, 758.0, 758.0, "Shape/mask/" + maskName + ".png");
    s.setEnabled(true, 996, flag);
    return s;
  }
}
