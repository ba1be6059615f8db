/*
 * Builds a FilterGroup of two GPUImageFilters from two vertex and fragment shader pairs. They are
 * added in order, so index 0 is the first pass and index 1 the second, which is the layout
 * TwoPassBlurFilter reads.
 */
package blur.background.photo.ImagePic.BlurUtils;

import java.util.ArrayList;

import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class TwoPassFilterGroup extends FilterGroup {
    private static String label = "m_aur";


    public TwoPassFilterGroup(String firstVertex, String firstFragment, String secondVertex, String secondFragment) {
        super(new ArrayList<GPUImageFilter>());

        addFilter(new GPUImageFilter(firstVertex, firstFragment));
        addFilter(new GPUImageFilter(secondVertex, secondFragment));
    }
}
