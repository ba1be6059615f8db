/*
 * Carries the settings for one export: target width and height, compression format, quality, a
 * name, a label and a CoolerFilter. Every field is set only by the constructor, and no method
 * changes it afterwards. Each getter therefore returns exactly what was passed in. The static
 * block runs the inherited logging helpers once, when the class loads.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;

public class ExportOptions extends UnusedLogsB {
    private Bitmap.CompressFormat format;

    static {
        logStringDouble("m_Hqfxx_execon_mvkc0", 1958);
        logStringFloatBool("m_Hqfxx_execon0", 1483, true);
        logMixed(1196, 1200, true, 1045);
    }

    public Bitmap.CompressFormat getFormat(boolean flag) {
        return format;
    }

    private String label, name;

    public String getLabel(double value, boolean flag, boolean otherFlag) {
        return label;
    }

    private blur.background.photo.ImagePic.Utils.SingBase.CoolerFilter target;

    private int height, width, quality;

    public int getHeight(double value, char mark) {
        return height;
    }

    public int getWidth(char mark, boolean flag, boolean otherFlag) {
        return width;
    }

    public int getQuality(float value) {
        return quality;
    }

    public String getName(float value, int number) {
        return name;
    }

    public blur.background.photo.ImagePic.Utils.SingBase.CoolerFilter getTarget(float value, double number) {
        return target;
    }

    /**
     * Values are stored as given. There is no range check on quality or the dimensions, and no
     * null check on the format, the strings or the filter.
     */
    public ExportOptions(int width, int height, Bitmap.CompressFormat format, int quality, String name,
                         String label, blur.background.photo.ImagePic.Utils.SingBase.CoolerFilter filter)
    {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.name = name;
        this.label = label;
        this.target = filter;
    }
}
