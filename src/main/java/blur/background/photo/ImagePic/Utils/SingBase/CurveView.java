/*
 * An Android view that edits four tone curves (master, red, green and blue) by dragging control
 * points on a grid, and can also show image histograms reshaped by those curves. Control points
 * are stored in the 0..1 range. Each curve is rebuilt as a natural cubic spline through its sorted
 * points: computeSplineDerivatives finds the second derivatives, and buildSpline samples the curve
 * once per integer x. buildCurvePoints scales the spline to the screen for drawing, while
 * buildSplineValues scales it to 0..255 for remapping histogram levels. Index 0 means master and 1
 * to 3 mean red, green and blue in curves, histograms and every list built from them.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import blur.background.photo.ToneCurve;
import blur.background.photo.ImagePic.DialogRate.FilterPipelineTask;

public class CurveView extends View
{
	/**
	 * The curve that touches edit and that is drawn on top; it always refers to one of the entries
	 * in curves.
	 */
	private ToneCurve currentCurve;
	/**
	 * Always holds four curves in master, red, green, blue order once resetCurves or
	 * setCurvesFromState has run.
	 */
	private List<ToneCurve> curves = new ArrayList<ToneCurve>();
	/**
	 * selectedIndex is an index into currentCurve's point list, or -1 when no point is selected;
	 * pointSize is the radius in pixels of a drawn control point.
	 */
	private int selectedIndex = -1, pointSize = 20;
	
	/**
	 * Hit distance in normalized units; a touch within 0.15 (summing the x and y distances)
	 * selects a point.
	 */
	private float ratio=0.15f ;
	private final Paint paint;
	private Path path;
	private Bitmap handleBitmap;
	private Context context;
	/**
	 * Set on ACTION_DOWN in the strips below or right of the grid, and read by later move events
	 * to allow x-only or y-only drags.
	 */
	private boolean draggingX = false,draggingY = false;
	private boolean showLevels = false,showHistogram = false;
	/**
	 * Per-level counts from computeHistogram, one 256-entry array per channel, scaled so that a
	 * level with average frequency holds 1/6.
	 */
	private List<float[]> histograms = new ArrayList<float[]>();
	private CurveListener listener;
	/**
	 * padding is the pixel margin around the grid, which holds the readout and the drag handles;
	 * maxPoints caps how many points a curve may have.
	 */
	private int gridRows = 4, padding = 120, maxPoints = 8;
	/**
	 * Pixel range that buildCurvePoints scales the spline to; the constructor sets it to width
	 * minus padding.
	 */
	private float scale = 1000;

	public CurveView(Context paramContext,int width) {
		super(paramContext);
		context = paramContext;
		setWillNotDraw(false);
		// Only the last argument is used, so scale becomes width - padding.
		setScale(469f, true, 547f, 'u', 584, width - padding);
		resetCurves(770, 799);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(10);
		path = new Path();
		// The handle image is loaded from assets and then cropped to padding*2/3/2 by padding*2/3,
		// which is 40 and 80 when padding is 120.
		handleBitmap = BitmapLoader.loadAssetBitmap(true, 1350, context
				.getResources(), "curve/adjust_point.png");
		handleBitmap = BitmapLoader.centerCrop('a', 1380, handleBitmap, padding  * 2 / 3 /2,padding  * 2 / 3);
	}


	public void setScale(float t, boolean turbo,float t6,char t7,double t5,float t12) {
		// Every argument except t12 is ignored.
		scale = t12;
	}



    /**
     * Like buildChannelHistograms, but the remapped counts are then smoothed twice. Each pass
     * replaces levels 1..254 with a windowed average of levels j-7 up to j+6, clamped to 1..253,
     * and leaves levels 0 and 255 unchanged.
     */
    private List<float[]> buildSmoothedHistograms(float val, String pro, List<float[]> histograms,List<ToneCurve> curves) {
   	 List<float[]> res = new ArrayList<float[]>();
   	 res.add(new float[256]);
   	 res.add(new float[256]);
   	 res.add(new float[256]);
   	 res.add(new float[256]);
   	 // Each list gives output minus input for levels 0..255, so level i of a channel lands at i +
   	 // channel offset + master offset.
   	 ArrayList<Float> masterFactors = buildSplineValues('k', "m_createSpli0", curves.get(0).toArray(882, true));
   	 ArrayList<Float> redFactors = buildSplineValues('k', "m_createSpli0", curves.get(1).toArray(882, true));
   	 ArrayList<Float> greenFactors = buildSplineValues('k', "m_createSpli0", curves.get(2).toArray(882, true));
   	 ArrayList<Float> blueFactors = buildSplineValues('k', "m_createSpli0", curves.get(3).toArray(882, true));
   	 for (int i = 0; i < 256; i++) { 
   		int idx1 =  (int)Math.min(Math.max(i + masterFactors.get(i),0),255);
   		int idx2 =  (int)Math.min(Math.max(i + redFactors.get(i)+ masterFactors.get(i),0),255);
   		int idx3=  (int)Math.min(Math.max(i + greenFactors.get(i)+ masterFactors.get(i),0),255);
   		int idx4 =  (int)Math.min(Math.max(i + blueFactors.get(i)+ masterFactors.get(i),0),255);
   		 // Counts are added, not assigned, because several input levels can map to the same output
   		 // level once they are clamped to 0..255.
   		 res.get(0)[idx1] = histograms.get(0)[i] + res.get(0)[idx1];
   		 res.get(1)[idx2] = histograms.get(1)[i] + res.get(1)[idx2];
   		 res.get(2)[idx3] = histograms.get(2)[i] + res.get(2)[idx3];
   		 res.get(3)[idx4] = histograms.get(3)[i] + res.get(3)[idx4];
   	 }
   	 List<float[]> smoothed = new ArrayList<float[]>();
   	 smoothed.add(new float[256]);
   	 smoothed.add(new float[256]);
   	 smoothed.add(new float[256]);
   	 smoothed.add(new float[256]);
   	 for (int i = 0; i < smoothed.size(); i++) { 
   		 for (int j = 1; j < smoothed.get(i).length - 1; j++) { 
   			// The first pass weights each sample by its distance from j: 1.4 at distance 0, 1.0 at
   			// distance 3.5 and 0.6 at distance 7.
   			int radius = 7;
   			int start = j - radius;
   			if (start < 1) 
   			 start = 1;
   			int end = j + radius;
   			if (end > 254) 
   			 end = 254;
   			float sum = 0;
   			for (int k = start; k < end; k++) 
   			{ 
   			 // For j=10 and k=12 the weight is 1 + 0.8*(3.5-2)/7, which is about 1.171.
   			 float factor = 1 + 0.8f * (radius / (float)2 - Math.abs(j - k)) / radius;
   			 sum += factor * res.get(i)[k];
   			}
   			 // The sum is divided by the number of samples, not by the sum of the weights, so the
   			 // first pass can scale values slightly.
   			 smoothed.get(i)[j] = sum / (end - start);
   		 }
   		 smoothed.get(i)[0] = res.get(i)[0];
   		 smoothed.get(i)[255] = res.get(i)[255];
   	}
   	 // The second pass is a plain box average of the first pass, written back into res, which is
   	 // returned.
   	 for (int i = 0; i < res.size(); i++) { 
   		 for (int j = 1; j < res.get(i).length - 1; j++) { 
    			int radius = 7;
    			int start = j - radius;
    			if (start < 1) 
    			 start = 1;
    			int end = j + radius;
    			if (end > 254) 
    			 end = 254;
    			float sum = 0;
    			for (int k = start; k < end; k++) 
    			 sum += smoothed.get(i)[k];
    			res.get(i)[j] = sum / (end - start);
    		 }
    		 res.get(i)[0] = smoothed.get(i)[0];
    		 res.get(i)[255] = smoothed.get(i)[255];
   	}
	return res;
}

	/**
	 * Returns the mean of arr; the parameter t is unused.
	 */
	private static float average(boolean t, float[] arr) {
		float sum = 0;
		for (float x : arr)
			sum += x;
		float ave = sum / arr.length;
		return ave;
	}

	/**
	 * All arguments are ignored and the fixed hit distance is returned.
	 */
	public float getRatio(boolean xx,double x,double y,int w,double z){
		return ratio;
		}
	public enum CurveChannel {
		RED, GREEN, BLUE, MASTER
	}


	/**
	 * A y of -1 is passed so that updateSelectedPoint changes only x, keeping the point between
	 * its neighbours.
	 */
	private void moveEndPoint(char x5,String path_1,float targetX) {
		float maxPoss = -1;
		updateSelectedPoint("m_entPoint1", true, targetX, maxPoss);
	}

	
	/**
	 * Replaces all four curves with new default ones in master, red, green, blue order, clears the
	 * selection and redraws. Both arguments are unused.
	 */
	public void resetCurves(double x7,float xx) {
		selectedIndex = -1;
		curves.clear();
		curves.add(new ToneCurve(CurveChannel.MASTER));
		curves.add(new ToneCurve(CurveChannel.RED));
		curves.add(new ToneCurve(CurveChannel.GREEN));
		curves.add(new ToneCurve(CurveChannel.BLUE));
		currentCurve = curves.get(0);
		invalidate();
	}

	/**
	 * Takes the first four filters of the task, casts each to ToneCurve and builds a new ToneCurve
	 * from it. Their order must be master, red, green, blue, because index 0 becomes the current
	 * curve and the indexes match the channel lists.
	 */
	public void setCurvesFromState(double x22,float xx, FilterPipelineTask t) {
		selectedIndex = -1;
		curves.clear();
		curves.add(new ToneCurve((ToneCurve) t.getFilters(763f, 864,870).get(0)));
		curves.add(new ToneCurve((ToneCurve) t.getFilters(763f, 864,870).get(1)));
		curves.add(new ToneCurve((ToneCurve) t.getFilters(763f, 864,870).get(2)));
		curves.add(new ToneCurve((ToneCurve) t.getFilters(763f, 864,870).get(3)));
		currentCurve = curves.get(0);
		invalidate();
	}

