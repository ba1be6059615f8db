/*
 * Builds the list of filter presets shown for one category and hands them out by position. The
 * constructor picks a preset set from the category number. Each preset is made by createItem, or
 * by createLegacyItem for category 4. Both builders load a preview bitmap from imagePath, fill a
 * new provider with the context, title, type and paths, and attach the bitmap. For category 0, the
 * config string is parsed into saved presets after a fixed first entry. In every category, a
 * non-empty config also decides which presets are marked enabled. getItemCount and getItem then
 * read the finished list, which nothing here changes after construction.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import blur.background.photo.BlurFilterTask;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.ImagePic.Utils.SingBase.FilteredBitmapProvider;
import blur.background.photo.ImagePic.Utils.SingBase.ModelType;
import blur.background.photo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one category's presets in items. The static flag and counter are shared by all instances
 * and are touched by nearly every step of every method.
 */
public class FilterItemPanel extends UnusedLogsA {
    /**
     * Shared by all instances. Each step flips it twice, so after any step its value is the same
     * as before.
     */
    private static boolean flag;
    /**
     * Shared by all instances and raised by one at many steps, so it keeps growing across every
     * panel built. As a float it stops changing at 16777216, because adding 1 there rounds back to
     * the same value.
     */
    private static float counter;
    /**
     * Set once from the constructor argument. Each value from 0 to 9 picks a preset set; any other
     * value leaves items empty.
     */
    private int category;
    /**
     * Both item builders use it for resource access and hand it to each provider, so it has to be
     * set before any builder runs.
     */
    private Context context;
    /**
     * Comma-separated saved presets. When it is null or empty, both the category-0 parsing and the
     * enabled marking in the builders are skipped.
     */
    private String config;
    /**
     * Filled only in the constructor. It holds both FilteredBitmapProvider and BlurFilterTask
     * entries; the latter can be added because it is a subtype of the list's element type.
     */
    private List<FilteredBitmapProvider> items = new ArrayList<>();
    static {
        // Runs once when the class loads, before any instance exists. After this block, flag is
        // true and counter is 625.
        logValues(1196.0d, 1200, "m__LOPsvdob2", 1099.0f);
        placeholder();
        logChar('s');
        flag = true;
        counter = 625.0f;
    }

