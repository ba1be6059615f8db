/*
 * Five constants named by index, with no fields or methods.
 */
package blur.background.photo.ImagePic.Utils;

public enum ShapeKind {
  MODE_0,
  MODE_1,
  MODE_2,
  MODE_3,
  MODE_4
}
