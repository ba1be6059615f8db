/*
 * Adds to ImageSource a single BlurEffectList.BlurEffectType value that setListener stores and
 * getListener returns. It stays null until set.
 */
package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.BlurEffectList;

public class ListenerHolder extends ImageSource {
    private BlurEffectList.BlurEffectType listener;

    public BlurEffectList.BlurEffectType getListener(float value) {
        return listener;
    }

    public void setListener(float value, BlurEffectList.BlurEffectType listener) {
        this.listener = listener;
    }


}
