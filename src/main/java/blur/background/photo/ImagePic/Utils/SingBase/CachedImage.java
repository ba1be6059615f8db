package blur.background.photo.ImagePic.Utils.SingBase;

import java.util.List;

/**
 * One group of effect packs as StorageObservable reads it from storage: a label and its packs.
 */
public class CachedImage {
    private String label;
    private List<ImageFileHelper> files;

    public String getLabel() {
        return label;
    }

    public List<ImageFileHelper> getFiles(float f, int n) {
        return files;
    }
}
