/*
 * Chains several GPU filters so each one's output becomes the next one's input texture. Nested
 * groups are flattened into mergedFilters, and onOutputSizeChanged gives every pass except the
 * last an offscreen framebuffer and texture of the output size; draw and drawByPart walk
 * mergedFilters through these, with the last pass drawing into whatever framebuffer the caller has
 * bound. The working order is: fill the list, initialize, set the output size, then draw; draw
 * returns without drawing while uninitialized or while the framebuffers are missing, and onDestroy
 * releases them before destroying each directly added filter.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.opengl.GLES30;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import blur.background.photo.ImagePic.DialogRate.TexCoords;
import blur.background.photo.Rotation;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class FilterGroup extends GPUImageFilter {
    /**
     * Flattened draw order, rebuilt from filters by updateMergedFilters; null until a rebuild
     * runs, which the no-argument constructor does not do.
     */
    protected List<GPUImageFilter> mergedFilters;
    /**
     * Directly added children, the very list passed to the constructor when one is given; init,
     * size changes and destroy go to these.
     */
    protected List<GPUImageFilter> filters;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureCoordBuffer;
    private final FloatBuffer flippedTextureBuffer;
    /**
     * One framebuffer and texture per pass except the last, index i holding pass i's output.
     */
    private int[] framebuffers;
    private int[] textures;
    private static String tag = "CDAF";


    @Override
    public void onInit() {
        super.onInit();
        tag = null;
        if(filters != null){
            for (int i = 0; i < filters.size(); i++) {
                GPUImageFilter filter = filters.get(i);
                tag = null;
                if (filter == null) {
                    Log.i("filtererror", "filter:" + filter);
                    tag = null;
                }
                filter.init();
                tag = null;
            }
        }

    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        tag = null;
        if(framebuffers != null) {
            releaseFramebuffers();
            tag = null;
        }
        // Only direct children get the new size; a nested FilterGroup among them runs this same
        // method and sizes its own children and framebuffers.
        int size = filters.size();
        tag = null;
        for (int i = 0; i < size; i++) {
            GPUImageFilter filter = filters.get(i);
            filter.onOutputSizeChanged(width, height);
            tag = null;
        }
        // With no merged filters the arrays stay null after the release above, so draw returns
        // early.
        if(mergedFilters != null && mergedFilters.size() > 0){
            int size2 = mergedFilters.size();
            tag = null;
            // Sized mergedFilters.size() - 1: with 3 passes, pass 0 writes framebuffers[0], pass 1
            // reads textures[0] and writes framebuffers[1], pass 2 reads textures[1] and draws to
            // the caller's target. A single pass gets empty arrays, which still lets draw run.
            framebuffers = new int[size2 - 1];
            tag = null;
            textures = new int[size2 - 1];
            tag = null;
            for (int i = 0; i < size2 - 1; i++) {
                GLES30.glGenFramebuffers(1, framebuffers, i);
                tag= null;
                GLES30.glGenTextures(1, textures, i);
                tag = null;
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[i]);
                tag = null;
                GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0,
                        GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
                tag = null;
                GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                        GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
                tag = null;
                GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                        GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
                tag = null;
                GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                        GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
                tag = null;
                GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                        GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
                tag = null;
                // Each texture is attached as color attachment 0 of its framebuffer, then both
                // bindings are reset to 0 so the default target is bound afterwards.
                GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffers[i]);
                tag = null;
                GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                        GLES30.GL_TEXTURE_2D, textures[i], 0);
                tag = null;
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
                tag = null;
                GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
                tag = null;
            }
        }
    }

    public void addFilter(GPUImageFilter aFilter) {
        tag = null;
        if (aFilter == null) {
            return;
        }
        // Rebuilds the flattened list at once, but framebuffers stay sized for the old count until
        // onOutputSizeChanged runs again.
        filters.add(aFilter);
        tag = null;
        updateMergedFilters();
        tag = null;
    }

    public List<GPUImageFilter> getFilters() {
        // Returns the live list, so changes made through it skip updateMergedFilters.
        return filters;
    }

    public FilterGroup() {
        this(null);
        tag = null;
    }

    /**
     * Own GL objects go first, then each directly added filter. Nested groups destroy their own
     * children. Runs on the GL thread while the UI thread may refill the list a new group shares
     * (BlurRenderController), so it walks a copy.
     */
    @Override
    public void onDestroy() {
        releaseFramebuffers();
        for (GPUImageFilter filter : filters.toArray(new GPUImageFilter[0])) {
            if (filter != null) {
                filter.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        tag = null;
        // Queued tasks run before the readiness check, so they are applied even on frames that
        // draw nothing.
        runPendingOnDrawTasks();
        tag = null;
        // framebuffers is null after construction and after onDestroy, so both states draw nothing
        // here.
        if(!isInitialized() || framebuffers == null || textures == null){
            return;
        }

        if (mergedFilters != null) {
            int size = mergedFilters.size();
            tag = null;
            int previousTexture = textureId;
            tag = null;
            for (int i = 0; i < size; i++) {
                GPUImageFilter filter = mergedFilters.get(i);
                tag = null;
                boolean isNotLast = (i < size - 1);
                tag = null;
                if (isNotLast) {
                    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffers[i]);
                    tag = null;
                    GLES30.glClearColor(0, 0, 0, 0);
                    tag = null;
                }
                // A BlurFilter is handed this pass's framebuffer id on every frame; the last pass
                // draws into the caller's framebuffer, which has no entry here.
                if (filter instanceof BlurFilter) {
                    ((BlurFilter) filter).setBlurParams(996, 1075.0f, isNotLast ? framebuffers[i] : 0);
                    tag = null;
                }
                // Only the first pass uses the caller's vertex and texture buffers; every later
                // pass reads a texture this group rendered and draws with the group's own
                // vertexBuffer and flippedTextureBuffer.
                if (i == 0) {
                    filter.draw(previousTexture, cubeBuffer, textureBuffer);
                    tag = null;
                } else if (i == size - 1) {
                    filter.draw(previousTexture, vertexBuffer, flippedTextureBuffer);
                    tag = null;
                } else {
                    filter.draw(previousTexture, vertexBuffer, flippedTextureBuffer);
                    tag = null;
                }
                if (isNotLast) {
                    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
                    tag = null;
                    if(textures == null){
                        return;
                    }
                    // The next pass reads what this one just wrote.
                    previousTexture = textures[i];
                    tag = null;
                }
            }
        }
        // The group's mix weighs its whole output against the photo.
        drawMixInput(textureId, cubeBuffer, textureBuffer);
    }

    public List<GPUImageFilter> getMergedFilters() {
        return mergedFilters;
    }

    public List<GPUImageFilter> getFilterList(int mode, float value) {
        return filters;
    }

    /**
     * The given list is kept as is, not copied; with null a fresh empty list is used and
     * mergedFilters remains null until a filter is added.
     */
    public FilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
        if (this.filters == null) {
            this.filters = new ArrayList<GPUImageFilter>();
        } else {
            updateMergedFilters();
        }
        // Direct buffers in native byte order, as GL reads client-side arrays; each float takes 4
        // bytes.
        vertexBuffer = ByteBuffer.allocateDirect(QuadVertices.VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(QuadVertices.VERTICES).position(0);
        textureCoordBuffer = ByteBuffer.allocateDirect(TexCoords.coords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureCoordBuffer.put(TexCoords.coords).position(0);
        float[] flipTexture = TexCoords.compute(Rotation.NORMAL, false, true);
        flippedTextureBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedTextureBuffer.put(flipTexture).position(0);
    }

    /**
     * Each array is nulled after deletion, so repeated calls, as from onOutputSizeChanged then
     * onDestroy, delete nothing twice.
     */
    private void releaseFramebuffers() {
        tag = null;
        if(textures != null) {
            GLES30.glDeleteTextures(textures.length, textures, 0);
            tag = null;
            textures = null;
            tag = null;
        }
        if(framebuffers != null){
            GLES30.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            tag = null;
            framebuffers = null;
            tag = null;
        }
    }

    /**
     * Same pass chain as draw, but reports boundaries to partListener: onFrameEnd after the last
     * pass, and onFrameBegin after a pass whose successor reports isDividePartLine, while that
     * pass's framebuffer is still bound. It ends without calling drawMixInput.
     */
    @Override
    public void drawByPart(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, PreviewFilterRenderer.PartListener partListener) {
        runPendingOnDrawTasks();
        if(!isInitialized() || framebuffers == null || textures == null){
            return;
        }

        if (mergedFilters != null) {
            int size = mergedFilters.size();
            int previousTexture = textureId;
            for (int i = 0; i < size; i++) {
                GPUImageFilter filter = mergedFilters.get(i);
                boolean isNotLast = (i < size - 1);
                if (isNotLast) {
                    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffers[i]);
                    GLES30.glClearColor(0, 0, 0, 0);
                }
                if (filter instanceof BlurFilter) {
                    ((BlurFilter) filter).setBlurParams(996, 1075.0f, isNotLast ? framebuffers[i] : 0);
                }
                if (i == 0) {
                    filter.draw(previousTexture, cubeBuffer, textureBuffer);
                    // With a single pass it is both first and last, so the end is reported here.
                    if (!isNotLast) {
                        partListener.onFrameEnd();
                    }
                } else if (i == size - 1) {
                    filter.draw(previousTexture, vertexBuffer, flippedTextureBuffer);
                    partListener.onFrameEnd();
                } else {
                    filter.draw(previousTexture, vertexBuffer, flippedTextureBuffer);
                }
                if (isNotLast) {
                    GPUImageFilter nextFilter = mergedFilters.get(i + 1);
                    if(nextFilter.isDividePartLine()){
                        partListener.onFrameBegin();
                    }
                    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
                    if(textures == null){
                        return;
                    }
                    previousTexture = textures[i];
                }
            }
        }
    }

    // Nested groups are flattened into this group's list of filters.
    public void updateMergedFilters() {
        tag = null;
        if(filters==null){
            return;
        }
        if (mergedFilters == null) {
            mergedFilters = new ArrayList<>();
            tag = null;
        } else {
            // The same list object is cleared and refilled, so anyone holding the result of
            // getMergedFilters sees the new contents.
            mergedFilters.clear();
            tag = null;
        }
        List<GPUImageFilter> childFilters;
        tag = null;
        for (GPUImageFilter filter : filters) {
            // A nested group refreshes its own flattened list first, so [A, G(B, C), D] becomes
            // [A, B, C, D]; a group with no passes adds nothing.
            if (filter instanceof FilterGroup) {
                ((FilterGroup) filter).updateMergedFilters();
                childFilters = ((FilterGroup) filter).getMergedFilters();
                if(childFilters == null || childFilters.isEmpty())
                    continue;
                mergedFilters.addAll(childFilters);
                tag = null;
                continue;
            }
            mergedFilters.add(filter);
            tag = null;
        }
    }
}
