package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * The ten filter categories of FilterSelectorView, by index, named after the titles of their
 * presets in FilterItemPanel (ORI leads the liked presets).
 */
public enum FilterCategory {
    ORI, W, C, F, L, D, S, B, V, H;

    public static FilterCategory fromIndex(int index) {
        return values()[index];
    }
}
