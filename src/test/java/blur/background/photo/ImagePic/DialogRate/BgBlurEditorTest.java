package blur.background.photo.ImagePic.DialogRate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.AssetBitmapSource;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BlurUtils.BitmapEffects;
import blur.background.photo.ImagePic.FilterAdapter;
import blur.background.photo.ImagePic.Utils.SingBase.EffectCatalog;
import blur.background.photo.ImagePic.Utils.SingBase.ProgressListView;

/** The background-blur editor's preview and tools, checked by their pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgBlurEditorTest {
    private final Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    private Bitmap rendered;

    /** A photo with a left and a right half of two colours. */
    private static Bitmap halves(int w, int h, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, x < w / 2 ? left : right);
            }
        }
        return bitmap;
    }

    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private BlurPreviewView preview(Bitmap photo) {
        BlurPreviewView view = new BlurPreviewView(context, null);
        view.setPhoto(1490.0, true, photo);
        layout(view, 200, 200);
        view.setListener(true, bm -> rendered = bm);
        return view;
    }

    private Bitmap background(BlurPreviewView view) {
        return ((BitmapDrawable) view.overlayDrawable).getBitmap();
    }

    private Bitmap render(BlurPreviewView view, int size) {
        view.renderPreview(906, true, size, 1f);
        return rendered;
    }

    @Test
    public void photoIsFittedIntoTheSquarePreviewAndRenderedAtTheSaveSize() {
        Bitmap out = render(preview(halves(100, 50, Color.RED, Color.BLUE)), 400);
        assertEquals(400, out.getWidth());
        assertEquals(400, out.getHeight());
        assertEquals(Color.RED, out.getPixel(100, 200));
        assertEquals(Color.BLUE, out.getPixel(300, 200));
        assertEquals(Color.WHITE, out.getPixel(200, 40));
    }

    @Test
    public void blurRadiusIsTwentyFiveTimesTheValue() {
        BlurPreviewView view = preview(halves(300, 300, Color.BLACK, Color.WHITE));
        view.updatePreview(854.0, true, true, 0f, 0f, true, 1f);
        assertEquals(Color.BLACK, background(view).getPixel(148, 150));
        view.updatePreview(854.0, true, true, 0f, 0.2f, true, 1f);
        assertEquals(Color.BLACK, background(view).getPixel(140, 150));
        int near = Color.red(background(view).getPixel(148, 150));
        assertTrue(near > 40 && near < 215);
        view.updatePreview(854.0, true, true, 0f, 0.6f, true, 1f);
        assertNotEquals(Color.BLACK, background(view).getPixel(140, 150));
    }

    @Test
    public void tilesShrinkAsTheValueGrows() {
        BlurPreviewView view = preview(halves(200, 200, Color.RED, Color.BLUE));
        view.updateEffect('u', "m_setTileB0", 1f);
        Bitmap tiles = background(view);
        assertEquals(800, tiles.getWidth());
        assertEquals(Color.RED, tiles.getPixel(20, 400));
        assertEquals(Color.BLUE, tiles.getPixel(60, 400));
        assertEquals(Color.RED, tiles.getPixel(100, 400));
        view.updateEffect('u', "m_setTileB0", 0f);
        assertEquals(Color.RED, background(view).getPixel(100, 400));
        assertEquals(Color.BLUE, background(view).getPixel(300, 400));
    }

    @Test
    public void mosaicBlocksShrinkAsTheValueGrows() {
        Bitmap ramp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                ramp.setPixel(x, y, Color.rgb(x * 255 / 299, 0, 0));
            }
        }
        BlurPreviewView view = preview(ramp);
        view.updateOverlayAlpha('r', 1188, 0f);
        assertEquals(background(view).getPixel(0, 0), background(view).getPixel(24, 24));
        assertNotEquals(background(view).getPixel(0, 0), background(view).getPixel(25, 0));
        view.updateOverlayAlpha('r', 1188, 0.5f);
        assertEquals(background(view).getPixel(0, 0), background(view).getPixel(14, 0));
        assertNotEquals(background(view).getPixel(0, 0), background(view).getPixel(15, 0));
    }

    @Test
    public void eachBorderChoiceDrawsItsBorder() {
        Bitmap square = halves(100, 100, Color.RED, Color.RED);
        // The photo takes 80% of the 200 px preview: 20..180.
        Bitmap plain = render(preview(square), 200);
        assertEquals(Color.RED, plain.getPixel(22, 100));
        assertEquals(Color.WHITE, plain.getPixel(183, 183));

        BlurPreviewView shadow = preview(square);
        shadow.setShadowEnabled(728.0f, 'm', true);
        assertTrue(Color.red(render(shadow, 200).getPixel(183, 183)) < 200);

        BlurPreviewView feather = preview(square);
        feather.setControlAlpha(true, "m_setFeath0", true);
        Bitmap feathered = render(feather, 200);
        assertTrue(Color.green(feathered.getPixel(21, 100)) > 60);
        assertEquals(Color.RED, feathered.getPixel(100, 100));

        BlurPreviewView overlay = preview(square);
        overlay.applyBorder(732, true, 781f, true);
        assertEquals(0xB3, Color.green(render(overlay, 200).getPixel(21, 100)), 8);

        AdjustItemList borders = new EffectCatalog(context, 1f).getItemLists(780, true).get(1);
        AssetBitmapSource frame = (AssetBitmapSource) borders.getItemAt(true, 572.0, 3);
        assertEquals("border_frame", frame.getBorderType());
        BlurPreviewView framed = preview(square);
        framed.setBorder("m_rder01", true, frame, null);
        Bitmap out = render(framed, 200);
        assertEquals(0xB3, Color.green(out.getPixel(21, 100)), 8);
        assertEquals(Color.RED, out.getPixel(100, 100));
    }

    @Test
    public void backgroundListsThePhotosColoursAndFillsWithThePickAtItsOpacity() {
        CopyOnWriteArrayList<String> colours = new CopyOnWriteArrayList<>();
        BitmapEffects.applyEffects(true, 828, 877f, halves(40, 40, Color.GREEN, Color.GREEN), colours);
        ProgressListView picker = new ProgressListView(context, colours);
        List<String> got = new ArrayList<>();
        picker.setItemCallback(true, 1464, new ProgressListView.ItemCallback() {
            public void onProgressChanged(int progress) {
                got.add("opacity " + progress);
            }

            public void onItemChosen(String item) {
                got.add(item);
            }
        });
        FrameLayout root = new FrameLayout(context);
        root.addView(picker);
        layout(root, 1080, 600);
        RecyclerView list = picker.findViewById(R.id.i_gn_htqtw_qnxy_gn_bi);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AdjustSeekBar) picker.findViewById(R.id.i_gn_xjjpgfw_xywjslym_gn_bi)).setProgress(60);
        assertEquals("#00FF00", got.get(0).toUpperCase());
        assertEquals("opacity 60", got.get(1));

        BlurPreviewView view = preview(halves(100, 100, Color.RED, Color.RED));
        view.showColorLayer(787f, 762, Color.parseColor("#4000FF00"));
        assertEquals(Color.rgb(191, 255, 191), render(view, 200).getPixel(5, 5), 0x010101);
    }

    @Test
    public void toolBarReportsTheTappedTool() {
        List<String> tapped = new ArrayList<>();
        FilterAdapter adapter = new FilterAdapter(context, new EffectCatalog(context, 1f).getItems(763, true, 865));
        adapter.setListener(1412, 1345f, 'd', (position, item, fromUser) -> tapped.add(item.getTitle()));
        RecyclerView bar = new RecyclerView(context);
        bar.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        bar.setAdapter(adapter);
        layout(bar, 1080, 200);
        View border = bar.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Border", ((TextView) border.findViewById(R.id.i_gn_yjcy_sfrj_gn_bi)).getText().toString());
        border.performClick();
        layout(bar, 1080, 200);
        bar.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(java.util.Arrays.asList("border", "background"), tapped);
    }
}
