/*
 * Combines a seek bar, a percentage label and a horizontal list of strings in one inflated layout.
 * The constructor stores the context and the list, then builds the views; the bar starts at 50 and
 * the list starts with item 0 selected. Moving the bar updates the label (42 shows "42%") and
 * reports the value through ItemCallback. Picking a list item reports its string.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BlurUtils.ColorAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public class ProgressListView extends FrameLayout
{
    private CopyOnWriteArrayList<String> items;
    private Context context;
    private TextView progressLabel;
    private RecyclerView thumbList;
    private ItemCallback listener;
    private AdjustSeekBar progressView;
    
    /**
     * Runs from the constructor after context and items are set, because both the inflate call and
     * ColorAdapter use them.
     */
    protected void initViews(final float f) {
        final View inflate = inflate(this.context, R.layout.x_gn_qd_gqzw_htqtw_anjb_gn_bi, this);
        this.progressLabel = (TextView)inflate.findViewById(R.id.i_gn_yjcy_xywjslym_afqzj_gn_bi);
        (this.progressView = (AdjustSeekBar)inflate.findViewById(R.id.i_gn_xjjpgfw_xywjslym_gn_bi)).setProgress(50.0);
        this.progressView.setOnProgressChangeListener("m_hangeListener1", 'o', new AdjustSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(final AdjustSeekBar adjustSeekBar, final int n) {
                // listener is used without a null check, so setItemCallback must run before the
                // user moves the bar or picks a list item.
                ProgressListView.this.listener.onProgressChanged(n);
                ProgressListView.this.progressLabel.setText(n + "%");
            }
            
            @Override
            public void onStartTrackingTouch() {
            }
            
            @Override
            public void onStopTrackingTouch(final AdjustSeekBar adjustSeekBar, final int n) {
            }
        });
        (this.thumbList = (RecyclerView)inflate.findViewById(R.id.i_gn_htqtw_qnxy_gn_bi)).setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        final ColorAdapter colorAdapter = new ColorAdapter(this.context, this.items);
        colorAdapter.setListener(new ColorAdapter.ColorListener() {
            @Override
            public void onColorSelected(final String s) {
                ProgressListView.this.listener.onItemChosen(s);
            }
        });
        this.thumbList.setAdapter(colorAdapter);
        colorAdapter.selectPosition(1699.0f, 0);
    }
    
    public void setItemCallback(final boolean b, final int n, final ItemCallback listener) {
        this.listener = listener;
    }
    
    /**
     * Moves the bar from code; does nothing while progressView is null.
     */
    public void setProgress(final int progress) {
        if (this.progressView != null) {
            this.progressView.setProgress(progress);
        }
    }
    
    public ProgressListView(final Context context, final CopyOnWriteArrayList<String> items) {
        super(context);
        this.context = context;
        this.items = items;
        this.initViews(1099.0f);
    }
    
    public interface ItemCallback
    {
        void onProgressChanged(final int progress);
        
        void onItemChosen(final String item);
    }
}