private void updateSelectedPoint(String t,boolean bool,float tx, float ty) {
		
		//the point may only move between its left and right neighbours
		PointF currentPoint = currentCurve.getPoint(782.0, 847.0f, "m_getPoi0", selectedIndex);
		PointF pl = currentCurve.findNearestLeft("m_ointF02", true, 'q', currentPoint);
		PointF pr = currentCurve.findNextPointRight(1579.0f, currentPoint);
		// The move succeeds only if tx is strictly more than this gap from each neighbour. With
		// neighbours at 0.2 and 0.5, tx must lie between about 0.2118 and 0.4882. With no left or
		// right neighbour the bound is 0 or 1.
		float padding_X = (float) 0.0117647058823529;
		float minX = pl != null ? pl.x + padding_X : 0;
		float maxX = pr != null ? pr.x - padding_X : 1;
		// A target out of range is ignored completely, so y does not move either.
		if (tx > minX && tx < maxX) {
			currentPoint.x = tx;
			//y is -1 when only x should change
			if(ty>0)
				currentPoint.y = ty;
		}
	}

/**
 * Returns, for each level 0..255, the curve output minus the input in 0..255 units. A point (x,x)
 * and the spline point (x,y) differ only in y, so the distance is |y-x|, and it is negated when y
 * < x. The straight curve from (0,0) to (1,1) gives all zeros.
 */
