/*
 * Callback through which a single float value is passed to the implementer.
 */
package blur.background.photo.ImagePic;

public
interface ValueListener {
    void onValue(float value);
}