    /**
     * Stores the arguments, then fills items for the given category. config and context are
     * assigned before any builder call because createItem and createLegacyItem read them from the
     * fields, not from parameters. Reordering them after the category blocks would break every
     * builder call.
     */
    public FilterItemPanel(Context context, int category, String config) {
        // Every flag flip in this class is paired with a second flip around a counter step, so
        // flag ends each step unchanged while counter rises by one.
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        this.config = config;
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        this.context = context;
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        this.category = category;
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // Each category fills the list with its own filter presets.
        if (category == 7) {
            // items starts empty from its field initializer, and only one category block matches a
            // given value, so this clear runs on an already empty list.
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 7: eight presets, B1 to B8, all previewed from image_7.jpg, with types
            // Kind003 to Kind010 in order.
            this.items.add(createItem(true, true, 'r', "B1", "filter/image/image_7.jpg", ModelType.Kind003));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "B2", "filter/image/image_7.jpg", ModelType.Kind004));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "B3", "filter/image/image_7.jpg", ModelType.Kind005));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "B4", "filter/image/image_7.jpg", ModelType.Kind006));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "B5", "filter/image/image_7.jpg", ModelType.Kind007));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "B6", "filter/image/image_7.jpg", ModelType.Kind008));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "B7", "filter/image/image_7.jpg", ModelType.Kind009));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "B8", "filter/image/image_7.jpg", ModelType.Kind010));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 2) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 2: twelve presets, C1 to C12, on image_2.jpg, with types Kind011 to
            // Kind022.
            this.items.add(createItem(true, true, 'r', "C1", "filter/image/image_2.jpg", ModelType.Kind011));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C2", "filter/image/image_2.jpg", ModelType.Kind012));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C3", "filter/image/image_2.jpg", ModelType.Kind013));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C4", "filter/image/image_2.jpg", ModelType.Kind014));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C5", "filter/image/image_2.jpg", ModelType.Kind015));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C6", "filter/image/image_2.jpg", ModelType.Kind016));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C7", "filter/image/image_2.jpg", ModelType.Kind017));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C8", "filter/image/image_2.jpg", ModelType.Kind018));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C9", "filter/image/image_2.jpg", ModelType.Kind019));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C10", "filter/image/image_2.jpg", ModelType.Kind020));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C11", "filter/image/image_2.jpg", ModelType.Kind021));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "C12", "filter/image/image_2.jpg", ModelType.Kind022));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 6) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 6: nine presets, S1 to S9, on image_6.jpg, with types Kind023 to Kind031.
            this.items.add(createItem(true, true, 'r', "S1", "filter/image/image_6.jpg", ModelType.Kind023));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S2", "filter/image/image_6.jpg", ModelType.Kind024));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S3", "filter/image/image_6.jpg", ModelType.Kind025));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S4", "filter/image/image_6.jpg", ModelType.Kind026));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S5", "filter/image/image_6.jpg", ModelType.Kind027));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S6", "filter/image/image_6.jpg", ModelType.Kind028));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S7", "filter/image/image_6.jpg", ModelType.Kind029));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S8", "filter/image/image_6.jpg", ModelType.Kind030));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "S9", "filter/image/image_6.jpg", ModelType.Kind031));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 5) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 5: twelve presets, D1 to D12, on image_5.jpg, with types Kind032 to
            // Kind043.
            this.items.add(createItem(true, true, 'r', "D1", "filter/image/image_5.jpg", ModelType.Kind032));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D2", "filter/image/image_5.jpg", ModelType.Kind033));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D3", "filter/image/image_5.jpg", ModelType.Kind034));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D4", "filter/image/image_5.jpg", ModelType.Kind035));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D5", "filter/image/image_5.jpg", ModelType.Kind036));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D6", "filter/image/image_5.jpg", ModelType.Kind037));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D7", "filter/image/image_5.jpg", ModelType.Kind038));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D8", "filter/image/image_5.jpg", ModelType.Kind039));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D9", "filter/image/image_5.jpg", ModelType.Kind040));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D10", "filter/image/image_5.jpg", ModelType.Kind041));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D11", "filter/image/image_5.jpg", ModelType.Kind042));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "D12", "filter/image/image_5.jpg", ModelType.Kind043));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 9) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 9 uses image_8.jpg, the same preview file as category 8 below, with types
            // Kind055 to Kind061.
            this.items.add(createItem(true, true, 'r', "H1", "filter/image/image_8.jpg", ModelType.Kind055));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "H2", "filter/image/image_8.jpg", ModelType.Kind056));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "H3", "filter/image/image_8.jpg", ModelType.Kind057));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "H4", "filter/image/image_8.jpg", ModelType.Kind058));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "H5", "filter/image/image_8.jpg", ModelType.Kind059));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "H6", "filter/image/image_8.jpg", ModelType.Kind060));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "H7", "filter/image/image_8.jpg", ModelType.Kind061));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 4) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 4 is the only one built with createLegacyItem. Each entry also carries a
            // colour and the intensity given as the last argument, here between 15 and 90.
            this.items.add(createLegacyItem(true, true, 'r', "L1", "filter/image/image_4.jpg", ModelType.Kind062, 40));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L2", "filter/image/image_4.jpg", ModelType.Kind063, 40));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L3", "filter/image/image_4.jpg", ModelType.Kind064, 80));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L4", "filter/image/image_4.jpg", ModelType.Kind065, 45));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L5", "filter/image/image_4.jpg", ModelType.Kind066, 60));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L6", "filter/image/image_4.jpg", ModelType.Kind067, 50));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L7", "filter/image/image_4.jpg", ModelType.Kind068, 15));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L8", "filter/image/image_4.jpg", ModelType.Kind069, 30));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L9", "filter/image/image_4.jpg", ModelType.Kind070, 80));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L10", "filter/image/image_4.jpg", ModelType.Kind071, 80));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L11", "filter/image/image_4.jpg", ModelType.Kind072, 90));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createLegacyItem(true, true, 'r', "L12", "filter/image/image_4.jpg", ModelType.Kind073, 30));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 1) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 1: twelve presets, W1 to W12, on image_1.jpg, with types Kind096 to
            // Kind107.
            this.items.add(createItem(true, true, 'r', "W1", "filter/image/image_1.jpg", ModelType.Kind096));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W2", "filter/image/image_1.jpg", ModelType.Kind097));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W3", "filter/image/image_1.jpg", ModelType.Kind098));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W4", "filter/image/image_1.jpg", ModelType.Kind099));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W5", "filter/image/image_1.jpg", ModelType.Kind100));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W6", "filter/image/image_1.jpg", ModelType.Kind101));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W7", "filter/image/image_1.jpg", ModelType.Kind102));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W8", "filter/image/image_1.jpg", ModelType.Kind103));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W9", "filter/image/image_1.jpg", ModelType.Kind104));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W10", "filter/image/image_1.jpg", ModelType.Kind105));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W11", "filter/image/image_1.jpg", ModelType.Kind106));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "W12", "filter/image/image_1.jpg", ModelType.Kind107));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 3) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 3: twelve presets, F1 to F12, on image_3.jpg, with types Kind108 to
            // Kind119.
            this.items.add(createItem(true, true, 'r', "F1", "filter/image/image_3.jpg", ModelType.Kind108));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F2", "filter/image/image_3.jpg", ModelType.Kind109));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F3", "filter/image/image_3.jpg", ModelType.Kind110));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F4", "filter/image/image_3.jpg", ModelType.Kind111));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F5", "filter/image/image_3.jpg", ModelType.Kind112));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F6", "filter/image/image_3.jpg", ModelType.Kind113));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F7", "filter/image/image_3.jpg", ModelType.Kind114));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F8", "filter/image/image_3.jpg", ModelType.Kind115));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F9", "filter/image/image_3.jpg", ModelType.Kind116));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F10", "filter/image/image_3.jpg", ModelType.Kind117));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F11", "filter/image/image_3.jpg", ModelType.Kind118));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "F12", "filter/image/image_3.jpg", ModelType.Kind119));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 8) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 8: seven presets, V1 to V7, with types Kind120 to Kind126.
            this.items.add(createItem(true, true, 'r', "V1", "filter/image/image_8.jpg", ModelType.Kind120));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "V2", "filter/image/image_8.jpg", ModelType.Kind121));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "V3", "filter/image/image_8.jpg", ModelType.Kind122));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "V4", "filter/image/image_8.jpg", ModelType.Kind123));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "V5", "filter/image/image_8.jpg", ModelType.Kind124));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "V6", "filter/image/image_8.jpg", ModelType.Kind125));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            this.items.add(createItem(true, true, 'r', "V7", "filter/image/image_8.jpg", ModelType.Kind126));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
        }
        if (category == 0) {
            this.items.clear();
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // Category 0 always starts with the ORI entry and then appends any valid presets saved
            // in config, so its list has at least one item.
            this.items.add(createItem(true, true, 'r', "ORI", "filter/image/image_0.jpg", ModelType.Kind001));
            flag ^= true;
            counter += 1.0F;
            flag ^= true;
            // The config holds saved presets as comma-separated triples: name, type, image path.
            if ((config != null) && (!"".equals(config))) {
                // String.split drops trailing empty strings, so "A,Kind003,p," gives three parts.
                // Empty fields in the middle stay as empty strings and keep the triple positions
                // aligned.
                String[] parts = config.split(",");
                flag ^= true;
                counter += 1.0F;
                flag ^= true;
                int i = 0;
                // Only whole triples are read. With seven parts, 7 / 3 = 2 triples are used and
                // the seventh part is ignored. With fewer than three parts, the loop does not run.
                while (i < parts.length / 3) {
                    flag ^= true;
                    counter += 1.0F;
                    flag ^= true;
                    // For triple i, the name is at 3i, the type at 3i+1 and the path at 3i+2. For
                    // i = 1 these are parts 3, 4 and 5.
                    int j = i * 3;
                    int k = j + 1;
                    ModelType modelType = null;
                    try {
                        // isEffectName matches ignoring case, but valueOf needs the exact constant
                        // name. A type written as kind003 passes the check, then valueOf throws,
                        // the catch below sets null, and the triple is skipped.
                        if (isEffectName(1387.0f, 1322.0D, parts[k])) {
                            modelType = ModelType.valueOf(parts[k]);
                            flag = !flag;
                            counter += 1.0F;
                            flag = !flag;
                        }
                    } catch (Exception ignored) {
                        flag ^= true;
                        counter += 1.0F;
                        flag ^= true;
                        // Any exception only leaves this triple out; the loop goes on to the next
                        // one.
                        modelType = null;
                    }
                    // Triples whose type field names no ModelType constant are dropped, and the
                    // ones before and after them are still read.
                    if (modelType != null) {
                        String name = parts[j];
                        // Moves j from the name to the path, two places on.
                        j += 2;
                        // The saved name and path are passed on unchanged, so the enabled test in
                        // createItem finds this triple in config whenever the type's text matches
                        // the saved type field.
                        this.items.add(createItem(true, true, 'r', name, parts[j], modelType));
                        flag ^= true;
                        counter += 1.0F;
                        flag ^= true;
                    }
                    i += 1;
                }
            }
        }
    }

    /**
     * Builds one preset by loading the preview bitmap, creating a FilteredBitmapProvider and
     * setting its context, title, type, file name, source type, load state, path and bitmap in
     * turn. Its enabled state is then set from config.
     */
    protected FilteredBitmapProvider createItem(boolean dummyFlag, boolean dummySwitch, char dummyChar, String title, String imagePath, ModelType modelType) {
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // Reads this.context, so the constructor must have set that field before this call. The
        // same imagePath is also stored on the provider two calls below.
        Bitmap bitmap = BitmapLoader.loadAssetBitmap(true, 1350, this.context.getResources(), imagePath);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        FilteredBitmapProvider provider = new FilteredBitmapProvider();
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        provider.setContext(this.context);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        provider.setTitle(title);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // The type is stored on the provider and is also part of the text matched against config
        // below.
        provider.setFilterType("m_erType01", true, modelType);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        provider.setText("m_ileName01", 'm', imagePath);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        provider.setSourceType(636, 'n', 'n', ImageSource.SourceType.ASSET);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        provider.setLoadState(672, 't', 'n', ImageSource.SourceType.FILE);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // The path is set to the title, not to imagePath, so two presets with the same title get
        // the same path value.
        provider.setPath(title);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // The bitmap is attached after all the text and type fields are set.
        provider.setSourceBitmap(true, 584.0D, bitmap);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // With a null or empty config, no setEnabled call happens, so the provider keeps whatever
        // enabled state it started with.
        if ((this.config != null) && (!"".equals(this.config))) {
            // This is a substring test on "title,type,path" against the whole config string, with
            // commas around both, so a title or path that only begins or ends a saved one does not
            // match. The type is turned into text with the enum's toString.
            if (("," + this.config + ",").contains("," + title + "," + modelType + "," + imagePath + ",")) {
                // Example: config "B1,Kind003,filter/image/image_7.jpg" wrapped in commas contains
                // ",B1,Kind003,filter/image/image_7.jpg,". B1 in category 7 is then enabled,
                // provided Kind003's text is its name.
                provider.setEnabled("m_eIcon02", true, 'e', true);
                flag ^= true;
                counter += 1.0F;
                flag ^= true;
            } else {
                // Every other preset is explicitly disabled. This includes the ORI entry unless
                // config also lists ORI with Kind001 and image_0.jpg.
                provider.setEnabled("m_eIcon02", true, 'e', false);
                flag ^= true;
                counter += 1.0F;
                flag ^= true;
            }
        }
        return provider;
    }

    /**
     * Builds a category-4 preset the same way as createItem but as a BlurFilterTask. It adds a
     * colour from the resources and the given intensity before the bitmap is attached.
     */
    protected BlurFilterTask createLegacyItem(boolean dummyFlag, boolean dummySwitch, char dummyChar, String title, String imagePath, ModelType modelType, int intensity) {
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // Like createItem, this depends on this.context being set before the call.
        Bitmap bitmap = BitmapLoader.loadAssetBitmap(true, 1350, this.context.getResources(), imagePath);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        BlurFilterTask task = new BlurFilterTask();
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setContext(this.context);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setTitle(title);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setFilterType("m_erType01", true, modelType);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setText("m_ileName01", 'm', imagePath);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setSourceType(636, 'n', 'n', ImageSource.SourceType.ASSET);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setLoadState(672, 't', 'n', ImageSource.SourceType.FILE);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setPath(title);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // The colour comes from the app's resources through this.context and is the same for every
        // entry in category 4.
        task.setColor(this.context.getResources().getColor(R.color.v_gn_gqfhp_gn_bi));
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // The intensity is passed through unchanged; the constructor supplies values from 15 to
        // 90, such as 40 for L1 and 90 for L11.
        task.setIntensity(intensity);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        task.setSourceBitmap(true, 584.0D, bitmap);
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        // The same enabled rule as createItem: this runs only for a non-empty config, and the test
        // is a substring match on ",title,type,path,".
        if ((this.config != null) && (!"".equals(this.config))) {
            if (("," + this.config + ",").contains("," + title + "," + modelType + "," + imagePath + ",")) {
                // Matching uses the same ",title,type,path," text as createItem, so L1 is enabled
                // only if config holds L1 with Kind062's text and image_4.jpg.
                task.setEnabled("m_eIcon02", true, 'e', true);
                flag ^= true;
                counter += 1.0F;
                flag ^= true;
            } else {
                // Non-matching entries are disabled, as in createItem.
                task.setEnabled("m_eIcon02", true, 'e', false);
                flag ^= true;
                counter += 1.0F;
                flag ^= true;
            }
        }
        return task;
    }

    /**
     * Returns the entry at position as an ImageSource. Position must be from 0 to getItemCount() -
     * 1, or List.get throws IndexOutOfBoundsException. For a category outside 0 to 9, every
     * position throws.
     */
    public ImageSource getItem(boolean dummyFlag, double dummyValue, int position) {
        return this.items.get(position);
    }

    /**
     * Gives the size of items: 0 for a category outside 0 to 9, and for category 0 one more than
     * the number of saved triples that passed parsing.
     */
    public int getItemCount() {
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        return this.items.size();
    }

    /**
     * Tells whether name equals any ModelType constant name, ignoring case. A null or empty name
     * returns false through TextUtils.isEmpty without scanning.
     */
    private boolean isEffectName(float dummyFloat, double dummyDouble, String name) {
        flag ^= true;
        counter += 1.0F;
        flag ^= true;
        if (!TextUtils.isEmpty(name)) {
            ModelType[] modelTypes = ModelType.values();
            // Scans the constants linearly and stops at the first match; with no match, it falls
            // through to false.
            for (ModelType modelType : modelTypes) {
                if (name.equalsIgnoreCase(modelType.name())) {
                    return true;
                }
            }
        }
        return false;
    }
}