private ArrayList<Float> buildSplineValues(char t, String y,PointF[] curveArray) {
        if (curveArray == null || curveArray.length <= 0) {
            return null;
        }
        // The points are sorted by x in a copy, so the curve's own order is left untouched.
        PointF[] curveArr = curveArray.clone();
        Arrays.sort(curveArr, new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				PointF p1 = (PointF) arg0;
				PointF p2 = (PointF) arg1;
				return p1.x < p2.x ?  -1 :p1.x > p2.x ? 1 :0 ;
			}
        });
        Point[] normCurveArr = new Point[curveArr.length];
        for (int len = 0; len < curveArray.length; len++) {
            normCurveArr[len] = new Point((int) (255f * curveArr[len].x), (int) (255f * curveArr[len].y));
        }
        // With k=255 the spline values are clamped to 0..255.
        ArrayList<Point> normSpline = buildSpline(normCurveArr, 255f);
        // Levels before the first point are filled with the first y, giving a flat start. Points
        // are inserted at the front in descending x, so the list stays in ascending order.
        Point yo1=normSpline.get(0);
        if (yo1.x>0) 
        {  
        	for (int i=yo1.x-1;i>=0;i--) 
        	 normSpline.add(0,new Point(i, yo1.y));
        } 
        // The spline stops one step before its last point unless it spans 0 to 255. Padding from
        // the last sampled x up to 255 with that y keeps one entry per level.
        Point yo2 = normSpline.get(normSpline.size() - 1);
        if (yo2.x<255) 
        {
        	for(int i=yo2.x+1;i<=255;i++) 
        	 normSpline.add(new Point(i, yo2.y));
        } 
        ArrayList<Float> normSplineDifference = new ArrayList<Float>(normSpline.size());
        for (Point referencePoint : normSpline) {
            Point normRefPoint = new Point(referencePoint.x, referencePoint.x);
            float differenceX = normRefPoint.x - referencePoint.x;
            float distance = (float) Math.sqrt(Math.pow((double) differenceX, 2.0d) + Math.pow((double) (normRefPoint.y - referencePoint.y), 2.0d));
            if (normRefPoint.y > referencePoint.y) {
                distance = -distance;
            }
            normSplineDifference.add(distance);
        }
		return normSplineDifference;
    }

	/**
	 * Solves the tridiagonal system for a natural cubic spline's second derivatives, with both end
	 * values fixed at 0. Row i holds h(i-1)/6, (h(i-1)+h(i))/3 and h(i)/6, equal to the change in
	 * slope at point i. The result needs at least two points; fewer give null.
	 */
	private ArrayList<Double> computeSplineDerivatives(Point[] pts) {
        int n = pts.length;
        if (n <= 1) 
        { 
        	return null;
        } 
        double[][] matrix = new double[n][3];
        double[] result = new double[n];
        matrix[0][1] = 1.0D;
        matrix[0][0] = 0.0D;
        matrix[0][2] = 0.0D;
        int i;
        for (i = 1; i < n - 1; i++) {
        	Point P1 = pts[i - 1];
            Point P2 = pts[i];
            Point P3 = pts[i + 1];
            matrix[i][0] = (P2.x - P1.x) / 6.0D;
            matrix[i][1] = (P3.x - P1.x) / 3.0D;
            matrix[i][2] = (P3.x - P2.x) / 6.0D;
            // The right-hand side is the slope of the next segment minus the slope of the previous
            // one.
            result[i] = (double) (P3.y - P2.y) / (P3.x - P2.x) - (double) (P2.y - P1.y) / (P2.x - P1.x);
        }
        result[0] = 0.0D;
        result[n - 1] = 0.0D;
        matrix[n - 1][1] = 1.0D;
        matrix[n - 1][0] = 0.0D;
        matrix[n - 1][2] = 0.0D;
        // Forward elimination clears the sub-diagonal. Back substitution then clears the
        // super-diagonal, leaving a diagonal system solved by one division per row.
        for (i = 1; i < n; i++) {
        	double k = matrix[i][0] / matrix[i - 1][1];
            matrix[i][1] -= k * matrix[i - 1][2];
            matrix[i][0] = 0.0D;
            result[i] -= k * result[i - 1];
        }
        for (i = n - 2; i >= 0; i--) {
        	double k = matrix[i][2] / matrix[i + 1][1];
            matrix[i][1] -= k * matrix[i + 1][0];
            matrix[i][2] = 0.0D;
            result[i] -= k * result[i + 1];
        }
        // Despite its name, this list holds the second derivatives, one per point in x order.
        ArrayList<Double> yPrimeSquared = new ArrayList<Double>(n);
        for (i = 0; i < n; i++) 
           yPrimeSquared.add(Double.valueOf(result[i] / matrix[i][1]));
        return yPrimeSquared;
    }

	/**
	 * Builds the spline in screen units: points are scaled by scale, then padded with flat runs so
	 * the list spans x from 0 to (int)scale. The int and String arguments are unused.
	 */
	private ArrayList<Point> buildCurvePoints(int type,double x3,String path,PointF[] curveArray) {
        if (curveArray == null || curveArray.length <= 0) {
            return null;
        }
        //sorting for arbitrary positions(index) of control point
        PointF[] curvePoints = curveArray.clone();
        Arrays.sort(curvePoints, new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				PointF p1 = (PointF) arg0;
				PointF p2 = (PointF) arg1;
				return p1.x < p2.x ?  -1 :p1.x > p2.x ? 1 :0 ;
			}
        });
        Point[] realCurvePoints = new Point[curvePoints.length];
        for (int curArrSize = 0; curArrSize < curveArray.length; curArrSize++) 
            realCurvePoints[curArrSize] = new Point((int) (scale * curvePoints[curArrSize].x), (int) (scale * curvePoints[curArrSize].y));
        // Spline values are clamped to 0..scale.
        ArrayList<Point> normSpline = buildSpline(realCurvePoints,scale);
        //add padding to beginning and end of spline
        if(normSpline.get(0).x>0) 
        {  
        	// Each insertion copies the current first point's y, so the start is flat at the first
        	// point's level.
        	for (int i=normSpline.get(0).x;i>=0;i--) 
        	 normSpline.add(0,new Point(i, normSpline.get(0).y));
 
        } 
        // The spline ends one step before its last point, so the tail is padded from there at that
        // y.
        Point lastPoint = normSpline.get(normSpline.size() - 1);
        if (lastPoint.x < (int) scale ) { 
        	for(int i=lastPoint.x+1;i<=(int) scale;i++) 
        	 normSpline.add(new Point(i, lastPoint.y));
        } 

        return normSpline;
    }
