/*
 * A FrameLayout crop and rotate screen that loads sourceUri into a crop view, lets the user pick
 * an aspect ratio preset and turn a ruler to rotate, then crops on save. Every constructor calls
 * setupView, which inflates the layout and runs initViews. initViews wires the presets and the
 * rotation ruler and, only when sourceUri is set, configures the overlay and the controller and
 * starts the load. Once loading completes, the load listener enables the buttons and replaces the
 * rotate listener. Save crops to a JPEG in the cache, decodes it and passes the Bitmap to
 * ResultListener; cancel, the back key and crop errors report onCancel.
 */
package blur.background.photo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.ImageTransformer;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.CropOverlayView;
import blur.background.photo.ImagePic.DialogRate.CropPresets;
import blur.background.photo.ImagePic.DialogRate.RuleView;
import blur.background.photo.ImagePic.Utils.SingBase.CropImageView;
import blur.background.photo.ImagePic.Utils.SingBase.ImageLoader;
import blur.background.photo.ImagePic.Utils.SingBase.ScrollRecyclerView;
import blur.background.photo.ImagePic.Utils.SingBase.UriCallback;

import java.io.File;

/*
图片裁剪与旋转界面
* */
public class CutEditView extends FrameLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private static int maxWidth = 528;
    private static int maxHeight = 618;
    private static int maxSize = 408;
    /**
     * Transformer owned by cropImageView; rotation, scaling, aspect ratio and cropping all go
     * through it.
     */
    private ImageTransformer imageController;
    private Uri sourceUri;
    /**
     * Cache file the cropped JPEG is written to; it is assigned only when sourceUri is set.
     */
    private Uri outputUri;
    private CropOverlayView overlayView;
    private Context context;

    private CropImageView cropImageView;//I_GN_ZHA_HTSYJSY_GN_BI
    private View cancelButton;//I_GN_QD_HFSHJQ_GN_BI
    private View saveButton;//I_GN_QD_HTSKNWR_GN_BI
    private RuleView rotateView;//I_GN_WA_WTYFYJ_FSLQJ_GN_BI
    private TextView sizeText;
    private ScrollRecyclerView scrollList;

    /**
     * Pixel size of the source image, used for the size readout; it stays 0 without a sourceUri or
     * if reading the options fails, giving "0x0".
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private ResultListener resultListener;

    /**
     * Registered with imageController in initViews before the image Uri is set, so the load
     * outcome always reaches these callbacks.
     */
    private ImageLoader.LoadListener loadListener = new ImageLoader.LoadListener() {
        @Override
        public void onLoadComplete() {
            cropImageView
                    .animate()
                    .alpha(1.0F)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateInterpolator());
            Log.i("CutEditActivity", "onLoadComplete");
            // Cancel and save get their handlers only once loading completes; after a load
            // failure only cancel gets one. Before that, taps on them do nothing.
            cancelButton.setOnClickListener(CutEditView.this);
            saveButton.setOnClickListener(CutEditView.this);
            // Replaces the listener set in initViews with the same mapping, but now any exception
            // from the transformer is caught and printed.
            rotateView.setListener(1189, 1261, true, new RuleView.OnAngleChangeListener() {
                @Override
                public void onAngleChanged(float angle) {
                    try {
                        imageController.cancelAllAnimations(1279, 1212);
                        // value 9 is 0 degrees, each 9 steps equal 45 degrees
                        float finalAngle = 0;
                        if (angle - 9 >= 0) {
                            // For example, ruler value 13.5 gives 45 * (4.5 / 9) = 22.5 degrees,
                            // and value 0 gives -45 degrees.
                            finalAngle = 45 * ((angle - 9) / 9);
                        } else {
                            finalAngle = 45 * ((9 - angle) / 9) * -1;
                        }
                        // postRotate takes a change, not a target, so the current angle is
                        // subtracted; at 10 degrees with a target of 22.5 it rotates by 12.5.
                        imageController.postRotate(finalAngle - imageController.getCurrentAngle(1014, true));

                        float imageScale = imageController.getCurrentScale(true);
                        sizeText.setVisibility(VISIBLE);
                        // The shown size is the source size divided by the zoom; a 2000x1500 image
                        // at scale 2 reads "1000x750".
                        sizeText.setText("" + (int) (imageWidth / imageScale) + "x" + (int) (imageHeight / imageScale));
                        // The readout fades from fully visible to transparent over two seconds
                        // after each change.
                        ObjectAnimator.ofFloat(sizeText, "alpha", 1.0f, 0.0f).setDuration(2000).start();
                        // After rotating, the image is refitted so it wraps the crop bounds again.
                        imageController.setImageToWrapCropBounds(2695);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Scroll events from the list are passed to the ruler, which turns them into angle
            // changes.
            scrollList.setOnScrollListener(new ScrollRecyclerView.OnScrollListener() {
                @Override
                public void onScroll(int scrollType, int duration, int offset1, int offset2) {
                    rotateView.setValue("m_erChanged1", 1207, scrollType, duration, offset1, offset2);
                }
            });

            // Value 9 puts the ruler back at 0 degrees once the image is shown.
            rotateView.scrollToDelayed(1250, 'f', 9);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A failed load is logged and shown as a toast. It comes from the constructor, before
            // a listener is set, so only cancel is wired, to report the cancel when tapped.
            Log.i("CutEditActivity", "onLoadFailure : " + e.getMessage());
            Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
            cancelButton.setOnClickListener(CutEditView.this);
        }

        @Override
        public void onRotate(float angle) {
            Log.i("CutEditActivity", "onRotate: " + angle);
        }

        @Override
        public void onScale(float scale) {

            Log.i("CutEditActivity", "onScale: " + scale);

            sizeText.setVisibility(VISIBLE);
            // Same readout as for rotation, using the scale reported by the callback.
            sizeText.setText("" + (int) (imageWidth / scale) + "x" + (int) (imageHeight / scale));
            ObjectAnimator.ofFloat(sizeText, "alpha", 1.0f, 0.0f).setDuration(2000).start();
        }
    };

    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.i_gn_zha_htsyjsy_gn_bi);
        cancelButton = (View) findViewById(R.id.i_gn_qd_hfshjq_gn_bi);//I_GN_QD_HFSHJQ_GN_BI
        saveButton = (View) findViewById(R.id.i_gn_qd_htsknwr_gn_bi);//I_GN_QD_HTSKNWR_GN_BI
        rotateView = (RuleView) findViewById(R.id.i_gn_wa_wtyfyj_fslqj_gn_bi);
        scrollList = (ScrollRecyclerView) findViewById(R.id.i_gn_mtw_xhwtqqanjb_gn_bi);
        sizeText = (TextView) findViewById(R.id.i_gn_ya_hwtu_bm_gn_bi);

        imageController = cropImageView.getImageTransformer(1074, true);
        overlayView = cropImageView.getOverlayView();

        imageController.setLoadListener(true, loadListener);

        CropPresets cropPresets = new CropPresets(context);
        FilterAdapter adp = new FilterAdapter(context, cropPresets.getPresets(true));

        RecyclerView recyclerViewCrop = (RecyclerView) findViewById(R.id.i_gn_wjhdhqjwanjb_wfynt_gn_bi);
        recyclerViewCrop.setAdapter(adp);
        recyclerViewCrop.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        //item click
        adp.setListener(1412, 1345, 'd', new FilterAdapter.SelectionListener() {
            @Override
            public void onFilterSelected(int selectedIndex, ImageSource filter, boolean needCenter) {
                rotateView.scrollToDelayed(1250, 'f', 9);
                overlayView.setFreestyleCropEnabled(1388, 1531, false);
                if (filter.getTitle().equals("CropOri")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 0);
                } else if (filter.getTitle().equals("CropFree")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 0);
                    overlayView.setFreestyleCropEnabled(1388, 1531, true);
                } else if (filter.getTitle().equals("CropGold")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 0.618f);
                } else if (filter.getTitle().equals("Crop1_1")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 1);
                } else if (filter.getTitle().equals("Crop4_3")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 4 / 3f);
                } else if (filter.getTitle().equals("Crop3_4")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 3 / 4f);
                } else if (filter.getTitle().equals("Crop16_9")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 16 / 9f);
                } else if (filter.getTitle().equals("Crop9_16")) {
                    imageController.setTargetAspectRatio(true, "m_setTargetA0", 9 / 16f);
                }
                resetRotation(true, 775, 799);
                imageController.setImageToWrapCropBounds(2695);
            }
        });
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll glow.
        scrollList.setOverScrollMode(2);
        rotateView.bindScrollView('r', 1542, scrollList);

        // Only the Uri constructor sets sourceUri, and it does so before setupView, so the attrs
        // constructors never configure the controller or load an image.
        if (sourceUri != null) {
            try {
                imageController.setMaxBitmapSize(0);
                imageController.setMaxScaleMultiplier(10);
                imageController.setAnimationDuration(true, 2076, 500);
                overlayView.setFreestyleCropEnabled(1388, 1531, true);
                overlayView.setDimmedColor(529, 541, 564, 535, 584, getResources().getColor(R.color.v_gn_htqtw_ijkfzqy_inrrji_gn_bi));
                overlayView.setCircleDimmedLayer(false);
                overlayView.setShowCropFrame(true);
                overlayView.setCropFrameColor(getResources().getColor(R.color.v_gn_htqtw_ijkfzqy_hwtu_kwfrj_gn_bi));
                overlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.v_gn_hwtu_kwfrj_xytpj_bniym_xnej_gn_bi));
                overlayView.setShowCropGrid(true);
                // A 2x2 grid setting is applied to the crop frame.
                overlayView.setCropGridRowCount(2);
                overlayView.setCropGridColumnCount(2);
                overlayView.setCropGridColor(getResources().getColor(R.color.v_gn_htqtw_ijkfzqy_hwtu_lwni_gn_bi));
                overlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.v_gn_hwtu_lwni_xytpj_bniym_xnej_gn_bi));
                imageController.setBackgroundColor(context.getResources().getColor(R.color.v_gn_gfw_rfns_gl_lwjd_gn_bi));
                imageController.setTargetAspectRatio(true, "m_setTargetA0", 0F);
                imageController.setScaleEnabled(758, 738, "m_setSc0", true);
                imageController.setRotateEnabled(true, 1106, false);
                // The cropped result is capped at 720 pixels wide and, on the next line, 1280
                // high.
                imageController.setMaxResultWidth('i', true, true, 720);
                imageController.setMaxResultHeight(1352, 'v', 1280);

                // cropped result is written to the cache directory
                outputUri = Uri.fromFile(new File(context.getCacheDir(), "Snappic_" + System.currentTimeMillis() + ".jpg"));
                // Starts loading sourceUri and sets the output target; the outcome comes back
                // through loadListener.
                imageController.setImageUri(606, 't', 'n', sourceUri, outputUri);
                rotateView.scrollToDelayed(1250, 'f', 9);

                // Only outWidth and outHeight are taken from these options, for the size readout.
                BitmapFactory.Options dbo = blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader.getBitmapOptionsFromUri(1230, true, context.getApplicationContext(), sourceUri);
                imageWidth = dbo.outWidth;
                imageHeight = dbo.outHeight;
            } catch (Exception e) {
                // Any setup exception is only printed, leaving the view without a loaded image.
                e.printStackTrace();
            }
        }

        // This first listener is replaced when loading completes; until then a ruler change
        // rotates the image without catching exceptions.
        rotateView.setListener(1189, 1261, true, new RuleView.OnAngleChangeListener() {
            @Override
            public void onAngleChanged(float angle) {
                imageController.cancelAllAnimations(1279, 1212);
                // value 9 is 0 degrees, each 9 steps equal 45 degrees
                float finalAngle = 0;
                if (angle - 9 >= 0) {
                    finalAngle = 45 * ((angle - 9) / 9);
                } else {
                    finalAngle = 45 * ((9 - angle) / 9) * -1;
                }
                imageController.postRotate(finalAngle - imageController.getCurrentAngle(1014, true));

                float imageScale = imageController.getCurrentScale(true);
                sizeText.setVisibility(VISIBLE);
                sizeText.setText("" + (int) (imageWidth / imageScale) + "x" + (int) (imageHeight / imageScale));
                ObjectAnimator.ofFloat(sizeText, "alpha", 1.0f, 0.0f).setDuration(2000).start();
                imageController.setImageToWrapCropBounds(2695);
            }
        });
    }

    private void resetRotation(boolean animated, float fromDegree, float toDegree) {
        // Rotating by the negative of the current angle brings the image back to 0 degrees before
        // the crop bounds are refreshed.
        float rotate = imageController.getCurrentAngle(1014, true);
        imageController.postRotate(-rotate);
        imageController.refreshCropBounds(852, 901, 1);
    }

    public CutEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(1099, context);
    }

    public CutEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(1099, context);
    }

    public CutEditView(Context context, Uri sourceUri) {
        super(context);
        this.sourceUri = sourceUri;
        setupView(1099, context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.i_gn_qd_hfshjq_gn_bi) {
            if (resultListener != null) {
                resultListener.onCancel();
            }
        } else if (id == R.id.i_gn_qd_htsknwr_gn_bi) {
            // Crops to JPEG at quality 90, and the file's Uri arrives in onFrame.
            imageController.cropAndSaveImage(true, 'u', true, Bitmap.CompressFormat.JPEG, 90, new UriCallback() {
                @Override
                public void onFrame(Uri uri, int index, int total, int ox, int oy) {
                    if (resultListener != null) {
                        // The written file is decoded from the Uri's path into a Bitmap for the
                        // listener.
                        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                        resultListener.onResult(bitmap);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A crop failure is shown as a toast and reported as a cancel so the caller
                    // can close the screen.
                    throwable.printStackTrace();
                    Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
                    if (resultListener != null) {
                        resultListener.onCancel();
                    }
                }
            });
        }
    }

    public void setResultListener(float v, float ry, float scale, char flag, boolean param, ResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public interface ResultListener {
        void onResult(Bitmap bitmap);

        void onCancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports a cancel, and because true is returned for every key, all key
        // events stop here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resultListener != null) {
                resultListener.onCancel();
            }
        }
        return true;
    }

    private void setupView(float scale, Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.x_gn_anjb_hwtu_gfw_gn_bi, this,
                true);

        // Focus in touch mode lets this view receive onKeyDown, including the back key.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();

        // The layout must be inflated before initViews, which finds its children by id.
        initViews();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
