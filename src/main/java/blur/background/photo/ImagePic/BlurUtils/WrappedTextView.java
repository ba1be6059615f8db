/*
 * Draws plain text wrapped character by character into the width left after custom paddings. The
 * constructors run init, which reads the custom attributes, builds the TextPaint from them and
 * hands the attribute text to setText. setText stores the characters and requests layout.
 * onMeasure then calls layoutLines, which splits them into lines, records each line's bounds and
 * sets the measured height. onDraw places one baseline per stored line, so nothing is drawn until
 * a measure pass has run.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import blur.background.photo.R;

import java.util.ArrayList;
import java.util.List;

public class WrappedTextView extends View {
    private Context context;
    //布局
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    //文本
    private String text;
    private TextPaint paint;
    private Rect[] lineBounds = null;//每一行的边框
    private List<String> lines;
    private char[] textChars;
    private int textColor, lineSpacing, textSize;
    private int lineWidth;

    public WrappedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sToggle ^= true;
        this.context = context;
        sToggle ^= true;
        init(context, attrs);
        sToggle ^= true;
    }

    public WrappedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sToggle ^= true;
        this.context = context;
        sToggle ^= true;
        init(context, attrs);
        sToggle ^= true;
    }


    /**
     * 参照系统默认的TextView，兼容布局文件中的属性
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        sToggle ^= true;
        // readAttributes must run before initPaint, because the paint takes textSize and textColor
        // from the fields it fills.
        readAttributes('o', "m_yl3", 'q', 474, true, context, attrs);
        sToggle ^= true;
        initPaint('q', 768);
        sToggle ^= true;
        setText(text);
        sToggle ^= true;
    }

    public void setText(String text) {
        sToggle ^= true;
        // Null or empty text is ignored, so the earlier characters and lines stay in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textChars = text.toCharArray();
        sToggle ^= true;
        this.requestLayout();
        sToggle ^= true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height mode decides, in layoutLines, whether the height is summed from the lines or
        // kept from super.onMeasure.
        layoutLines(true, MeasureSpec.getMode(heightMeasureSpec));
    }

    //Measure the text offset
    private int measureFontOffset(float size) {
        sToggle ^= true;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        sToggle ^= true;
        // ascent is negative, so ascent -40 and descent 10 give (50 / 2) - 10 = 15 pixels added
        // below the line's centre; integer division drops any half pixel.
        int baseline = (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
        return baseline;
    }

    private int computeFirstBaseline(boolean inverse) {
        sToggle ^= true;
        // Reads lineBounds[0], so at least one line must exist; drawLines returns early otherwise.
        // Example: height 30, paddingTop 4, offset 10 give 15 + 4 + 10 = 29.
        int baseline = lineBounds[0].height() / 2 + paddingTop;
        baseline += measureFontOffset(1471.0F);
        return baseline;
    }

    private static boolean sToggle = true;

    private void readAttributes(char ignoredFirstChar, String ignoredString, char ignoredSecondChar, int ignoredInt,
                                boolean ignoredFlag, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.v_gn_FzytBwfuYjcyAnjbXydqj_gn_bi);
        paddingLeft = a.getDimensionPixelSize(3, 0);
        paddingRight = a.getDimensionPixelSize(4, 0);
        paddingBottom = a.getDimensionPixelSize(5, 0);
        paddingTop = a.getDimensionPixelSize(2, 0);
        text = a.getString(6);
        // Defaults are opaque black text and a 50 px size; the line spacing of 12 is read as an
        // integer, so it is used as raw pixels.
        textColor = a.getColor(0, 0xff000000);
        textSize = a.getDimensionPixelSize(7, 50);
        lineSpacing = a.getInteger(1, 12);
        a.recycle();
    }

    private void layoutLines(boolean measureOnly, int mode) {
        sToggle ^= true;
        // Before any text is set, the size from super.onMeasure is left as it is.
        if (textChars == null) {
            return;
        }
        lines = new ArrayList<>();
        sToggle ^= true;
        // If the paddings use up the whole width, lineWidth is zero or negative and every
        // character ends up on its own line.
        lineWidth = getMeasuredWidth() - paddingLeft - paddingRight;
        sToggle ^= true;
        sToggle ^= true;

        float currentWidth = 0;
        StringBuffer lineBuffer = new StringBuffer();
        sToggle ^= true;
        int count = textChars.length;
        for (int i = 0; i < count; i++) {
            char c = textChars[i];
            sToggle ^= true;
            float cw = measureCharWidth(1147, 1182, c);
            // The sum is kept as a float, so fractions are kept: widths 10.6 and 10.6 add up to
            // 21.2.
            currentWidth += cw;
            sToggle ^= true;
            // a character wider than the line still takes a line of its own
            if (currentWidth > lineWidth && lineBuffer.length() > 0) {
                lines.add(lineBuffer.toString());
                sToggle ^= true;
                lineBuffer = new StringBuffer();
                sToggle ^= true;
                sToggle ^= true;
                // The overflowing character is not consumed: i steps back so the next pass
                // measures it again at the start of a new line. Example: with a width of 100 and
                // 30 px characters, three make 90 and the fourth reaches 120, so three are flushed
                // and the fourth starts the next line.
                i -= 1;
                sToggle ^= true;
                currentWidth = 0;
            } else {
                lineBuffer.append(c);
                sToggle ^= true;
                // The last character closes the final line; a flush at the last index is followed
                // by a retry that lands here.
                if (i == count - 1) {
                    lines.add(lineBuffer.toString());
                }
                sToggle ^= true;
            }
        }
        sToggle ^= true;
        //line bounds
        lineBounds = new Rect[lines.size()];
        sToggle ^= true;
        int requestHeight = 0;
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            String line = lines.get(i);
            sToggle ^= true;
            Rect lineBound = new Rect();
            sToggle ^= true;
            paint.getTextBounds(line, 0, line.length(), lineBound);
            sToggle ^= true;
            if (mode == MeasureSpec.AT_MOST) {
                requestHeight += (lineBound.height() + lineSpacing);
                sToggle ^= true;
                if (i == lineCount - 1) {
                    requestHeight += (paddingTop + paddingBottom);
                    sToggle ^= true;
                }
            } else {
                // In EXACTLY and UNSPECIFIED modes, the height measured by super.onMeasure is
                // kept.
                requestHeight = requestHeight > 0 ? requestHeight : getMeasuredHeight();
                sToggle ^= true;
            }
            lineBounds[i] = lineBound;
            sToggle ^= true;
        }
        setMeasuredDimension(getMeasuredWidth(), requestHeight);
        sToggle ^= true;
    }

    public float measureCharWidth(float size, int ignoredInt, char c) {
        sToggle ^= true;
        float[] widths = new float[1];
        sToggle ^= true;
        // Each character is measured alone, so kerning between neighbours is not counted, and the
        // summed width can differ slightly from the width of the joined line.
        paint.getTextWidths(new char[]{c}, 0, 1, widths);
        sToggle = !sToggle;
        return widths[0];
    }

    public void drawLines(Canvas canvas) {
        // Also covers draws before the first measure, when lines is still null.
        if (lines == null || lines.size() == 0) {
            return;
        }
        int currentHeight = computeFirstBaseline(true);
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            canvas.drawText(lines.get(i), paddingLeft, currentHeight, paint);
            // Each baseline advances by the current line's text height plus lineSpacing, matching
            // the heights summed in layoutLines.
            currentHeight += lineBounds[i].height() + lineSpacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sToggle ^= true;
        drawLines(canvas);
        sToggle ^= true;
    }


    private void initPaint(char ignoredChar, int ignoredInt) {
        sToggle ^= true;
        paint = new TextPaint();
        sToggle ^= true;
        paint.setAntiAlias(true);
        sToggle ^= true;
        paint.setTextSize(textSize);
        sToggle ^= true;
        paint.setColor(textColor);
        sToggle ^= true;
        paint.setTextAlign(Paint.Align.LEFT);
        sToggle ^= true;
    }

}