/**
 * Evaluates the natural cubic spline at each integer x from each point up to just before the next
 * one, clamping every value to 0..k. Segments whose points share an x add nothing.
 */
private ArrayList<Point> buildSpline(Point[] normCurveArr,float k) {
    ArrayList<Double> secDerivs = computeSplineDerivatives(normCurveArr);
    Double[] d = new Double[secDerivs.size()];
    secDerivs.toArray(d);
    if (!(d.length < 1)) {
        double[] d2 = new double[d.length];
        for (int i = 0; i < d.length; i++) {
            d2[i] = d[i] .doubleValue();
        }
        double A = 0.0d;
        double B = 0.0d;
        double h = 0.0d;

        ArrayList<Point> normSpline = new ArrayList<Point>(d2.length + 1);
        for (int i = 0; i < d2.length - 1; i++) {
            Point pointA = normCurveArr[i];
            Point pointB = normCurveArr[i + 1];
            int x_tmp = pointA.x;
            while (x_tmp < pointB.x) {
                // A and B are the weights of the left and right ends. For the x halfway across a
                // segment both are 0.5, so the linear part is the mean of the two y values.
                A = (((double) (pointB.x - x_tmp)) / ((double) (pointB.x - pointA.x)));
                B = (((double) (x_tmp - pointA.x)) / ((double) (pointB.x - pointA.x)));
                h = (double) (pointB.x - pointA.x);
                // This is the standard cubic spline formula: linear interpolation plus a
                // correction, scaled by h squared over 6, from the two ends' second derivatives.
                double splineVal = ((((((A * A) * A) - A) * d2[i]) + ((((B * B) * B) - B) * d2[i + 1])) * ((h * h) / 6.0d)) + ((pointA.y * A) + (pointB.y * B));

                if (splineVal > k) {
                    splineVal = (double) k;
                } else if (splineVal < 0.0d) {
                    splineVal = 0.0d;
                }
                normSpline.add(new Point(x_tmp, (int) Math.round(splineVal)));
                x_tmp = x_tmp + 1;
            }
        }
        // The final point is appended only when exactly k samples were produced, which happens
        // when the points span 0 to k.
        if (normSpline.size() == (int) k) {
            normSpline.add(normCurveArr[normCurveArr.length - 1]);
        }
        return normSpline;
    }
    return null;
}
	/**
	 * Switches which curve is edited and drawn on top. The selection is cleared because its index
	 * belonged to the previous curve's point list. The bc and x arguments are unused.
	 */
	public void selectChannel(double bc,char x, CurveChannel channel) {
		selectedIndex = -1;
		if (channel == CurveChannel.MASTER)
			currentCurve = curves.get(0);
		else if (channel == CurveChannel.RED)
			currentCurve = curves.get(1);
		else if (channel == CurveChannel.GREEN)
			currentCurve = curves.get(2);
		else if (channel == CurveChannel.BLUE)
			currentCurve = curves.get(3);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch positions are normalized to the grid: x runs 0..1 from left to right and y runs
		// 0..1 from bottom to top. Values outside 0..1 mean the touch is in the margin.
		if(scale < 0) return false;
		int drawWidth = getWidth() - 2 * padding;
		int drawHeight = getHeight() - 2 * padding;
		float pos_x = (event.getX() - padding) / drawWidth;
		float pos_y = 1 - (event.getY() - padding) / drawHeight;
		// A touch inside the grid selects the nearest point or adds one. A touch in the strip
		// below the grid arms x-only dragging, and one in the strip to the right arms y-only
		// dragging, but only if the selected point lies within the hit distance along that axis.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (pos_x >= 0 && pos_x <= 1 && pos_y >= 0 && pos_y <= 1) {
				//creating anchor points
				selectedIndex = -1;
				// Set when any point is too close in x for a new point to fit.
				boolean crowded = false;
				//check is it curve point
				for (int i = 0; i < currentCurve.getPoints(true, 978)
						.size(); i++) {
					PointF p = (PointF) currentCurve.getPoints(true, 978).get(i);
					// A point closer in x than updateSelectedPoint's padding leaves no room for a
					// new one, which would share its x once scaled and truncated.
					if (Math.abs(pos_x - p.x) < 0.0117647058823529f) crowded = true;
					if (Math.abs(pos_x - p.x) + Math.abs(pos_y - p.y) < this
							.getRatio(true, 650, 692, 684, 656)) {
						selectedIndex = i;
						break;
					}
				}
				//if not curve point create new one
				if (selectedIndex == -1) {
					//make sure we can anchor more points
					if (currentCurve.getPoints(true, 978).size() < maxPoints && !crowded) {
						// The new point is appended, not inserted in x order; the spline code
						// sorts copies before using them.
						currentCurve.getPoints(true, 978).add(
								new PointF(pos_x, pos_y));
						selectedIndex = currentCurve.getPoints(true, 978).size() - 1;
					}
				}
			} else {
				//update the spline thanks to x axis (free horizontal motion)
				if (pos_y < 0 && (pos_x >= 0 && pos_x <= 1)
						&& selectedIndex >= 0) {
					// Both flags are reset on each new press in their strip, so a later drag there
					// does nothing unless the press was near the point.
					draggingX = false;
					//make sure we are near our point (sticky fall off)
					float cx = ((PointF) currentCurve.getPoints(true, 978).get(selectedIndex)).x;
					if (Math.abs(pos_x - cx) < this.getRatio(true, 650, 692, 684, 656)) {
						draggingX = true;
					}
					//for vertical motion (free vertical motion)
				} else if (pos_x > 1 && (pos_y >= 0 && pos_y <= 1)
						&& selectedIndex >= 0) {
					draggingY = false;
					//make sure we are near (sticky falloff)
					float cy = ((PointF) currentCurve.getPoints(true, 978).get(selectedIndex)).y;
					if (Math.abs(pos_y - cy) < this.getRatio(true, 650, 692, 684, 656)) {
						draggingY = true;
					}
				}
			}
		} else {
			// Move and up events act only when a point is selected. Inside the grid the point
			// follows the finger. Dragging above the grid, past padding/(width-padding)/3 beyond
			// the top (about 1.0417 for width 1080 and padding 120), deletes the point, but only
			// while the curve has more than two points.
			if (selectedIndex >= 0) {
				//for updating selected points
				if ((pos_x >= 0 && pos_x <= 1) && (pos_y >= 0 && pos_y <= 1)) {
					updateSelectedPoint("m_entPoint1",true, pos_x, pos_y);
					//remove point when taken off screen
				} else if (pos_y > (float) padding / (getWidth() - padding)/ 3f + 1
						&& (pos_x >= 0 && pos_x <= 1)
						&& currentCurve.getPoints(true, 978).size() > 2) {
					// The selection is cleared, since the index no longer refers to the removed
					// point.
					currentCurve.getPoints(true, 978).remove(selectedIndex);
					selectedIndex = -1;
					//move selected point horizontally
				} else if (pos_y < 0 && (pos_x >= 0 && pos_x <= 1)
						&& draggingX) {
						moveEndPoint('k', "m_moveCurre0", pos_x);
				} else if (pos_x > 1 && (pos_y >= 0 && pos_y <= 1)
						&& draggingY) {
					((PointF) currentCurve.getPoints(true, 978).get(selectedIndex)).y = pos_y;
				}
			}
		}

		// The listener is told after every event, including presses that changed nothing.
		if(listener!=null) this.listener.onCurveChanged(currentCurve);
			
		
		invalidate();
		// Returning true keeps the move and up events of this gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until scale has been set to at least 255.
		if(scale<255) return;
		int drawWidth = getWidth() - 2 * padding;
		int drawHeight = getHeight() - 2 * padding;
		paint.reset();
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(pointSize);
		paint.setColor(0x33000000);
		// The frame is widened by half a point radius so that points on the edge sit inside it.
		canvas.drawRect(padding-pointSize/2,padding-pointSize/2,getWidth()-padding+pointSize/2,getHeight()-padding+pointSize/2,paint);
		paint.setStyle(Style.FILL);

		if (selectedIndex >= 0) {
			PointF currentPoint = (PointF) currentCurve.getPoints(true, 978).get(selectedIndex);
			canvas.drawRect(0, 0, 2 * padding, padding / 2, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(48);			
			// Shows the selected point in 0..255 units with three digits; x = 0.5 gives 127.5,
			// which is formatted as 128.
			DecimalFormat format = new DecimalFormat("000");
			canvas.drawText("("+format.format(255 * currentPoint.x)+" , "+format.format(255 * currentPoint.y)+")", 0, 2 * padding / 5, paint);
		}
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
		// Draws gridRows+1 lines each way, including both borders.
		for (int i = 0; i <= gridRows; i++) {
			canvas.drawLine(padding, padding + i * drawHeight / gridRows,
					getWidth() - padding,
					padding + i * drawHeight / gridRows, paint);
			canvas.drawLine(padding + i * drawWidth / gridRows, padding,
					padding + i * drawWidth / gridRows,
					getHeight() - padding, paint);
		}

		paint.setStyle(Style.STROKE);
		// draw other curves under master curve
		if (currentCurve.getCurveType(913f, "m_getCurv0") == CurveChannel.MASTER) {
			paint.setStrokeWidth(2);
			for (int i = 1; i < curves.size(); i++) {
				ToneCurve curveIt = curves.get(i);
				if (!curveIt.isModified(2263f)) continue;
				paint.setColor(curveIt.getColor());
				path.reset();
				ArrayList<Point> b = this.buildCurvePoints(822, 872, "m_create0", curveIt.toArray(882, true));	
				for (int j = 0; j < b.size(); j++) {
					if (j == 0) path.moveTo(padding + drawWidth * b.get(j).x / scale,getHeight() - padding - drawHeight * b.get(j).y / scale);
					path.lineTo(padding + drawWidth * b.get(j).x / scale,getHeight() - padding - drawHeight * b.get(j).y / scale);
				}
				canvas.drawPath(path, paint);
			}
		}
		paint.setStrokeWidth(6);
		paint.setColor(currentCurve.getColor());
		// Spline points in 0..scale are mapped to the grid in pixels, with y flipped because
		// screen y grows downward.
		ArrayList<Point> b = this.buildCurvePoints(822, 872, "m_create0", currentCurve.toArray(882, true));	
		path.reset();
		for (int i = 0; i < b.size(); i++) {
			if (i == 0) {
				path.moveTo(padding + drawWidth * b.get(i).x / scale,getHeight() - padding - drawHeight * b.get(i).y / scale);
			}
			path.lineTo(padding + drawWidth * b.get(i).x / scale,getHeight() - padding - drawHeight * b.get(i).y / scale);
		}
		canvas.drawPath(path, paint);

		for (int i = 0; i < currentCurve.getPoints(true, 978).size(); i++) {
			PointF point = (PointF) currentCurve.getPoints(true, 978).get(i);
			// draw point
			paint.setStyle(Style.FILL);
			paint.setColor(currentCurve.getColor());
			// Each point is drawn as a ring: a filled circle, then a smaller circle erased with
			// CLEAR, then an inner fill.
			canvas.drawCircle(padding + drawWidth * point.x, padding + drawHeight	* (1 - point.y), pointSize, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			paint.setColor(Color.TRANSPARENT);
			canvas.drawCircle(padding + drawWidth * point.x, padding + drawHeight	* (1 - point.y), 4 * pointSize/5, paint);
			// The reset removes the CLEAR mode so the inner fill below draws normally.
			paint.reset();
			//draw fill for point (we want a disc)
			if (i!= selectedIndex) {
				// This gives 0x44000000, a translucent black centre for unselected points; the
				// selected point gets a smaller white centre.
				paint.setColor(0xff000000 & (68 << 24));
				canvas.drawCircle(padding + drawWidth * point.x,
						padding + drawHeight * (1 - point.y), 4 * pointSize/5, paint);
			} else {
				paint.setColor(Color.WHITE);
				canvas.drawCircle(padding + drawWidth * point.x,
						padding + drawHeight * (1 - point.y), 2 * pointSize/3, paint);
			}
		}
		//draw drag handles for the selected point
		if (selectedIndex >= 0 && selectedIndex < currentCurve.getPoints(true, 978).size()) {
			float px = ((PointF) currentCurve.getPoints(true, 978).get(selectedIndex)).x;
			float py = ((PointF) currentCurve.getPoints(true, 978).get(selectedIndex)).y;

			Matrix matB = new Matrix();
			// One handle is drawn below the grid at the selected x. The other is rotated -90
			// degrees and drawn right of the grid at the selected y; these are the strips where
			// onTouchEvent arms the one-axis drags.
			matB.postTranslate(padding + px * drawWidth-padding/6,getHeight() - 2 *  padding/3);
			canvas.drawBitmap(handleBitmap, matB, null);
			matB.reset();
			matB.preRotate(-90);
			matB.postTranslate(getWidth() - 2 * padding/3,	padding  + (1 - py) * drawHeight + padding/6);
			canvas.drawBitmap(handleBitmap, matB, null);
		}
		//draw bar histogram of the selected channel
			if (showLevels) {
				paint.reset();
				paint.setColor(0x33000000);
				canvas.drawRect(padding,padding+drawHeight/gridRows,padding
						+ drawWidth*2/gridRows,
						padding+drawHeight*2/gridRows, paint);
				paint.setColor(currentCurve.getColor());
				// The bar view uses the curve-remapped counts without smoothing, shown for the
				// current channel in the second grid row across two columns.
				List<float[]> luminHistograms = this.buildChannelHistograms(1429, histograms, curves);
				int histChannel = 0;
				if (currentCurve.getCurveType(913f, "m_getCurv0") == CurveChannel.MASTER) {
					histChannel = 0;
				} else if (currentCurve.getCurveType(913f, "m_getCurv0") == CurveChannel.RED) {
					histChannel = 1;
				} else if (currentCurve.getCurveType(913f, "m_getCurv0") == CurveChannel.GREEN) {
					histChannel = 2;
				} else if (currentCurve.getCurveType(913f, "m_getCurv0") == CurveChannel.BLUE) {
					histChannel = 3;
				}
				float y = (float) drawHeight / gridRows;
				float x = (float) drawWidth *2 / gridRows / luminHistograms.get(histChannel).length;
				for (int i = 0; i < luminHistograms.get(histChannel).length; i++) {
					// Half the count, capped at 4, widens each bar sideways by up to 4
					// level-widths, so that sparse bars remain visible.
					float value = (float)Math.floor(luminHistograms.get(histChannel)[i])/2;
					if(value>4) value=4;
					float xx=padding+(i-value)*x;
					// A value above 1 fills the whole cell height; otherwise the bar height is the
					// value times the cell height.
					float yy=padding+(1<luminHistograms.get(histChannel)[i]?y: (2-luminHistograms.get(histChannel)[i])*y);
					canvas.drawRect(xx, yy, padding+(i+1+value)*x,padding+2*y, paint);
				}

			}
		//draw precise histogram
		if (showHistogram) {
			paint.reset();
			paint.setColor(0x33000000);
			canvas.drawRect(padding,padding,padding + drawWidth*2/gridRows,padding+drawHeight/gridRows, paint);
			// This local list hides the field and holds the smoothed, curve-remapped copy.
			List<float[]> histograms = this.buildSmoothedHistograms(865, "m_getSjq0", this.histograms, curves);
			// Channels are drawn from blue back to master, so master is drawn last, on top. After
			// the reset the paint fills, so each outline becomes a solid area.
			for (int c = curves.size() - 1; c >= 0; c--) {
				ToneCurve curve = curves.get(c);
				paint.setColor(curve.getColor());
				paint.setAlpha(130);
				int channel = 0;
				if (curve.getCurveType(913f, "m_getCurv0") == CurveChannel.MASTER) {
					channel = 0;
				} else if (curve.getCurveType(913f, "m_getCurv0") == CurveChannel.RED) {
					channel = 1;
				} else if (curve.getCurveType(913f, "m_getCurv0") == CurveChannel.GREEN) {
					channel = 2;
				} else if (curve.getCurveType(913f, "m_getCurv0") == CurveChannel.BLUE) {
					channel = 3;
				}
				float width = (float) drawWidth * 2 / gridRows;
				float height = (float) drawHeight / gridRows;
				float x = width / histograms.get(channel).length;
				float y = padding + height;
				float originX = padding;
				paint.setStrokeWidth(5);
				path.reset();
				for (int i = 0; i < histograms.get(channel).length; i++) {
					// Values are scaled by 4/3. Above 1 the point is placed at y = padding, the
					// top of the cell (originX also equals padding); otherwise height is measured
					// up from the cell bottom.
					float value = histograms.get(channel)[i]*4f/3;
					if (i == 0)
						path.moveTo(padding + i * x, 1<value?originX:y - value*height);

					float yy = 1<value?originX:y - value * height;
					path.lineTo(padding + i * x, yy);
				}
				// These two lines close the shape along the cell bottom so that it can be filled.
				path.lineTo(padding + width, y );
				path.lineTo(padding, y );
				canvas.drawPath(path, paint);
			}
		}
	}
	
	/**
	 * Shifts each channel's counts to the levels its curve maps them to, adding the master offset
	 * to the three colour channels. No smoothing is done. The val argument is unused.
	 */
	private List<float[]> buildChannelHistograms(float val,List<float[]> histograms, List<ToneCurve> curves) {
		 List<float[]> res = new ArrayList<float[]>();
		 res.add(new float[256]);
		 res.add(new float[256]);
		 res.add(new float[256]);
		 res.add(new float[256]);

		 ArrayList<Float> masterFactors = buildSplineValues('k', "m_createSpli0",curves.get(0).toArray(882, true));
		 ArrayList<Float> redFactors = buildSplineValues('k', "m_createSpli0",curves.get(1).toArray(882, true));
		 ArrayList<Float> greenFactors = buildSplineValues('k', "m_createSpli0",curves.get(2).toArray(882, true));
		 ArrayList<Float> blueFactors = buildSplineValues('k', "m_createSpli0",curves.get(3).toArray(882, true));
		 for (int i = 0; i < 256; i++) { 
			int idx1 =  (int)Math.min(Math.max(i + masterFactors.get(i),0),255);
			int idx2 =  (int)Math.min(Math.max(i + redFactors.get(i)+ masterFactors.get(i),0),255);
			int idx3=  (int)Math.min(Math.max(i + greenFactors.get(i)+ masterFactors.get(i),0),255);
			int idx4 =  (int)Math.min(Math.max(i + blueFactors.get(i)+ masterFactors.get(i),0),255);
			 res.get(0)[idx1] = histograms.get(0)[i] + res.get(0)[idx1];
			 res.get(1)[idx2] =histograms.get(1)[i] + res.get(1)[idx2];
			 res.get(2)[idx3] = histograms.get(2)[i] + res.get(2)[idx3];
			 res.get(3)[idx4] =histograms.get(3)[i] + res.get(3)[idx4];
		 }
		return res;
	}
	public interface CurveListener{
		void onCurveChanged(ToneCurve curve);
	}
	
	/**
	* Builds the master, red, green and blue histograms from a downscaled copy of the bitmap.
	* */
	public void computeHistogram(boolean t,Bitmap bitmap) {
		// The bitmap is resized with 200 as the target before counting, to limit how many pixels
		// are read.
		Bitmap bmp = BitmapLoader.resizeBitmap("m_romBitmap01", true,bitmap, 200);
		histograms.clear();
		histograms.add(new float[256]);// master
		histograms.add(new float[256]);// red
		histograms.add(new float[256]);// green
		histograms.add(new float[256]);// blue
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(),
				bmp.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			// Each pixel adds one count to each colour channel. The master histogram gets three
			// counts per pixel, one for each of its R, G and B values.
			int roff = (0xff0000 & pixel) >> 16;
			int goff = (0xff00 & pixel) >> 8;
			int boff = 0xff & pixel;
			histograms.get(0)[roff] += 1;
			histograms.get(0)[goff] += 1;
			histograms.get(0)[boff] += 1;
			histograms.get(1)[roff] += 1;
			histograms.get(2)[goff] += 1;
			histograms.get(3)[boff] += 1;
		}
		for (float[] histogram : histograms) {
			float max = average(true, histogram);
			for (int i = 0; i < histogram.length; i++) {
				// Dividing by the mean and then by 6 makes a level with average frequency equal
				// 1/6. The drawing code later clips values against 1.
				histogram[i] = histogram[i] / max / 6f;
			}
		}
		// Getting a histogram also turns the histogram overlay on and triggers a redraw.
		showHistogram = true;
		invalidate();
	}

	/**
	 * Only one listener is kept; the boolean is unused.
	 */
	public void setListener(boolean t,CurveListener listener) {
		this.listener = listener;
	}
}
