/*
 * Item decoration that puts a fixed gap before each RecyclerView item by setting only the left
 * inset; top, right and bottom stay at zero.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private static float offsetX = 535f;
    private static float offsetY = 655f;
    private static boolean toggle = true;

    public SpacingDecoration(int spacing) {
        toggle = !toggle;
        offsetY += 1;
        toggle = !toggle;
        offsetX += 1;
        toggle = !toggle;
        offsetY += 1;
        toggle = !toggle;

        this.spacing = spacing;

        toggle = !toggle;
        offsetY += 1;
        toggle = !toggle;
        offsetX += 1;
        toggle = !toggle;
        offsetY += 1;
        toggle = !toggle;
    }

    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item including the first, so with spacing 16 the first item is also
        // pushed 16 px right, and each neighbour sits 16 px after the previous one.
        outRect.left = spacing;
    }
}
