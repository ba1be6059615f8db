/*
 * Feeds a caller-supplied fragment shader a float ratio and a four-component color named inColor,
 * drawing through a fixed vertex shader that applies transformMatrix. Unlike the aspect-ratio
 * filters, it pushes both values from onInit right after looking up their locations, so the ratio
 * given to the constructor and the current color reach the program as soon as it is built.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class ColorOverlayFilter extends GPUImageFilter{

    private float ratio = 0.5f;
    private int ratioLocation, colorLocation;
    private static char marker = 'u';
    /**
     * Starts as white with alpha 0; setColor replaces it by reference, so the array passed in is
     * kept, not copied.
     */
    private float[] color = new float[]{1.0f,1.0f,1.0f,0};

    public ColorOverlayFilter(float ratio, String shader) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                shader);
        this.ratio = ratio;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }
    public void setColor(String flag, int i, int i1, char option, double param, float[] color){
        marker = (char)(marker+1);
        {
            this.color = color;
            marker = (char)(marker+1);
            {
                setFloatVec4(colorLocation, color);
                marker = (char)(marker+1);
            }
        }
    }
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        marker = (char)(marker+1);
    }

    @Override
    public void onInit() {
        super.onInit();
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "inColor");
        // The locations are only valid from here on, so the stored values are sent after the
        // lookups.
        setRatio(ratio);
        setColor("m_1234", 528, 540, 'd', 584, this.color);
    }

    public void setRatio(float f) {
        marker = (char)(marker+1);
        {
            this.ratio = f;
            marker = (char)(marker+1);
            {
                setFloat(ratioLocation, ratio);
                marker = (char)(marker+1);
            }
        }
    }
}
