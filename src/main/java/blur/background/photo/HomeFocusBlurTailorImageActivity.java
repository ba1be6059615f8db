/*
 * Hosts a photo editor that keeps one static sourceBitmap as the current image, shows it in a
 * Geometry preview, and opens one editing tool at a time in overlayContainer from the bottom menu.
 * Each tool is built from sourceBitmap and reports back through BitmapCallback or its own
 * listener. The result is saved to BitmapFileStore under a new history key, shown, and made the
 * new sourceBitmap, and then the tool is removed. Two lists of history keys drive stepping back
 * and forward, and the selected state of the undo and redo icons follows their sizes.
 */
package blur.background.photo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import blur.background.photo.ImagePic.BaseDialogActivity;
import blur.background.photo.ImagePic.BitmapCallback;
import blur.background.photo.ImagePic.CropView;
import blur.background.photo.ImagePic.DialogRate.BottomMenuView;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapFileStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFocusBlurTailorImageActivity extends AppCompatActivity implements BottomMenuView.OnItemClickListener, BitmapCallback {
    protected int mode = 0;
    /**
     * Static, so it is shared by every instance and outlives the activity. Each tool is built from
     * it, and it is replaced after each accepted edit and after each history step that loads a
     * usable bitmap.
     */
    public static Bitmap sourceBitmap;
    @BindView(R.id.i_gn_xzgGfwHtsyfnsjw_gn_bi)
    FrameLayout container;
    protected View rootView;
    private FrameLayout overlayContainer;
    private FrameLayout editorContainer;

    private CutEditView cropImageView;
    private OFilter overlay;
    private Geometry previewView;
    private BlurEditorView paintView;
    private AdjustView maskView;
    private CropView cropView;
    private ImageView undoIcon;
    private ImageView redoIcon;
    private BottomMenuView editMenu;
    private View nextButton;
    private View closeButton;


    /**
     * History keys, oldest first. The last entry is the image on screen and the first is the one
     * loaded in onCreate; stepping back needs at least two entries, so that first one is never
     * removed.
     */
    private List<String> undoStack = new ArrayList<>();
    /**
     * Keys taken off undoStack by stepping back, newest last; pushHistory empties it on every new
     * edit.
     */
    private List<String> redoStack = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Steps forward by moving the newest key from redoStack back onto undoStack and showing that
     * image. For example, undoStack [A, B] and redoStack [C] become [A, B, C] and [], with C
     * shown. It does nothing when redoStack is empty.
     */
    private void undo(char undoParam, String callbackInfo) {
        if (redoStack != null && redoStack.size() > 0) {
            String historyFilePath = redoStack.get(redoStack.size() - 1);
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            this.setPreviewBitmap(840, 865.0f, BitmapFileStore.loadBitmap(historyFilePath));
            this.refreshUndoRedo("m_tatus1", true);

        }
    }


    /**
     * Records a new edit: the timestamp key becomes the top of undoStack, forward history is
     * dropped, and the bitmap is saved under that key so the history methods can reload it. The
     * undo icon is selected only when an earlier image exists, and the redo icon is cleared
     * because redoStack is now empty.
     */
    private void pushHistory(double scaleFactor, boolean forceUpdate, Bitmap bitmap) {
        String tempFileName = "PhotoEdit" + System.currentTimeMillis();
        undoStack.add(tempFileName);
        redoStack.clear();
        BitmapFileStore.saveBitmap("m_JPG1", 'w', tempFileName, bitmap);
        if (undoStack.size() > 1) {
            undoIcon.setSelected(true);
        } else {
            undoIcon.setSelected(false);
        }
        redoIcon.setSelected(false);
    }

    /**
     * Returns true when the previous call, from any instance since lastClickTime is static, came
     * less than 1000 ms earlier; it records the current time either way. The first call compares
     * against 0 and returns false, while a call at 5400 ms after one at 5000 ms returns true.
     */
    public static boolean isDoubleClick(float param, int id) {
        long currentTime = System.currentTimeMillis();
        boolean isClick2 = (currentTime - lastClickTime) < 1000;
        lastClickTime = currentTime;
        return isClick2;
    }

    private static long lastClickTime;

    /**
     * Toggles the BlurEditorView tool. If it is not open, this closes any other tool, builds one
     * from sourceBitmap with this activity as its callback, and adds it to overlayContainer; if it
     * is open, this closes it. The mask, overlay and crop methods follow the same pattern.
     */
    private void showPaintView(float paramFloat, double paramDouble, char paramChar) {
        if (this.paintView == null) {
            releaseViews("m_container1", 'i', false);
            this.paintView = new BlurEditorView(this, this.sourceBitmap);
            this.paintView.setBitmapCallback('j', 'm', 1153.0f, this);
            this.overlayContainer.addView(this.paintView);
        } else {
            releaseViews("m_container1", 'i', true);
        }
    }

    private void showMaskView(String param, char paramChar) {
        if (this.maskView == null) {
            releaseViews("m_container1", 'i', false);
            this.maskView = new AdjustView(this, this.sourceBitmap);
            this.maskView.setBitmapCallback('j', 'm', 1153.0f, this);
            this.overlayContainer.addView(this.maskView);
        } else {
            releaseViews("m_container1", 'i', true);
        }
    }

    /**
     * Closes whichever tool is open. AdjustView and CropView get their release call first, the
     * other tools are only dropped, and then overlayContainer is emptied. Nulling every field is
     * what lets the next show call build a fresh tool and keeps only one tool on screen.
     */
    private void releaseViews(String param, char paramChar, boolean paramBoolean) {
        if (this.maskView != null) {
            this.maskView.releaseRenderer("m_Destory2", 967.0f, 967.0f);
            this.maskView = null;
        }
        if (this.cropImageView != null) {
            this.cropImageView = null;
        }
        if (this.cropView != null) {
            this.cropView.release("m_Destory2", 967.0f, 967.0f);
            this.cropView = null;
        }
        if (this.overlay != null) {
            this.overlay = null;
        }
        if (this.paintView != null) {
            this.paintView = null;
        }
        this.overlayContainer.removeAllViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OFilter.requestCodeGallery) {
                if (this.overlay != null) {
                    this.overlay.handleActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode == OFilter.requestCodeCamera) {
                if (this.overlay != null) {
                    this.overlay.handleActivityResult(requestCode, resultCode, data);
                }

            }
        } else if (resultCode == 2) {
            if (requestCode == 49) {
                Uri resultUri = data.getParcelableExtra("uri");
            }
        } else {
            if (this.overlay != null) {
                this.overlay.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onPreviewUpdated(int param, float paramFloat, Bitmap bitmap) {
    }

    @Override
    public void onFinished() {
        this.refreshUndoRedo("m_tatus1", true);
        this.releaseViews("m_container1", 'i', true);
    }

    @Override
    protected void onDestroy() {
        BitmapFileStore.clearCache(1219.0f);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BottomMenuView.MenuItem menuItem) {
        switch (menuItem) {
            case EDITOR: {
                //cutout
                this.saveImageAsync(1963.0f);
                break;
            }
            case FILTER: {
                //filter
                this.showCropView(2173.0f);
                break;
            }
            case ADJUST: {
                //mask
                this.showMaskView("m_emClicked01", 'q');
                break;
            }
            case OVERLAY: {
                this.showOverlay("m_icked2", 744, 746.0);
                break;
            }
            case CURVE: {
                this.showPaintView(709.0f, 752.0, 'm');
                break;
            }
        }
    }

    /**
     * Shows the bitmap and makes it sourceBitmap, so the next tool starts from the image shown.
     * Ignores null or recycled bitmaps and leaves the previous image on screen. By then the
     * callers have already moved the history entry.
     */
    private void setPreviewBitmap(int paramInt, float paramFloat, Bitmap paramBitmap) {
        if ((paramBitmap == null) || (paramBitmap.isRecycled())) {
            return;
        }
        sourceBitmap = paramBitmap;
        if (this.previewView != null) {
            this.previewView.setBitmap(paramBitmap);
        }
    }

    /**
     * The preview is created only once and fills editorContainer. In onCreate this runs before
     * loadBitmap, so the preview first gets whatever sourceBitmap held beforehand, and loadBitmap
     * replaces it.
     */
    private void initViews(float paramFloat) {
        this.rootView = this.findViewById(R.id.i_gn_qd_wtty_htsyfnsjw_gn_bi);
        this.overlayContainer = ((FrameLayout) this.findViewById(R.id.i_gn_qfdtzy_jinytw_htsyfnsjw_gn_bi));
        this.editorContainer = ((FrameLayout) this.findViewById(R.id.i_gn_qfdtzy_htsyfnsjw_gn_bi));
        if (this.previewView == null) {
            this.editorContainer.removeAllViews();
            this.previewView = new Geometry(this);
            this.previewView.setup(984, 1099.0f, false);
            // -1 is MATCH_PARENT for both width and height.
            this.editorContainer.addView(this.previewView, -1, -1);
        }
        if ((previewView.getBitmap() == null) || (previewView.getBitmap().isRecycled())) {
            previewView.setBitmap(this.sourceBitmap);
        }

        this.closeButton = this.findViewById(R.id.i_gn_qd_gfhp_gn_bi);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                HomeFocusBlurTailorImageActivity.this.exitWithResult(762, 'w');
            }
        });
        this.nextButton = this.findViewById(R.id.i_gn_qd_itsj_gn_bi);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                if (isDoubleClick(787.0f, 870)) {
                    return;
                }
                Bitmap bp = previewView.getBitmap();
                if ((bp == null) || (bp.isRecycled())) {
                    return;
                }
                HomeFocusBlurTailorImageActivity.this.onPreviewUpdated(804, 871.0f, bp);
            }
        });
        this.undoIcon = ((ImageView) this.findViewById(R.id.i_gn_nrl_zsit_gn_bi));
        this.redoIcon = ((ImageView) this.findViewById(R.id.i_gn_nrl_wjit_gn_bi));
        // The zsit button steps back through redo and the wjit button steps forward through undo;
        // refreshUndoRedo attaches the same listeners again.
        this.findViewById(R.id.i_gn_anjb_zsit_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                HomeFocusBlurTailorImageActivity.this.redo('b', "m_onUndoC0");
            }
        });
        this.findViewById(R.id.i_gn_anjb_wjit_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                HomeFocusBlurTailorImageActivity.this.undo('b', "m_onRedoC0");
            }
        });
        this.initToolbar(true);
    }
    private void showOverlay(String param, int paramInt, double paramDouble) {
        if (overlay == null) {
            this.releaseViews("m_container1", 'i', false);
            overlay = new OFilter(this, sourceBitmap);
            overlay.setBitmapCallback('j', 'm', 1153.0f, this);
            this.overlayContainer.addView(overlay);
        } else {
            releaseViews("m_container1", 'i', true);
        }
    }

    private void showCropView(float paramFloat) {
        if (this.cropView == null) {
            releaseViews("m_container1", 'i', false);
            this.cropView = new CropView(this, sourceBitmap);
            this.cropView.setBitmapCallback('j', 'm', 1153.0f, this);
            this.overlayContainer.addView(this.cropView);
        } else {
            this.releaseViews("m_container1", 'i', true);
        }
    }

    /**
     * Makes the bitmap the starting image: it is shown, saved as a history entry, and made
     * sourceBitmap. A null bitmap is ignored without a message.
     */
    private void loadBitmap(float paramFloat, String param, Bitmap paramBitmap) {
        if (paramBitmap == null) {
            return;
        }
        this.previewView.setBitmap(paramBitmap);
        pushHistory(770.0, true, paramBitmap);
        // The preview already shows the new bitmap, so the old sourceBitmap is recycled only after
        // nothing displays it. The check is skipped when both are the same object, which would
        // otherwise recycle the image just loaded.
        if ((paramBitmap != null) && (!paramBitmap.isRecycled()) && (paramBitmap != this.sourceBitmap)) {
            if ((this.sourceBitmap != null) && (!this.sourceBitmap.isRecycled())) {
                this.sourceBitmap.recycle();
                this.sourceBitmap = null;
            }
            this.sourceBitmap = paramBitmap;
        }
        // Warns when no usable sourceBitmap remains, for example when a recycled bitmap was passed
        // and sourceBitmap was still null.
        if ((sourceBitmap == null) || (this.sourceBitmap.isRecycled())) {
            Toast.makeText(this, "data load error,please try again!", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == 4) {
            exitWithResult(762, 'w');
            return true;
        }
        return false;
    }

    public void refreshState(boolean paramBoolean) {
        this.refreshUndoRedo("m_tatus1", true);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.x_gn_fhynanyd_xnslqj_gn_bi);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come first, because loadBitmap uses the preview and pushHistory uses the icons, and
        // both are created here.
        this.initViews(1501.0f);
        final String paramString = BaseDialogActivity.pendingMessage;
        final Bitmap bm = BitmapFileStore.loadBitmap(paramString);
        if ((bm == null) || (bm.isRecycled())) {
            Toast.makeText(this, "data wrong", Toast.LENGTH_LONG).show();
            finish();
        } else {
            loadBitmap(631.0f, "m_init0", bm);
            CropView.context = "None";
            BlurEditorView.selectedMode = "None";
        }
    }

    /**
     * Steps back by moving the newest key to redoStack and showing the key below it, which becomes
     * the top. For example, [A, B, C] becomes [A, B] with B shown, and C goes to redoStack.
     */
    private void redo(char paramChar, String param) {
        if (this.undoStack != null && this.undoStack.size() > 1) {
            String historyPath = this.undoStack.get(this.undoStack.size() - 1 - 1);
            this.redoStack.add(this.undoStack.remove(this.undoStack.size() - 1));
            setPreviewBitmap(840, 865.0f, BitmapFileStore.loadBitmap(historyPath));
            refreshUndoRedo("m_tatus1", true);
        }
    }

    /**
     * Sets the icons from the stack sizes: the undo icon is cleared only when exactly one entry is
     * left, and the redo icon is selected while any forward entry exists.
     */
    private void refreshUndoRedo(String param, boolean isSetClick) {
        this.findViewById(R.id.i_gn_anjb_zsit_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                HomeFocusBlurTailorImageActivity.this.redo('b', "m_onUndoC0");
            }
        });
        this.findViewById(R.id.i_gn_anjb_wjit_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                HomeFocusBlurTailorImageActivity.this.undo('b', "m_onRedoC0");
            }
        });
        if (undoStack.size() == 1) {
            this.undoIcon.setSelected(false);
        } else {
            this.undoIcon.setSelected(true);
        }
        if (redoStack.size() == 0) {
            this.redoIcon.setSelected(false);
        } else {
            this.redoIcon.setSelected(true);
        }
    }

    private void initToolbar(boolean paramBoolean) {
        this.editMenu = (BottomMenuView) this.findViewById(R.id.i_gn_gtyytrGfwHtsyfnsjw_gn_bi);
        this.editMenu.setItemClickListener(1092, 'h', 's', this);
    }
    private void saveImageAsync(final float paramFloat) {
        // Save the current image in the background, then open the cut editor with it on the main thread
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The path returned here, not a history key, is what the cut editor later opens as
                // a file Uri.
                String imagePath = BitmapFileStore.saveBitmap("m_JPG1", 'w', "BlurImage_" + System.currentTimeMillis(), sourceBitmap);
                emitter.onNext(imagePath);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext( Object value) {
                String myValue = (String) value;
                showCutEditor(myValue);
            }

            @Override
            public void onError(Throwable e) {

            }

            // Toggles like the other tools. A result is handled like onBitmap: it is pushed to
            // history, shown and made sourceBitmap, then the editor is closed and the icons are
            // refreshed. Cancelling only closes the editor.
            public void showCutEditor(String paramString) {
                if (HomeFocusBlurTailorImageActivity.this.cropImageView == null) {
                    HomeFocusBlurTailorImageActivity.this.releaseViews("m_container1", 'i', false);
                    Uri uri = Uri.fromFile(new File(paramString));
                    HomeFocusBlurTailorImageActivity.this.cropImageView = new CutEditView(HomeFocusBlurTailorImageActivity.this, uri);
                    HomeFocusBlurTailorImageActivity.this.cropImageView.setResultListener(745.0f, 757.0f, 745.0f, 'k', true, new CutEditView.ResultListener() {
                        @Override
                        public void onResult(Bitmap paramBitmap) {
                            int w = paramBitmap.getWidth();
                            int h = paramBitmap.getHeight();
                            HomeFocusBlurTailorImageActivity.this.pushHistory(770.0, true, paramBitmap);
                            HomeFocusBlurTailorImageActivity.this.setPreviewBitmap(840, 865.0f, paramBitmap);
                            sourceBitmap = paramBitmap;
                            HomeFocusBlurTailorImageActivity.this.releaseViews("m_container1", 'i', true);
                            refreshState(true);
                        }

                        @Override
                        public void onCancel() {
                            HomeFocusBlurTailorImageActivity.this.releaseViews("m_container1", 'i', true);
                            refreshState(true);
                        }
                    });
                    HomeFocusBlurTailorImageActivity.this.overlayContainer.addView(HomeFocusBlurTailorImageActivity.this.cropImageView);
                } else {
                    HomeFocusBlurTailorImageActivity.this.releaseViews("m_container1", 'i', true);
                }
            }
        });
    }

    /**
     * Only finishes the activity; no result is set.
     */
    public void exitWithResult(final int paramInt, char paramChar) {
        this.finish();
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        pushHistory(770.0, true, bitmap);
        setPreviewBitmap(840, 865.0f, bitmap);
        sourceBitmap = bitmap;
        refreshUndoRedo("m_tatus1", true);
        releaseViews("m_container1", 'i', true);
    }
}
