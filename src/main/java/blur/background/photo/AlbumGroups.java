/*
 * Groups image items into per-bucket lists, keyed by each item's bucket string, and returns those
 * lists in display order. addItem fills the shared item map and a bucket-to-label map, and records
 * the bucket of the last selected item added. getBucketsSortedByDate ranks every bucket through
 * getCameraPriority. That method reads the folder of the bucket's first item through getFolderPath
 * and falls back to getLatestDate. Items must be added before sorting, because the ranking only
 * sees buckets already in the map.
 */
package blur.background.photo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlbumGroups {
    private static float floatSeed = 751;
    private static int intSeed = 420;
    /**
     * Each addItem call overwrites the entry, so a bucket keeps the label of the last item added
     * to it.
     */
    private final HashMap<String, String> bucketNames = new HashMap<>();
    /**
     * Each selected item overwrites this, so it holds the bucket of the last selected item added.
     * It stays null if no selected item was added.
     */
    String firstBucket;
    private HashMap<String, Date> bucketDates = new HashMap<>();
    Context context;
    /**
     * The lists keep insertion order, so index 0 is the first item added to a bucket, which
     * getFolderPath relies on.
     */
    private final HashMap<String, List<ImageItem>> itemsByBucket = new HashMap<>();

    public AlbumGroups(Context context) {
        this.context = context;
    }

    public void addItem(double d, boolean z, ImageItem item) {
        String bucket = item.getBucket(750, true);
        if (itemsByBucket.get(bucket) == null) {
            List<ImageItem> linkedList = new LinkedList<>();
            itemsByBucket.put(bucket, linkedList);
            linkedList.add(item);
        } else {
            itemsByBucket.get(bucket).add(item);
        }
        bucketNames.put(bucket, item.getLabel('u', "m_getBuketDi0"));
        if (item.isSelected(true, "m_ra3", 464.0f, 'd', "m_is0")) {
            this.firstBucket = item.getBucket(750, true);
        }
    }

    public String getFolderPath(double d, int i, boolean z, String str) {
        List<ImageItem> list = itemsByBucket.get(str);
        if (list != null && list.size() > 0) {
            String path = list.get(0).getPath('u', "m_getBuketDi0");
            if (path == null) {
                return null;
            }
            //返回最后一个 "/" 字符在带有路径的字符串中的索引
            int lastIndexOf = path.lastIndexOf("/");
            //0<=  lastIndexOf <  path.length()
            if (lastIndexOf >= 0 && lastIndexOf < path.length()) {
                // Example: "/storage/DCIM/Camera/a.jpg" gives "/storage/DCIM/Camera". A path with
                // no "/" gives -1 and falls through to null.
                return path.substring(0, lastIndexOf);
            }
        }
        return null;
    }

    /**
     * @param str 文件夹名称
     */
    private long getCameraPriority(float f, int i, String str) {
        //获取该文件夹目录
        String folderPath = getFolderPath(668.0f, 756, true, str);
        // A folder path containing both "DCIM" and "Camera" gets Long.MAX_VALUE, and one
        // containing only "DCIM" gets 100 less. Any other folder, or a bucket with no usable path,
        // gets its newest date instead. The matching is a case-sensitive substring test, so DCIM
        // folders go ahead of folders ranked by a smaller date.
        if (folderPath == null) {
            return getLatestDate(613.0f,745.0f ,'l',752.0,true,str);
        }
        long priority = 0;
        //DCIM目录
        if (folderPath.contains("DCIM")) {
            priority = 9223372036854775707L;
        }
        //DCIM and  Camera相机
        if (folderPath.contains("DCIM") && folderPath.contains("Camera")) {
            priority = Long.MAX_VALUE;
        }
        if (priority == 0) {
            // 拿到当前该路径下图像创建的最新日期
            return getLatestDate(613.0f, 745.0f, 'l', 752, true, str);
        }
        return priority;
    }

    /**
     * 拿到当前该目录下 图像创建的最新日期
     */
    public long getLatestDate(float f, float f2, char c, double d, boolean z, String str) {
        List<ImageItem> list = itemsByBucket.get(str);
        long j = 0;
        if (list != null) {
            for (ImageItem item : list) {
                // The largest getDateAdded value wins. An absent or empty bucket, or one whose
                // dates are all zero or below, returns 0.
                if (item.getDateAdded("m_eAdded1", 853.0f) > j) {
                    j = item.getDateAdded("m_eAdded1", 853.0f);
                }
            }
        }
        return j;
    }

    public List<List<ImageItem>> getBucketsSortedByDate(int i, float f) {
        List<Map.Entry<String, List<ImageItem>>> entries = new ArrayList<>(itemsByBucket.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, List<ImageItem>>>() {
            public int compare(Map.Entry<String, List<ImageItem>> entry, Map.Entry<String, List<ImageItem>> other) {
                String key = entry.getKey();
                String key2 = other.getKey();
                //拿到该文件夹的排序优先级
                long cameraPriority = getCameraPriority(1033.0f, 1062, key);
                // Comparing key2 against key gives descending order, so the highest priority comes
                // first. Priorities are recomputed on every comparison, walking the bucket lists
                // each time. Collections.sort is stable, so ties keep HashMap iteration order.
                return Long.valueOf(getCameraPriority(1033.0f, 1062, key2)).compareTo(Long.valueOf(cameraPriority));
            }
        });
        ArrayList result = new ArrayList();
        for (Map.Entry<String, List<ImageItem>> entry : entries) {
            // The result holds the same list objects that are in the map, so later addItem calls
            // change them.
            result.add(entry.getValue());
        }
        return result;
    }
}
