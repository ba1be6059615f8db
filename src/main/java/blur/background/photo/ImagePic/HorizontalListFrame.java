/*
 * Abstract frame that inflates a layout and fills its RecyclerView horizontally with an adapter
 * from the subclass. Construction runs onInitialize and then setupList, both from the superclass
 * constructor, so a subclass's field initializers have not yet run when its getAdapter and
 * onInitialize are called.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.R;

public abstract class HorizontalListFrame extends FrameLayout {
    protected RecyclerView list;

    public HorizontalListFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void setupList(float width) {
        inflate(getContext(), R.layout.x_gn_gfxj_gtyytrgfw_anjb_gn_bi, this);
        list = (RecyclerView) findViewById(R.id.i_gn_ifyf_qnxy_gn_bi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        list.setLayoutManager(layoutManager);
        list.setAdapter(getAdapter());
    }

    /**
     * Called once during construction; the adapter it returns stays set on the list.
     */
    protected abstract RecyclerView.Adapter getAdapter();

    private void initView() {
        onInitialize(631.0F, "m_init0");
        setupList(1099.0F);
    }

    /**
     * Hook for subclasses; it runs before list has been inflated, so list is still null here.
     */
    public void onInitialize(float scale, String name) {
    }

    public HorizontalListFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
