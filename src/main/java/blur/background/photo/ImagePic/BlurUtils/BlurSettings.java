/*
 * Builds the manager's list of downloaded effect packs. It walks the cached images from
 * StorageObservable and turns each pack whose files are cached into an EffectGroupItem that holds
 * its folder's files in name order. It then sorts the groups by the position stored under each
 * title in the order preferences file. resolve returns that file's name whatever its arguments.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;

import blur.background.photo.ImagePic.EffectGroupItem;
import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.ImagePic.Utils.SingBase.CachedImage;
import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;
import blur.background.photo.ImagePic.Utils.SingBase.StorageObservable;
import blur.background.photo.ImagePic.Utils.SingBase.TextResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The downloaded effect packs as manager rows, in the order stored for them (packs with no stored
 * position last), and the name of the preferences file that holds that order.
 */
public class BlurSettings implements TextResolver {
    public static String GROUP_TITLE = "group_title";
    /**
     * The preferences file read by position and returned by resolve.
     */
    private static final String ORDER_FILE = "effect_order";
    private Context context;

    public BlurSettings(Context context, boolean b) {
        this.context = context;
    }

    @Override
    public String resolve(boolean flag, String text, char mode) {
        return ORDER_FILE;
    }

    public List<EffectGroupItem> createBlurredSource(float f, int n) {
        List<EffectGroupItem> groups = new ArrayList<>();
        // Packs whose files are not cached are skipped, so only downloaded packs reach the list.
        for (CachedImage image : StorageObservable.getInstance().getCachedItems('b', "m_oupRe3", true, 758.0, 757.0F)) {
            for (ImageFileHelper file : image.getFiles(1273.0F, 1230)) {
                if (!file.hasCachedFiles(1004.0, true)) {
                    continue;
                }
                EffectGroupItem group = new EffectGroupItem();
                group.setTitle(file.getTitle());
                group.setFolderPath(file.getLocalPath("m_tFilePath1", true));
                group.setImageKind(EffectGroupItem.ImageKind.REMOVABLE);
                // File.list gives names in no set order, so they are sorted to fix the image order
                // inside the group.
                String[] names = new File(group.getFolderPath(907.0F, "m_getOlFi0")).list();
                Arrays.sort(names);
                for (String name : names) {
                    group.getImages(true).add(new File(group.getFolderPath(907.0F, "m_getOlFi0"), name).getPath());
                }
                group.setSourceType(636, 'n', 'n', ImageSource.SourceType.RESOURCE);
                // The first file by name becomes the group's text value.
                group.setText("m_ileName01", 'a', group.getImages(true).get(0));
                groups.add(group);
            }
        }
        // Collections.sort is stable, so packs with equal positions, including all those without
        // one, keep the order they were found in.
        Collections.sort(groups, new Comparator<EffectGroupItem>() {
            @Override
            public int compare(EffectGroupItem a, EffectGroupItem b) {
                return Integer.compare(position(a), position(b));
            }
        });
        return groups;
    }

    private int position(EffectGroupItem group) {
        String value = FileUtils.getValue(context, ORDER_FILE, group.getTitle());
        // A title with no stored value gets Integer.MAX_VALUE and sorts last; stored 2 and 0 put
        // the 0 pack first, the 2 pack second and unstored packs after both.
        return value == null ? Integer.MAX_VALUE : Integer.parseInt(value);
    }
}
