/*
 * Builds a horizontal strip of tappable cells from the border list that EffectCatalog returns in
 * position 1 of getItemLists. Each cell shows its item's title in white, with the item's bitmap
 * above it when loadBitmap returns one. A tap passes the cell's position to the listener given to
 * setListener. The listener is read at tap time, so setting it after construction still takes
 * effect.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import blur.background.photo.ImagePic.DialogRate.AdjustItemList;

/**
 * A strip of the border choices of the EffectCatalog (label, with the icon above where the
 * choice has one); a tap reports the choice's index.
 */
public class BorderSelector extends HorizontalScrollView {
    private BorderListener listener;

    public BorderSelector(Context context) {
        super(context);
        LinearLayout strip = new LinearLayout(context);
        // Element 1 of getItemLists is the border list, so positions follow its order: tapping
        // "Frame" reports 3.
        AdjustItemList borders = new EffectCatalog(context, 1f).getItemLists(780, true).get(1);
        List<ImageProcessor> items = borders.getItems(0f);
        for (int n = 0; n < items.size(); n++) {
            // Each click handler captures its own final copy, so each cell reports its own
            // position and not the loop's last value.
            final int index = n;
            TextView cell = new TextView(context);
            cell.setText(items.get(n).getTitle());
            cell.setTextColor(0xFFFFFFFF);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 16, 24, 16);
            Bitmap icon = items.get(n).loadBitmap(0, false);
            // Items without a bitmap show their label alone.
            if (icon != null) {
                cell.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before setListener is called, taps do nothing.
                    if (listener != null) {
                        listener.onValueChanged(index);
                    }
                }
            });
            strip.addView(cell);
        }
        addView(strip);
    }

    public void setListener(double d, char c, BorderListener listener) {
        this.listener = listener;
    }

    public interface BorderListener {
        void onValueChanged(int index);
    }
}
