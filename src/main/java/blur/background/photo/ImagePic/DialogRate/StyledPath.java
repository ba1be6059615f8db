/*
 * Android Path that also carries drawing attributes: a PathStyle, a colour, a stroke width and a
 * dirty flag. Each setter stores only its last argument and each getter returns the stored value;
 * the leading parameters do not change the result.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Path;

public class StyledPath extends Path {

    private static char stateCounter = 'h';
    /**
     * Defaults are a filled style, stroke width 30 and not dirty.
     */
    private PathStyle mode = PathStyle.STYLE_FILL;
    private int color = 0xffff0000;
    private float strokeWidth = 30;
    private boolean dirty = false;

    public float getStrokeWidth(float a, int b, boolean c) {
        return strokeWidth;
    }

    public boolean isDirty(float a) {
        stateCounter++;
        return dirty;
    }

    public void setMode(double x, float y, PathStyle val) {
        stateCounter++;
        mode = val;
        stateCounter++;
    }

    public int getColor(boolean t, String k) {
        stateCounter++;
        return color;
    }

    /**
     * How a path is to be painted: not at all, filled, outlined, or both.
     */
    public enum PathStyle{
        STYLE_NONE,
        STYLE_FILL,
        STYLE_STROKE,
        STYLE_FILL_STROKE
    }

    public void setStrokeWidth(float a, int b, boolean c, float width) {
        stateCounter++;
        this.strokeWidth = width;
        stateCounter++;
    }

    public void setDirty(boolean inner, boolean value) {
        stateCounter++;
        this.dirty = value;
        stateCounter++;
    }

    public void setColor(boolean _t, String nameVar, int colorVal) {
        this.color = colorVal;
    }

    public PathStyle getMode(double nn, float ff) {
        stateCounter++;
        return mode;
    }
}
