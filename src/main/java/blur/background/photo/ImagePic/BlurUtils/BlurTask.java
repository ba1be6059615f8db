package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;

import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the preview images of one effect pack: the files of its folder once it is downloaded,
 * else its banner and thumbnail addresses. The listener hears when the list is filled.
 */
public class BlurTask {
    private ImageFileHelper effect;
    private BlurDoneListener listener;
    private List<String> items = new ArrayList<>();

    public interface BlurDoneListener {
        void onDone();
    }

    public BlurTask(Context context, ImageFileHelper effect) {
        this.effect = effect;
    }

    public void setListener(boolean b, BlurDoneListener listener) {
        this.listener = listener;
    }

    public List<String> getItems(double d, float f, String s) {
        return items;
    }

    public void start(boolean b) {
        items.clear();
        if (effect.hasCachedFiles(1004.0, true)) {
            File[] files = new File(effect.getLocalPath("m_tFilePath1", true)).listFiles();
            Arrays.sort(files);
            for (File file : files) {
                items.add(file.getPath());
            }
        } else {
            items.add(effect.getRemotePath("m_getRem0", 0f));
            items.add(effect.getThumbPath());
        }
        if (listener != null) {
            listener.onDone();
        }
    }
}
