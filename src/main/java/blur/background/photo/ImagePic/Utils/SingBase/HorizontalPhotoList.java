/*
 * Drives a horizontal RecyclerView of ImageSource items through an EffectListAdapter and scrolls
 * it so that a chosen item lines up with the left edge. setup must run first: it builds the layout
 * manager and the adapter, forwards item clicks and effect choices to the SelectionListener, and
 * installs the scroll listener. When the adapter reports a group opening, the list records the
 * scroll distance from then on and brings that item to the left. When the group closes, it scrolls
 * back by that recorded distance, less any room the remaining items leave on screen. Scrolling to
 * an off-screen item takes two steps: pendingScroll hands the final alignment to the scroll
 * listener once motion stops.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ListItemAnimator;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.EffectListAdapter;

import java.util.List;

public class HorizontalPhotoList
{
    // counters bumped throughout the class; their values are never read
    private static char tickChar_ho = 't';
    private static boolean tickFlag_ho = true;
    private LinearLayoutManager layoutManager;
    private EffectListAdapter adapter;
    /**
     * Index last accepted by selectPosition; after a long scroll, the scroll listener uses it to
     * find the child to align.
     */
    private int selectedPosition;
    private RecyclerView recyclerView;
    private Context context;
    private SelectionListener listener;
    /**
     * Horizontal pixels scrolled since a group was opened. onScrolled adds to it only while
     * scrolling is true, and each open resets it to 0.
     */
    private int scrollOffset;
    /**
     * Set when an item past the last visible one had to be scrolled into view; the scroll listener
     * clears it when scrolling goes idle.
     */
    private boolean pendingScroll;
    /**
     * True between a group open and its close, so only scrolling within that span adds to
     * scrollOffset.
     */
    private boolean scrolling;
    
    public HorizontalPhotoList() {
        this.scrollOffset = 0;
        this.pendingScroll = false;
        this.scrolling = false;
        this.selectedPosition = 0;
    }
    
    /**
     * Runs 50 ms later on a Handler bound to the calling thread's Looper, so the layout can settle
     * first. It then chooses how to scroll by comparing position with the visible range.
     */
    private void scrollToPosition(final String s, final char c, final boolean b, final int position) {
        ++tickChar_ho;
        tickFlag_ho = !tickFlag_ho;
        ++tickChar_ho;
        ++tickChar_ho;
        tickFlag_ho = !tickFlag_ho;
        ++tickChar_ho;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final int first = HorizontalPhotoList.this.layoutManager.findFirstVisibleItemPosition();
                ++HorizontalPhotoList.tickChar_ho;
                HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                ++HorizontalPhotoList.tickChar_ho;
                ++HorizontalPhotoList.tickChar_ho;
                HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                ++HorizontalPhotoList.tickChar_ho;
                final int last = HorizontalPhotoList.this.layoutManager.findLastVisibleItemPosition();
                ++HorizontalPhotoList.tickChar_ho;
                HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                ++HorizontalPhotoList.tickChar_ho;
                ++HorizontalPhotoList.tickChar_ho;
                HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                ++HorizontalPhotoList.tickChar_ho;
                // At or before the first visible item (including a partly hidden first item),
                // smoothScrollToPosition scrolls back until the item is shown.
                if (position <= first) {
                    HorizontalPhotoList.this.recyclerView.smoothScrollToPosition(position);
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                }
                else if (position <= last) {
                    // Visible item: its child index is position minus first. For example, first 3
                    // and position 5 give child 2, and scrolling by that child's left offset moves
                    // it to the left edge.
                    final int left = HorizontalPhotoList.this.recyclerView.getChildAt(position - first).getLeft();
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.this.recyclerView.smoothScrollBy(left, 0);
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                }
                else {
                    // Beyond the visible range, the item is first scrolled into view;
                    // pendingScroll lets the scroll listener align it to the left once motion
                    // stops.
                    HorizontalPhotoList.this.recyclerView.smoothScrollToPosition(position);
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.this.pendingScroll = true;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                    HorizontalPhotoList.tickFlag_ho = !HorizontalPhotoList.tickFlag_ho;
                    ++HorizontalPhotoList.tickChar_ho;
                }
            }
        }, 50L);
        ++tickChar_ho;
        tickFlag_ho = !tickFlag_ho;
        ++tickChar_ho;
        ++tickChar_ho;
        tickFlag_ho = !tickFlag_ho;
        ++tickChar_ho;
    }
    
    public void setListener(final SelectionListener listener) {
        this.listener = listener;
    }
    
    public EffectListAdapter getAdapter(final float f, final int n) {
        ++tickChar_ho;
        tickFlag_ho = !tickFlag_ho;
        ++tickChar_ho;
        ++tickChar_ho;
        tickFlag_ho = !tickFlag_ho;
        ++tickChar_ho;
        return this.adapter;
    }
    
    /**
     * Wires the list: a horizontal, non-reversed LinearLayoutManager (orientation 0), a new
     * EffectListAdapter over list, the adapter callbacks, the scroll listener and a
     * ListItemAnimator. The other methods dereference the fields set here, so setup must come
     * first.
     */
    public void setup(final float f, final Context context, final RecyclerView recyclerView, final List<ImageSource> list) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutManager = new LinearLayoutManager(this.context, 0, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new EffectListAdapter(list, this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(1412.0, 1345.0f, 'd', new EffectListAdapter.EffectItemListener() {
            @Override
            public void onItemClick(final int n, final int n2, final ImageSource imageSource) {
                // Clicks and effect choices are dropped while no SelectionListener is set.
                if (HorizontalPhotoList.this.listener != null) {
                    HorizontalPhotoList.this.listener.onItemClicked(n, n2, imageSource);
                }
            }
            
            @Override
            public void onEffectChosen(final ImageFileHelper imageFileHelper) {
                if (HorizontalPhotoList.this.listener != null) {
                    HorizontalPhotoList.this.listener.onItemSelected(imageFileHelper);
                }
            }
            
            @Override
            public void onGroupToggled(final int offset, final boolean b) {
                // b true opens a group at offset: distance tracking restarts from 0, and the item
                // at offset is aligned to the left.
                if (b) {
                    HorizontalPhotoList.this.scrollOffset = 0;
                    HorizontalPhotoList.this.scrolling = true;
                    HorizontalPhotoList.this.selectPosition(691.0f, offset);
                }
                else {
                    HorizontalPhotoList.this.scrolling = false;
                    // Width of the items from offset to the end, counted as that many times the
                    // width of the first visible child. For example, 10 items, offset 4 and a
                    // child width of 100 give 600.
                    int n = 0;
                    for (int i = offset; i < HorizontalPhotoList.this.adapter.getItemCount(); ++i) {
                        n += HorizontalPhotoList.this.recyclerView.getChildAt(0).getWidth();
                    }
                    // Room left on screen once those items are shown, floored at 0. For example, a
                    // list width of 1080 gives 480.
                    int n2 = HorizontalPhotoList.this.recyclerView.getWidth() - n;
                    if (n2 < 0) {
                        n2 = 0;
                    }
                    // Scrolls back by the distance recorded since the open, less that room. With
                    // scrollOffset 300 and room 480, this becomes smoothScrollBy(180, 0).
                    HorizontalPhotoList.this.recyclerView.smoothScrollBy(-(HorizontalPhotoList.this.scrollOffset - n2), 0);
                }
            }
        });
        this.recyclerView.addOnScrollListener(new ScrollListener());
        this.recyclerView.setItemAnimator(new ListItemAnimator());
    }
    
    /**
     * Ignores positions outside 0..itemCount-1. stopScroll halts any running fling so it does not
     * compete with the new scroll.
     */
    private void selectPosition(final float f, final int selectedPosition) {
        if (selectedPosition < 0 || selectedPosition >= this.adapter.getItemCount()) {
            return;
        }
        this.selectedPosition = selectedPosition;
        this.recyclerView.stopScroll();
        this.scrollToPosition("m_sition02", 'd', true, selectedPosition);
    }
    
    /**
     * Finishes the two-step scroll and sums scroll distance; setup attaches it.
     */
    class ScrollListener extends RecyclerView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
            super.onScrollStateChanged(recyclerView, n);
            // State 0 is SCROLL_STATE_IDLE: the long scroll has ended, so the selected child can
            // now be found and aligned.
            if (HorizontalPhotoList.this.pendingScroll && n == 0) {
                HorizontalPhotoList.this.pendingScroll = false;
                final int index = HorizontalPhotoList.this.selectedPosition - HorizontalPhotoList.this.layoutManager.findFirstVisibleItemPosition();
                // The bounds check covers a selected item that is still off screen, for example
                // when the scroll stopped short.
                if (index >= 0 && index < recyclerView.getChildCount()) {
                    recyclerView.smoothScrollBy(recyclerView.getChildAt(index).getLeft(), 0);
                }
            }
        }
        
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
            super.onScrolled(recyclerView, n, n2);
            // n is the horizontal scroll in pixels, positive toward later items; it is summed only
            // while a group is open.
            if (HorizontalPhotoList.this.scrolling) {
                final HorizontalPhotoList owner = HorizontalPhotoList.this;
                owner.scrollOffset += n;
            }
        }
    }
    
    /**
     * Receives the adapter's item clicks and effect choices, passed through unchanged.
     */
    public interface SelectionListener
    {
        void onItemClicked(final int position, final int value, final ImageSource source);
        
        void onItemSelected(final ImageFileHelper item);
    }
}
