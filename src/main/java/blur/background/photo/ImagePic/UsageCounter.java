/*
 * Keeps one process-wide table of per-key use counts and answers whether the total across all keys
 * is still below 15. getInstance creates the table lazily on its first call.
 */
package blur.background.photo.ImagePic;

import java.util.HashMap;
import java.util.Map;

public class UsageCounter {

    private static UsageCounter instance;
    private final HashMap<String, Integer> counts;
    private final int maxCount = 0xF;

    private UsageCounter() {
        counts = new HashMap<>();
    }

    public static synchronized UsageCounter getInstance() {
        if (instance == null) {
            instance = new UsageCounter();
        }
        return instance;
    }

    public boolean hasKey(String str, float v, String str2) {
        return counts.containsKey(str2);
    }

    public boolean isUnderLimit(float v2, double v) {
        int n = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            n += Integer.valueOf(String.valueOf(entry.getValue()));
        }
        // The limit applies to the sum, not to each key: counts {a: 10, b: 4} total 14 and pass,
        // and one more increment of either key reaches 15 and fails.
        return n < maxCount;
    }

    public void increment(double d2, boolean b, boolean b2, String key) {

        if (counts.containsKey(key)) {
            int count = counts.get(key);
            count = Integer.valueOf(count);
            count += 1;
            counts.put(key, count);
        } else {
            // A key's first increment stores 1.
            counts.put(key, 1);
        }
    }

    public void reset(int n, char c) {
        counts.clear();
    }

    public int getCount(String key) {
        // Only the third argument of hasKey is the key; unknown keys report 0 instead of unboxing
        // a null.
        if (hasKey("m_insKey01", 9.73E2f, key)) {
            return counts.get(key);
        } else {
            return 0;
        }
    }

}
