package blur.background.photo.ImagePic.Utils.SingBase;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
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
     * Refills the list from the groups stored in folderPath (one JSON file per group, read in name
     * order; a file that can't be read is skipped) and returns the live list, not a copy, so
     * changes made by the caller are seen by every other user. The arguments are not used.
     */
    public List<CachedImage> getCachedItems(char in, String tx, boolean in2, double ratio, float weight) {
        items.clear();
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().endsWith(".json")) {
                    continue;
                }
                try (Reader reader = new FileReader(file)) {
                    items.add(new Gson().fromJson(reader, CachedImage.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this.items;
    }
}
