/*
 * Maps a text, a flag and a mode character to a string.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

public interface TextResolver
{
    String resolve(final boolean flag, final String text, final char mode);
}
