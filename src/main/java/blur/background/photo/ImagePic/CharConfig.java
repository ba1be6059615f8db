/*
 * Implements ConfigSource and adds only a private static character field.
 */
package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.BlurUtils.ConfigSource;

public
class CharConfig implements ConfigSource  {

    private static char defaultChar  = 'e';

}
