package blur.background.photo;

import android.content.Intent;
import android.net.Uri;

import blur.background.photo.ImagePic.BlurUtils.HomeFocusBlurActivity;
import blur.background.photo.ImagePic.DialogRate.ChoosePhoyoActivity;
import blur.background.photo.ImagePic.DialogRate.HomeShapeActivity;

/**
 * The album picker started with a "function" extra: a chosen photo opens the editor of that
 * function (1 focus blur, 16 shape, 17 background blur, 4 an effect pack on a background) with the
 * photo under "uri". The picker stays open for the next photo.
 */
public class SelectImageActivity extends ChoosePhoyoActivity {
    @Override
    public void onImageChosen(float size, Uri imagePath) {
        Class<?> editor;
        switch (getIntent().getIntExtra("function", 1)) {
            case 16:
                editor = HomeShapeActivity.class;
                break;
            case 17:
            case 4:
                editor = HomeBgBlurActivity.class;
                break;
            default:
                editor = HomeFocusBlurActivity.class;
                break;
        }
        Intent intent = new Intent(this, editor);
        intent.putExtra("uri", imagePath);
        startActivity(intent);
    }
}
