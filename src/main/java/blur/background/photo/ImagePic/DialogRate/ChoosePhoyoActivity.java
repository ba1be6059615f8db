/*
 * A full-screen photo picker. onCreate inflates the layout and registers a listener with
 * BlurManager before starting its background scan. When the listener receives the grouped albums,
 * showAlbums builds a paged adapter over buckets sorted by date and binds it to the ViewPager and
 * the page indicator. Tapping an item turns its file path into a Uri for onImageChosen, which does
 * nothing in this class. The back key and the header button both finish the activity, and
 * onDestroy drops the adapter and resets the usage counter.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import blur.background.photo.AlbumGroups;
import blur.background.photo.ImageItem;
import blur.background.photo.ImagePic.BlurUtils.AlbumScanner;
import blur.background.photo.ImagePic.BlurUtils.PhotoPagerAdapter;
import blur.background.photo.ImagePic.UsageCounter;
import blur.background.photo.PageIndicator;
import blur.background.photo.R;

import java.io.File;
import java.util.List;

public class ChoosePhoyoActivity extends FragmentActivity {
    @Override
    protected void onDestroy() {
        StatsTracker.track(1183.0f, "m_shutdownT0");

        // adapter is only assigned once a non-null group set has arrived, so it is still null if
        // the scan never delivered albums or delivered null.
        if (adapter != null) {
            adapter.refresh();
            adapter = null;
        }
        UsageCounter.getInstance().reset(1374, 'o');
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, or Android throws once the
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.x_gn_fhynanyd_xnslqj_nrflj_xjqjhytw_gn_bi);

        indicator = (PageIndicator) findViewById(R.id.i_gn_yfgx_gn_bi);
        indicator.setIndicatorColor(1153.0f, "m_setIndica0", getResources().getColor(R.color.v_gn_nrflj_unhpjw_rfns_htqtw_gn_bi));
        indicator.setIndicatorStyle(1027.0f, 1080, R.color.v_gn_nrflj_unhpjw_rfns_htqtw_gn_bi);
        viewPager = (ViewPager) findViewById(R.id.i_gn_ufljw_gn_bi);

        StatsTracker.setEnabled(true);
        BlurManager.init(true, ChoosePhoyoActivity.this, new AlbumScanner());
        BlurManager blurManager = BlurManager.getInstance();
        // The listener is attached before blurInBackground starts the scan, so it is already in
        // place whenever the groups are reported.
        blurManager.setListener("m_ScanListener1", 'q', new BlurManager.Listener() {
            @Override
            public void onGroupsReady(final AlbumGroups groups) {

                showAlbums(1471.0f, groups);
                // BlurManager is released only after the groups have been handed to showAlbums.
                BlurManager.release(1183.0f, "m_shutdownT0");
            }
        });
        blurManager.blurInBackground();

        findViewById(R.id.i_gn_gyGfhp_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePhoyoActivity.this.finish();
            }
        });
    }

    PageIndicator indicator;
    ViewPager viewPager;
    PhotoPagerAdapter adapter;

    @Override
    protected void onStart() {

        StatsTracker.setEnabled(true);
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        // Returning false reports every key, including back, as unhandled after finish() has been
        // requested.
        return false;
    }

    private void showAlbums(final float size, AlbumGroups albumGroups) {


        // With null groups no adapter is created, so the ViewPager stays empty and onDestroy skips
        // adapter.refresh().
        if (albumGroups != null) {
            List<List<ImageItem>> buckets = albumGroups.getBucketsSortedByDate(930, 961.0f);
            adapter = new PhotoPagerAdapter(getSupportFragmentManager(), getApplicationContext());
            adapter.setGroups('u', true, true, buckets);
            adapter.setMode(1086, 'd', 2);
            adapter.setListener(4663.0f, new PhotoPagerAdapter.ItemListener() {
                @Override
                public void onItemClick(ImageItem imageItem, View view) {
                    // The item's path is wrapped in a File and turned into a file-scheme Uri.
                    Uri uri = Uri.fromFile(new File(imageItem.getPath('u', "m_getBuketDi0")));
                    onImageChosen(1825.0f, uri);
                }

                @Override
                public void onCancel() {

                }
            });
            viewPager.setAdapter(adapter);
            indicator.bindViewPager('q', 876, viewPager);
        } else {
            Toast.makeText(this, "No picture!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        StatsTracker.track(1183.0f, "m_shutdownT0");
        super.onStop();
    }

    /**
     * The body is empty, so a chosen image has no effect unless this method is overridden.
     */
    public void onImageChosen(float size, Uri imagePath) {

    }
}
