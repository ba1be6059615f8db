/*
 * Displays a just-saved image with share actions, a banner ad, an optional sliding panel and a
 * tap-to-zoom preview. onCreate resolves the "ShareBmpPath" extra with resolveImagePath and
 * decodes it into shareBitmap. On failure it shows a toast and finishes with result code 1;
 * otherwise it requests the banner, computes pixel layout values and binds the views. A left swipe
 * on swipeArea runs mPanelSlideOut, and a tap on the content either zooms the preview or runs
 * mPanelSlideIn. The isAnimating and isPanelHidden flags, updated by the animator listeners,
 * decide which gesture or tap is acted on.
 */
package blur.background.photo.ImagePic.ui;

import ai.appflow.appflowad.AppFlowAd;
import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdEventForwarder;
import ai.appflow.appflowad.b.BannerHeight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import blur.background.photo.ApFilter;
import blur.background.photo.ImagePic.Base.BaseActivity;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.R;
import blur.background.photo.AdConfig;
import blur.background.photo.AdLog;
import blur.background.photo.share.ShareHelper;
import blur.background.photo.share.ShareLauncher;
import blur.background.photo.share.ShareTarget;

import com.garvabex.analytics.EventTracker;

public class ImageShareActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.x_gn_fhynanyd_xmfwj_gn_bi);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = this.getIntent();
        String filePath = null;
        if (null != intent){
            filePath = intent.getStringExtra("ShareBmpPath");
            // shareBitmap starts null, so a fresh create always decodes from the resolved path;
            // decodeFile returns null for a null or unreadable path, and the check below catches
            // that.
            if (null == shareBitmap || shareBitmap.isRecycled()){
                String path = resolveImagePath("m_tePath02", 968.0, 954, this, Uri.parse(filePath));
                shareBitmap = BitmapFactory.decodeFile(path);
            }
        }
        // Result code 1 is the same code the close button and the back key set.
        if (null == shareBitmap || shareBitmap.isRecycled()){
            Toast.makeText(this, "Save Error", Toast.LENGTH_SHORT).show();
            setResult(1);
            finish();
        }else {
            setPageName("Share");
            adContainer = (RelativeLayout) findViewById(R.id.rl_native);
            // nextBannerId picks the placement, and the request, load and click are each reported
            // to the analytics tracker under a placement id.
            String bannerId = AdCache.nextBannerId();
            EventTracker.getInstance().trackAdsRequest("placement：" + bannerId, "ad getAdView", "Native");
            adView = AppFlowAd.createBanner(this, BannerHeight.height_250, bannerId, new AdEventForwarder() {
                @Override
                public void onLoaded(String placementId) {
                    super.onLoaded(placementId);
                    EventTracker.getInstance().trackAdsShow("placement：" + placementId, "ad onAdLoaded", "Native");
                    // The ad view joins the container only once it has loaded; a failure just
                    // logs, leaving the container empty.
                    adContainer.addView(adView);
                    Log.d("====ADBanner===", "onAdLoaded: " +placementId);
                }

                @Override
                public void onFailed(String placementId) {
                    super.onFailed(placementId);
                    Log.d("====ADBanner===", "onAdFailed: " +placementId);
                }

                @Override
                public void onClicked(String placementId) {
                    super.onClicked(placementId);
                    EventTracker.getInstance().trackAdsClick("placement：" + bannerId, "ad getAdView", "Native");
                }
            });

            // The values below are in pixels and describe a 318dp band that starts 75dp from the
            // top. The square image is 0.49 of the band and is centered in it, and the bottom bar
            // starts 0.6 image sizes below the band's center, just under the image. At one pixel
            // per dp, imageSize is 155, topMarginPx 156.5 and bottomBarTop 327, so bottomBarOffset
            // is 408 - 327 = 81, the distance the bar travels when the panel slides out.
            screenWidth = DisplayUtils.getScreenWidth('i', "m_screen0", this);
            float height = DisplayUtils.dpToPx(this, 318.0f);
            imageSize = (int) (0.49f * height);
            topMarginPx = (DisplayUtils.dpToPx(this, 75.0f) + (height * 0.5f)) - (imageSize * 0.5f);
            bottomBarTop = (DisplayUtils.dpToPx(this, 75.0f) + (height * 0.5f)) + (imageSize * 0.6f);
            bottomBarOffset = (int) (DisplayUtils.dpToPx(this, 408.0f) - bottomBarTop);
            bindViews(1099.0F);
            String linkC = AdConfig.getLinkC(true, this);

            if (!TextUtils.isEmpty(linkC)){
                setupPanel(858, true, linkC);
            }
            String backHomeLink = AdConfig.getLinkE(1898.0, true, this);

            if (!TextUtils.isEmpty(backHomeLink)) {
                mInitBackHomeInterAd(true, backHomeLink);
            }
        }

    }

    public static final float[] blackRgb = {0.0f, 0.0f, 0.0f};

    public static final PointF centerPoint= new PointF(0.5f, 0.5f);

    private FrameLayout contentLayer;
    private ImageView previewImage;
    private View toggleView;
    private View bottomBar;
    private ImageView blurredImage;
    /**
     * Pixel layout values computed in onCreate before bindViews applies them; bottomBarOffset is
     * also the translation used by both slide animations.
     */
    private float topMarginPx;
    private int imageSize;
    private float bottomBarTop;
    private int bottomBarOffset;
    private ApFilter slidingPanel;
    private FrameLayout swipeArea;
    /**
     * True after the slide-out finishes and false after the slide-in; while it is true the swipe
     * listener ignores touches and a content tap slides the panel back.
     */
    private boolean isPanelHidden = false;
    /**
     * layoutPreview computes fitScale and pivotOffset once, on the first zoom, and both scale
     * animations reuse them.
     */
    private float fitScale;
    private float[] pivotOffset;
    private boolean isAnimating = false;
    private int screenWidth;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private Bitmap shareBitmap = null;
    private RelativeLayout adContainer;
    private View adView;

    /**
     * Applies the computed sizes to the preview image, the blurred image and the bottom bar, and
     * routes the share buttons, the toggle view and the content layer to onClick; the close button
     * sets result 1 and finishes.
     */
    private void bindViews(float f) {
        findViewById(R.id.i_gn_xmfwjYtuGfhp_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(1);
                finish();
            }
        });
        findViewById(R.id.i_gn_xmfwjYtuMtrj_gn_bi).setOnClickListener(this);
        findViewById(R.id.i_gn_xmfwjNsxyflwfr_gn_bi).setOnClickListener(this);
        findViewById(R.id.i_gn_xmfwjKfhjgttp_gn_bi).setOnClickListener(this);
        findViewById(R.id.i_gn_xmfwjRtwj_gn_bi).setOnClickListener(this);
        previewImage = findViewById(R.id.i_gn_xmfwjGnlUwjanjbNrlAnjb_gn_bi);
        ((FrameLayout.LayoutParams) previewImage.getLayoutParams()).topMargin = (int) topMarginPx;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        toggleView = findViewById(R.id.i_gn_ytzhm_rfxp_anjb_gn_bi);
        toggleView.setOnClickListener(this);
        contentLayer = findViewById(R.id.i_gn_xrfqqUwjanjbNrlAnjb_gn_bi);
        swipeArea = findViewById(R.id.i_gn_xhwtqqAnjbHtsyfnsjw_gn_bi);
        blurredImage = findViewById(R.id.i_gn_xmfwjGruUwjanjbNrlAnjb_gn_bi);
        blurredImage.getLayoutParams().width = imageSize;
        blurredImage.getLayoutParams().height = imageSize;
        blurredImage.setImageBitmap(shareBitmap);
        swipeArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The DOWN event must be consumed (it falls through to return true), or the view
                // would not receive the matching UP.
                if (!isPanelHidden){
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        upX = motionEvent.getX();
                        upY = motionEvent.getY();
                        // A horizontal move under 6px, or anything short of 60px leftward, returns
                        // false. For example, down at 400 and up at 300 gives 100 and slides out,
                        // while down at 300 and up at 400 gives -100 and is ignored.
                        if (Math.abs(downX - upX) < 6.0f) {
                            return false;
                        }
                        // only a leftward swipe hides the panel
                        if (downX - upX > 60.0f) {
                            if (isAnimating){
                                return false;
                            }
                            mPanelSlideOut(true);
                        } else {
                            return false;
                        }
                    }
                    return true;
                }else {
                    return false;
                }
            }
        });
        contentLayer.setOnClickListener(this);
        bottomBar = findViewById(R.id.i_gn_qd_xmfwjtymjw_gn_bi);
        ((FrameLayout.LayoutParams) bottomBar.getLayoutParams()).topMargin = (int) bottomBarTop;
    }

    /**
     * Returns the pivot about which scaling by f moves the view's origin from `from` to `to`.
     * Scaling about p sends x to p + (x - p)·f, so p = (to - from·f) / (1 - f). With from 0, to
     * -100 and f 2, p is 100, and 100 + (0 - 100)·2 gives -100. When f is 1 no pivot can move the
     * origin, so the result stays at zero.
     */
    private float[] interpolateOffset(double d, boolean z, float[] from, float[] to, float f) {
        float[] result = new float[2];
        if (f != 1.0f) {
            float numerator = to[0] - (from[0] * f);
            float denominator = 1.0f - f;
            result[0] = numerator / denominator;
            result[1] = (to[1] - (from[1] * f)) / denominator;
        }
        return result;
    }

    /**
     * Maps a picked image Uri to a filesystem path. Storage document IDs such as
     * "primary:DCIM/a.jpg" join the external storage root with the part after the colon. Download
     * IDs must be numeric, because Long.valueOf parses them, and media IDs such as "image:42"
     * query the matching MediaStore table with _id=42. Other content URIs read their _data column,
     * the photos provider returns its last path segment, and file URIs return their path. Anything
     * else, including non-primary storage volumes, yields null.
     */
    public static String resolveImagePath(String str, double d, int i, Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else {
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    return queryDataPath(true, 950.0, activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String[] mediaParts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = mediaParts[0];
                    Uri contentUri;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                    }
                    return queryDataPath(true, 950.0, activity, contentUri, "_id=?", new String[]{mediaParts[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            return queryDataPath(true, 950.0, activity, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Over 1000ms, slides the panel left by a full screen width, the content left by half a screen
     * plus 0.3 image sizes, and the bottom bar down by bottomBarOffset. With screenWidth 1080 and
     * imageSize 155 the content moves by -586.5px. Only the content animator's listener updates
     * the flags, which holds because all three animators share one duration.
     */
    public void mPanelSlideOut(boolean z) {
        // Set before the animators start, so a tap arriving before onAnimationStart is already
        // blocked.
        isAnimating = true;
        final ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slidingPanel, "translationX", 0f, (float) (-screenWidth));

        ObjectAnimator imgMoveAnimator = ObjectAnimator.ofFloat(contentLayer, "translationX", 0f, (float) (-(screenWidth * 0.5f + imageSize * 0.3f)));
        ObjectAnimator toggleAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0f, (float) bottomBarOffset);
        imgMoveAnimator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
                isPanelHidden = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });
        slideAnimator.setDuration(1000);
        imgMoveAnimator.setDuration(1000);
        toggleAnimator.setDuration(1000);
        slideAnimator.start();
        imgMoveAnimator.start();
        toggleAnimator.start();
    }

    private void mInitBackHomeInterAd(boolean z, String str) {
        AdLog.log("mBackHomeInterstitialAd start load!");
    }

    @Override
    public void onClick(View v) {

        // The extra is read again on each click, and only the share button uses it.
        final String filePath = getIntent().getStringExtra("ShareBmpPath");
        switch (v.getId()) {
            case R.id.i_gn_xmfwjYtuMtrj_gn_bi:
                returnToHome(1483.0F);
                break;
            case R.id.i_gn_xmfwjNsxyflwfr_gn_bi:
                // The two direct share buttons pass the decoded bitmap with different ShareTarget
                // values, while the fourth button shares the original file through the system
                // chooser.
                ShareLauncher.share(ImageShareActivity.this, ShareTarget.SECONDARY, "sharefb", ShareHelper.getShareContent(this), shareBitmap);
                break;
            case R.id.i_gn_xmfwjKfhjgttp_gn_bi:
                ShareLauncher.share(ImageShareActivity.this, ShareTarget.PRIMARY, "sharefb", ShareHelper.getShareContent(this), shareBitmap);
                break;
            case R.id.i_gn_xmfwjRtwj_gn_bi:
                //分享
                shareImage(Uri.parse(filePath));
                break;
            case R.id.i_gn_xrfqqUwjanjbNrlAnjb_gn_bi:
                // While the panel is showing, a content tap zooms the preview to fit the screen;
                // once the panel is hidden, the same tap brings it back. Taps during an animation
                // are dropped.
                if (!isAnimating) {
                    if(!isPanelHidden){
                        ImageShareActivity.this.animateShow('p', 't', "m_oomO2", true, 'o');
                    }else {
                        mPanelSlideIn("m_Native1", true);
                    }
                }
                break;
            // The toggle view, shown only while the preview is zoomed, reverses the zoom.
            case R.id.i_gn_ytzhm_rfxp_anjb_gn_bi:
                animateHide(1093.0F, "m_performZo0");
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a null Uri; content URIs are sent unchanged.
     */
    public void shareImage(Uri uri) {
        if (uri != null) {
            // Another app may read a file only through the FileProvider, with a read grant.
            if ("file".equals(uri.getScheme())) {
                uri = FileProvider.getUriForFile(this, "blur.background.photo.fileProvider", new java.io.File(uri.getPath()));
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "share to"));
        }
    }

    /**
     * Shows the preview over the content and scales it from 1 to fitScale around the absolute
     * pivot from layoutPreview; setFillAfter keeps the zoomed size after the 300ms run.
     */
    private void animateShow(char c, char c1, String str, boolean z, char c2) {
        toggleView.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        // layoutPreview needs the preview's laid-out width, so it runs on the first zoom rather
        // than in onCreate.
        if (this.pivotOffset == null) {
            layoutPreview(2821.0F);
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, this.fitScale, 1.0f, this.fitScale, this.pivotOffset[0], this.pivotOffset[1]);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        previewImage.setAnimation(scaleAnimation);
        scaleAnimation.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppFlowAd.pauseBanner(adView);

    }

    /**
     * Returns the _data column of the first matching row, or null when the query yields no cursor
     * or no rows; a missing column makes getColumnIndexOrThrow throw. The finally block closes the
     * cursor on every path, including that throw.
     */
    public static String queryDataPath(boolean z, double d, Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reverses mPanelSlideOut, starting from the same offsets and ending at zero; here isAnimating
     * is set only in onAnimationStart.
     */
    public void mPanelSlideIn(String str, boolean z) {
        final ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slidingPanel, "translationX", (float) (-screenWidth), 0f);
        ObjectAnimator imgMoveAnimator = ObjectAnimator.ofFloat(contentLayer, "translationX", (float) (-(screenWidth * 0.5f + imageSize * 0.3f)), 0f);
        ObjectAnimator toggleAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", (float) bottomBarOffset, 0f);
        imgMoveAnimator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
                isPanelHidden = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });

        slideAnimator.setDuration(1000);
        imgMoveAnimator.setDuration(1000);
        toggleAnimator.setDuration(1000);
        slideAnimator.start();
        imgMoveAnimator.start();
        toggleAnimator.start();
    }

    private void setupPanel(int i, boolean z, String str) {
        slidingPanel = new ApFilter(this);

        slidingPanel.init(1536, true, new ApFilter.Callback() {

        });
        slidingPanel.load(str);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppFlowAd.resumeBanner(adView);

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings the home activity back to the top of the task and removes the
     * activities above it; the "shared" extra marks the return.
     */
    private void returnToHome(float f) {

        Intent intent = new Intent(this, HomeFocusMainBlurActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("shared", true);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Sizes the preview to the bitmap's aspect ratio at its current width, then computes fitScale,
     * the largest scale that keeps it on screen, and the pivot that centers it. For a 1000x500
     * bitmap in a 400px-wide view the height is 200. On a 1080x1920 screen fitScale is min(2.7,
     * 9.6) = 2.7, left is 0 and top is round((1920 - 540) / 2) = 690.
     */
    private void layoutPreview(float f) {
        int width = previewImage.getWidth();
        int height = (int) ((((float) shareBitmap.getHeight()) * 1.0f) / ((float) shareBitmap.getWidth()) * ((float) width));
        ViewGroup.LayoutParams previewParams = previewImage.getLayoutParams();
        previewParams.height = height;
        previewImage.setLayoutParams(previewParams);
        previewImage.setImageBitmap(shareBitmap);
        float screenWidth = (float) DisplayUtils.getScreenWidth('i', "m_screen0", this);
        float screenHeight = (float) DisplayUtils.getScreenHeight(true, this);
        float previewWidth = (float) previewImage.getWidth();
        float previewHeight = (float) height;
        this.fitScale = Math.min(screenWidth / previewWidth, screenHeight / previewHeight);
        float left = (float) Math.round((screenWidth - (previewWidth * this.fitScale)) * 0.5f);
        float top = (float) Math.round((screenHeight - (this.fitScale * previewHeight)) * 0.5f);
        int[] location = new int[2];
        previewImage.getLocationOnScreen(location);
        // The target offset is the centered position minus the view's current screen position, so
        // scaling around the returned pivot lands the view centered on screen.
        this.pivotOffset = interpolateOffset(932.0, true, new float[]{0.0f, 0.0f}, new float[]{left - ((float) location[0]), top - ((float) location[1])}, this.fitScale);
    }

    /**
     * Hides the toggle view and the preview, then plays the reverse 300ms scale from fitScale back
     * to 1 around the same pivot.
     */
    private void animateHide(float f, String str) {
        toggleView.setVisibility(View.GONE);
        previewImage.setVisibility(View.INVISIBLE);
        if (pivotOffset == null) {
            layoutPreview(2821.0F);
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(this.fitScale, 1.0f, this.fitScale, 1.0f, this.pivotOffset[0], this.pivotOffset[1]);
        scaleAnimation.setDuration(300);
        previewImage.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; it sets result 1, like the close button, before the default
        // back handling runs.
        if (keyCode == 4) {
        	setResult(1);
    	}
        return super.onKeyDown(keyCode, event);
    }
}
