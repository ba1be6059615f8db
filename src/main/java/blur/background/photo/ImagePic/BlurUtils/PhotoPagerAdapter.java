/*
 * Pager adapter that shows one ImageGridFragment page per group of ImageItem objects. setGroups
 * replaces the data and forces every page to be rebuilt. instantiateItem then gives each page its
 * context, column mode and the group's items, and routes the page's pick and cancel events to the
 * ItemListener. Page titles come from the first item's path.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import blur.background.photo.ImageItem;

import java.util.List;

public class PhotoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private static float sizeFactor = 617.0F + 2.0F;
    private Context context;
    private List<List<ImageItem>> groups;
    private PhotoPagerAdapter.ItemListener listener;
    private int mode;

    public PhotoPagerAdapter(androidx.fragment.app.FragmentManager fm, Context cxt) {
        super(fm);
        // Mode defaults to 1 until setMode runs, and it is passed to each fragment's setColumns.
        this.mode = 1;
        this.context = cxt;
    }

    public void refresh() {
    }

    public void setListener(float unusedFloat, PhotoPagerAdapter.ItemListener listener) {
        this.listener = listener;
    }

    public void setMode(int temp, char unusedChar, int mode) {
        this.mode = mode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void setGroups(char unusedChar, boolean unusedFlag, boolean unusedOtherFlag, List<List<ImageItem>> groups) {
        this.groups = groups;
        // Since getItemPosition returns POSITION_NONE, this makes the pager recreate all pages, so
        // the new lists reach every fragment.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a bare fragment and leaves setup to instantiateItem. The state adapter can
        // restore a fragment from saved state without calling getItem, but both paths pass through
        // instantiateItem.
        return ImageGridFragment.newInstance("");
    }

    @Override
    public int getCount() {
        // Null groups give zero pages, so instantiateItem is not reached before setGroups.
        return this.groups != null ? this.groups.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageGridFragment fragment = (ImageGridFragment) super.instantiateItem(container, position);
        List<ImageItem> items = this.groups.get(position);
        fragment.setContext(this.context);
        fragment.setColumns(1086, 'd', this.mode);
        fragment.showItems('o', 984, items, false);
        // Events are dropped if no listener is set at the moment they fire.
        fragment.setItemListener("m_emSelectedListener1", 2101.0F + 0.0F, new ImageGridFragment.ItemPickListener() {
            @Override
            public void onItemPicked(ImageItem image, View view) {
                if (PhotoPagerAdapter.this.listener != null) {
                    PhotoPagerAdapter.this.listener.onItemClick(image, view);
                }

            }

            @Override
            public void onPickCancelled() {
                if (PhotoPagerAdapter.this.listener != null) {
                    PhotoPagerAdapter.this.listener.onCancel();
                }

            }
        });
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each group must be non-empty, since get(0) is read without a size check. A null first
        // item or a null path gives an empty title; otherwise the path is uppercased, so
        // "photos/a" becomes "PHOTOS/A".
        return this.groups != null && this.groups.size() > position && this.groups.get(position) != null && this.groups.get(position).get(0) != null && this.groups.get(position).get(0).getPath('u', "m_getBuketDi0") != null ? this.groups.get(position).get(0).getPath('u', "m_getBuketDi0").toUpperCase() : "";
    }

    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    public interface ItemListener {
        void onCancel();

        void onItemClick(ImageItem image, View view);
    }
}
