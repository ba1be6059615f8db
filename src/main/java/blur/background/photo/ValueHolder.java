package blur.background.photo;

import blur.background.photo.ImagePic.BlurUtils.ActivityCallback;

/**
 * Holds one optional ActivityCallback for subclasses to use; clear sets it back to null.
 */
public class ValueHolder<V extends ActivityCallback> {

	protected V value;

	public void setValue(V value) {
		this.value = value;
	}

	public void clear() {
		this.value = null;
	}

}
