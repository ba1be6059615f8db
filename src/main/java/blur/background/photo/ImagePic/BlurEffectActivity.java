/*
 * Shows a two-column grid of blur items built from cached images, and opens an EffectBarView
 * overlay on top of the container when an item is tapped or when the launching intent carries an
 * "effectselect" extra. showOverlay toggles the overlay: the first call creates and adds it, and
 * the next call removes it. onClose from the overlay either removes it and refreshes the grid, or
 * finishes the activity when it was opened with a preselected effect. The intent flags are read
 * after the grid is set up but before any overlay is built, so the overlay sees the final fromHome
 * value.
 */
package blur.background.photo.ImagePic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.BlurItemBuilder;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BlurUtils.ImageAdapter;
import blur.background.photo.ImagePic.DialogRate.EffectBarView;
import blur.background.photo.ImagePic.DialogRate.ManagerUtilsaaActivity;
import blur.background.photo.ImagePic.Utils.SingBase.CachedImage;
import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;
import blur.background.photo.ImagePic.Utils.SingBase.StorageObservable;

import java.util.List;

public class BlurEffectActivity extends AppCompatActivity implements ImageAdapter.OnItemClickListener, EffectBarView.OnCloseListener {
    private static char marker = 'r';
    private static boolean flag = true;


    private List<ListItem> effectItems;
    private ImageAdapter blurAdapter;

    private FrameLayout container;
    private View closeButton, openButton;

    private RecyclerView effectList;
    private EffectBarView overlay;
    private boolean fromHome = false;
    private boolean hasEffect = false;

    /**
     * Toggles rather than replaces: if an overlay is already shown, this call removes it and
     * ignores data, so a second selection needs a second call to open.
     */
    private void showOverlay(char mode, float scale, double alpha, ImageFileHelper data) {
        if (overlay == null) {
            overlay = new EffectBarView(this, data, container);
            overlay.setListener(true, 2082, this);
            overlay.setOpenSelectImage(672, 'q', "m_setIs0", fromHome);
            // -1 is MATCH_PARENT for both width and height, so the overlay fills the whole
            // container.
            container.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        } else {
            container.removeView(overlay);
            overlay = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gn_fhynanyd_qng_tsqnsjxytwj_jkkjhy_gn_bi);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Hides the status bar so the grid and overlay use the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        container = (FrameLayout) findViewById(R.id.i_gn_qd_jkkjhy_fhy_wtty_gn_bi);
        closeButton = (View) findViewById(R.id.i_gn_gys_gfhp_gn_bi);
        openButton = (View) findViewById(R.id.i_gn_gys_xjyynsl_gn_bi);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BlurEffectActivity.this, ManagerUtilsaaActivity.class);
                startActivity(intent);
            }
        });

        effectList = (RecyclerView) findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        List<CachedImage> cachedItems = StorageObservable.getInstance().getCachedItems('b', "m_oupRe3", true, 758.0, 757.0F);
        // effectItems is both the adapter's data and the list that the span lookup indexes, so
        // positions in the two must stay in step.
        effectItems = new BlurItemBuilder(this, cachedItems).getItems(1604.0, true);
        blurAdapter = new ImageAdapter(this, effectItems);
        effectList.setAdapter(blurAdapter);

        // Two spans per row: ordinary items take one span each and sit in pairs, while BANNER and
        // TITLE items take both spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Banner and title rows take the full width of the grid.
                ListItem item = effectItems.get(position);
                if (item.getKind(636, 't', 'b') == ListItem.ItemKind.BANNER) {
                    return 2;
                }
                if (item.getKind(636, 't', 'b') == ListItem.ItemKind.TITLE) {
                    return 2;
                }
                return 1;
            }
        });
        effectList.setLayoutManager(layoutManager);
        blurAdapter.setOnItemClickListener(true, 920.0, true, this);

        // Only the presence of the extra matters; any non-null string marks the launch as coming
        // from home.
        if (getIntent().getStringExtra("is_fromhome") != null) {
            fromHome = true;
        }
        // hasEffect set here makes onClose finish the activity instead of returning to the grid.
        if (getIntent().getSerializableExtra("effectselect") != null) {
            hasEffect = true;
            showOverlay('n', 841.0F, 848.0, (ImageFileHelper) getIntent().getSerializableExtra("effectselect"));
        }
    }

    @Override
    public void onClose() {
        // Without a preselected effect, closing drops the overlay and redraws the grid so it
        // reflects any change made while the overlay was open.
        if (!hasEffect) {
            container.removeView(overlay);
            overlay = null;
            if (blurAdapter != null) {
                blurAdapter.notifyDataSetChanged();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position, ImageFileHelper data) {
        marker++;
        flag ^= true;
        marker++;
        // Opens the overlay for the tapped item's data; if an overlay is still attached, this
        // closes it instead.
        showOverlay('n', 841.0F, 848.0, data);
        marker++;
        flag ^= true;
        marker++;
    }

    @Override
    protected void onResume() {
        // Redraws the grid each time the activity returns to the foreground, including after the
        // activity started by openButton.
        super.onResume();
        if (blurAdapter != null) {
            blurAdapter.notifyDataSetChanged();
        }
    }
}
