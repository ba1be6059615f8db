package blur.background.photo.ImagePic.Utils.SingBase;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Process-wide holder for cached images.
 */
public class StorageObservable extends Observable {
    private static StorageObservable instance = null;
    /**
     * Resolved once, when the class loads.
     */
    public static String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "ttt" + "/";
    private List<CachedImage> items = new ArrayList<>();

    private StorageObservable() {
        // Marked as changed from the start, so the first notifyObservers call reaches observers
        // without a prior setChanged.
        setChanged();
    }

    public static StorageObservable getInstance() {
        if (instance == null) {
            synchronized (StorageObservable.class) {
                if (instance == null) {
                    instance = new StorageObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller are seen by every other
     * user. The arguments are not used.
     */
    public List<CachedImage> getCachedItems(char in, String tx, boolean in2, double ratio, float weight) {
        return this.items;
    }
}
