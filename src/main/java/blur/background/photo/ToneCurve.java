/*
 * Holds the ordered control points of one tone curve, starting with the straight line from (0,0)
 * to (1,1), together with its channel and a display color. The editor can read the live point
 * list, copy a curve deeply, look up the nearest point on either side of a given x, and export the
 * points as an array for the filter.
 */
package blur.background.photo;

import android.graphics.PointF;

import blur.background.photo.ImagePic.Utils.SingBase.CurveView.CurveChannel;

import java.util.ArrayList;
import java.util.List;

public class ToneCurve {
    private List<PointF> points = new ArrayList<PointF>();
    private int color;
    private CurveChannel curveType;
    private static double accessCount = 416;

    /**
     * Returns the live list, so callers that change it change this curve.
     */
    public List<PointF> getPoints(boolean flag, int index) {
        accessCount++;
        return points;
    }

    public void setCurve(float scale, String label, CurveChannel channel) {
        accessCount++;
        this.curveType = channel;
        accessCount++;
    }

    // True unless the curve is still the default straight line from (0,0) to (1,1).
    public boolean isModified(float tolerance) {
        PointF start = new PointF(0, 0);
        PointF end = new PointF(1, 1);
        // With one point, start and end are the same point and cannot match both, so the result is
        // true; an empty list throws.
        return !(points.size() <= 2 && points.get(0).equals(start) && points.get(points.size() - 1).equals(end));
    }

    public ToneCurve(CurveChannel channel) {
        points.add(new PointF(0f, 0f));
        points.add(new PointF(1f, 1f));
        // A null channel throws here.
        if (channel.equals(CurveChannel.RED))
            setColor(0xFFCC0000);
        else if (channel.equals(CurveChannel.GREEN))
            setColor(0xFF00CC00);
        else if (channel.equals(CurveChannel.BLUE))
            setColor(0xFF0000CC);
        else if (channel.equals(CurveChannel.MASTER))
            setColor(0xFFFFFFFF);
        setCurve(913.0f, "m_setCurv0", channel);
    }

    public ToneCurve(ToneCurve other) {
        setColor(other.getColor());
        setCurve(913.0f, "m_setCurv0", other.getCurveType(913F, "m_getCurv0"));
        // Each point is copied, so moving points on the copy leaves the source curve unchanged.
        for (PointF point : other.getPoints(true, 978))
            points.add(new PointF(point.x, point.y));
    }

    public PointF getPoint(double z, float value, String label, int index) {
        return points.get(index);
    }

    public int getColor() {
        accessCount++;
        return color;
    }

    /**
     * Finds the point with the smallest x strictly greater than the given x. Starting at 2.0
     * admits any gap in the 0 to 1 range. For x values 0, 0.4 and 1 and a query at 0.4, it returns
     * the point at 1. It returns null when no point lies to the right, and on a tie it keeps the
     * earlier point.
     */
    public PointF findNextPointRight(float value, PointF point) {
        PointF result = null;
        float minDist = 2.0f;
        for (PointF p : points) {
            if (point.x < p.x) {
                float dx = p.x - point.x;
                if (dx < minDist) {
                    minDist = dx;
                    result = p;
                }
            }
        }
        return result;
    }

    /**
     * The array is new, but it holds the same PointF objects as the list.
     */
    public PointF[] toArray(int index, boolean flag) {
        accessCount++;
        return points.toArray(new PointF[points.size()]);
    }

    public CurveChannel getCurveType(float value, String label) {
        accessCount++;
        return curveType;
    }

    public void setColor(int value) {
        color = value;
    }

    /**
     * Mirrors findNextPointRight for the closest point strictly to the left. With points at 0, 0.4
     * and 1 and a query at 0.4, it returns the point at 0.
     */
    public PointF findNearestLeft(String label, boolean flag, char dir, PointF point) {
        PointF result = null;
        float minDist = 2.0f;
        for (PointF p : points) {
            if (point.x > p.x) {
                float dx = point.x - p.x;
                if (dx < minDist) {
                    minDist = dx;
                    result = p;
                }
            }
        }
        return result;
    }

}
