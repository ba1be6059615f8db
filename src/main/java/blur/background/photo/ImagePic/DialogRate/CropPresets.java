/*
 * Builds a fixed list of eight crop presets when it is constructed and hands that list out. Each
 * entry comes from createPreset, which fills an ImageProcessor with a title, an asset path under
 * Crop/, a FILE source type and a localized string read from the app resources. Because of that
 * resource lookup, the Context must be usable at construction time. The static block runs the
 * inherited logging helpers once, when the class loads.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;

import blur.background.photo.R;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;

import java.util.ArrayList;
import java.util.List;

public class CropPresets extends UnusedLogsC {
    private Context context;
    private List<blur.background.photo.ImagePic.BlurUtils.ImageSource> presets;

    static {
        logDoubleIntCharDouble(1196, 1200, 'f', 1172);
        logEmpty();
        logChar('h');
    }

    public CropPresets(Context context) {
        this.context = context;
        // List order follows the add calls below, with CropOri first and Crop9_16 last.
        presets = new ArrayList<>();
        // Add all the presets.
        presets.add(createPreset(true, "CropOri", "Crop/crop_ori.png", R.string.v_gn_hwtu_wfynt_twnlnsfq_gn_bi));
        presets.add(createPreset(true, "CropFree", "Crop/crop_free.png", R.string.v_gn_hwtu_wfynt_kwjj_gn_bi));
        presets.add(createPreset(true, "CropGold", "Crop/crop_gold.png", R.string.v_gn_hwtu_wfynt_ltqi_gn_bi));
        presets.add(createPreset(true, "Crop1_1", "Crop/crop_1_1.png", R.string.v_gn_hwtu_wfynt__6_6_gn_bi));
        presets.add(createPreset(true, "Crop4_3", "Crop/crop_4_3.png", R.string.v_gn_hwtu_wfynt__9_8_gn_bi));
        presets.add(createPreset(true, "Crop3_4", "Crop/crop_3_4.png", R.string.v_gn_hwtu_wfynt__8_9_gn_bi));
        presets.add(createPreset(true, "Crop16_9", "Crop/crop_16_9.png", R.string.v_gn_hwtu_wfynt__61_4_gn_bi));
        presets.add(createPreset(true, "Crop9_16", "Crop/crop_9_16.png", R.string.v_gn_hwtu_wfynt__4_61_gn_bi));
    }

    private ImageProcessor createPreset(boolean flag, String name, String path, int string) {
        // Build a preset entry with its name, asset path and display label.
        ImageProcessor p = new ImageProcessor();
        p.setTitle(name);
        p.setText("m_ileName01", 'm', path);
        p.setSourceType(636, 'n', 'n', blur.background.photo.ImagePic.BlurUtils.ImageSource.SourceType.FILE);
        // setPath receives the text looked up from the string resource id. An id missing from the
        // resources throws Resources.NotFoundException here, during construction.
        p.setPath(context.getResources().getString(string));
        return p;
    }

    public List<blur.background.photo.ImagePic.BlurUtils.ImageSource> getPresets(boolean flag) {
        // Returns the list held by this object itself, so any change a caller makes to it is seen
        // by every later caller.
        return presets;
    }
}
