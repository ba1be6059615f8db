package blur.background.photo;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator HorizontalPhotoList sets on its list: RecyclerView's default animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
