/*
 * Draws text vertically, one character under another, wrapping into columns. onMeasure fixes the
 * height first: the exact size, or the height of the tallest text or regex segment, capped under
 * AT_MOST. It then rebuilds the column list, where each regex segment starts a new column and
 * wraps when it is taller than the available height. The width is set to one columnWidth per
 * column. onDraw walks that list left-to-right or right-to-left, stepping down by the cached
 * charHeight, and can draw a divider beside each column. Changing text size or typeface recomputes
 * columnWidth and requests layout. The letterSpacing, columnSpacing, regex and textStyle setters
 * only store their field.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import io.moreless.islanding.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排文字控件
 */
public class PlumbTextView extends View {

    /**
     * Horizontal advance per column, set in the constructor and when text size or typeface
     * changes, to ascent plus descent plus columnSpacing.
     */
    private int columnWidth;

    // height of one char including letter spacing
    private int charHeight;

    /**
     * Set by onMeasure and used by onDraw to place right-to-left columns.
     */
    private int width;

    /**
     * Assigned in onMeasure before the columns are split, because addColumns derives the available
     * height from it.
     */
    private int height;

    private TextPaint textPaint;

    private Paint linePaint;

    /**
     * True when the orientation attribute is 0; false draws the first column at the right edge.
     */
    private boolean leftToRight = true;

    /**
     * Cleared and rebuilt on every measure pass; onDraw reads whatever the last pass produced.
     */
    private List<String> columns = new ArrayList<>();

    private CharSequence text = "";

    private int textColor = 0xFF272727;

    /**
     * Field initializers run after View's constructor, so getContext is available here. The
     * default of 14 sp is converted to pixels.
     */
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
            getContext().getResources().getDisplayMetrics());

    private int columnSpacing = 0;

    /**
     * Extra vertical gap added to each character's height, 4 dp by default.
     */
    private int letterSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            getContext().getResources().getDisplayMetrics());

    private int lineOffset = 0;

    private int lineColor = 0xFF272727;

    private int orientation;

    private boolean showDivider;

    /**
     * Empty means no splitting. Otherwise String.split is applied, so trailing empty segments are
     * dropped and each remaining segment starts at least one new column.
     */
    private String regex = "";

    /**
     * Holds Typeface style bits, tested below against BOLD and ITALIC.
     */
    private int textStyle = Typeface.NORMAL;

    public PlumbTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlumbTextView, 0, 0);
        // Only attributes actually set in XML are visited, and each raw index maps to one field.
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if (attr == 7) {
                text = ta.getString(attr);
            } else if (attr == 8) {
                textColor = ta.getColor(attr, textColor);
            } else if (attr == 9) {
                textSize = ta.getDimensionPixelSize(attr, textSize);
            } else if (attr == 1) {
                columnSpacing = ta.getDimensionPixelSize(attr, columnSpacing);
            } else if (attr == 5) {
                letterSpacing = ta.getDimensionPixelSize(attr, letterSpacing);
            } else if (attr == 6) {
                regex = ta.getString(attr);
            } else if (attr == 10) {
                textStyle = ta.getInt(attr, textStyle);
            } else if (attr == 0) {
                orientation = ta.getInt(attr, textStyle);
                leftToRight = orientation == 0;
            } else if (attr == 2) {
                showDivider = ta.getBoolean(attr, false);
            } else if (attr == 4) {
                lineOffset = ta.getDimensionPixelSize(attr, lineOffset);
            } else if (attr == 3) {
                lineColor = ta.getColor(attr, lineColor);
            }
        }
        ta.recycle();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        boolean fakeBoldText = false;
        float skewX = 0;
        // Bold is simulated with fake bold and italic with a -0.25 skew, so any typeface gets the
        // style without needing a bold or italic face.
        if ((textStyle & Typeface.BOLD) != 0) {
            fakeBoldText = true;
        }
        if ((textStyle & Typeface.ITALIC) != 0) {
            skewX = -0.25f;
        }
        textPaint.setFakeBoldText(fakeBoldText);
        textPaint.setTextSkewX(skewX);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);

        // initialize column width
        columnWidth = (int) (Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()) + columnSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // specify measured height
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // The height is the tallest segment plus one letterSpacing. Example with charHeight
            // 20, letterSpacing 4, text a|bcd and regex \|: the segments are 20 and 60 tall, so
            // the height is 64.
            if (!TextUtils.isEmpty(regex)) {
                String[] ss = text.toString().split(regex);
                height = 0;
                for (String s : ss) {
                    height = Math.max(height, measureTextHeight(s));
                }
                height += letterSpacing;
            } else {
                height = measureTextHeight(text.toString());
            }

            // if mode is AT_MOST, height can't be greater than heightSize
            if (heightMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the computed height; the columns below then wrap to fit the capped
                // value.
                if (height > heightSize) {
                    height = heightSize;
                }
            }
        }

        // Without this clear, columns would accumulate across repeated measure passes.
        columns.clear();
        // split text to columns
        if (!TextUtils.isEmpty(regex)) {
            String[] ss = text.toString().split(regex);
            for (String s : ss) {
                addColumns(s);
            }
        } else {
            addColumns(text.toString());
        }

        // specify measured width
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {

            if (!TextUtils.isEmpty(regex)) {
                // With a regex the width counts columns directly, even when the content height is
                // not positive.
                width = columnWidth * columns.size();
            } else {
                // One columnWidth per column built by addColumns. A zero or negative content
                // height gives width 0.
                int padding = height - getPaddingTop() - getPaddingBottom();
                width = padding > 0 ? columnWidth * columns.size() : 0;
            }

            // if mode is AT_MOST, width can't be greater than widthSize
            if (widthMode == MeasureSpec.AT_MOST) {
                if (width > widthSize) {
                    width = widthSize;
                }
            }
        }

        // Any mode other than EXACTLY ends up with the computed sizes, including UNSPECIFIED.
        setMeasuredDimension(width, height);
    }

    /**
     * put text in the column list
     */
    private void addColumns(String text) {
        // available height
        int avaiableHeight = height - getPaddingTop() - getPaddingBottom();

        // calculate columns if height of text is greater than available height

        if (measureTextHeight(text) > avaiableHeight && avaiableHeight >= charHeight) {
            // Separate text to columns
            int size = avaiableHeight / charHeight;
            // size above relies on charHeight, which measureTextHeight has just refreshed. With
            // charHeight 17, 12 chars and 100 px available: size is 5, n = 12 / 5 = 2 full
            // columns (chars 0 to 10), and the remainder adds chars 10 to 12. n * size never
            // exceeds the text length, so substring stays in range.
            int n = text.length() / size;
            int i = 0;
            for (i = 0; i < n; i++) {
                columns.add(text.substring(i * size, (i + 1) * size));
            }

            if (text.length() % size != 0) {
                columns.add(text.substring((i) * size, text.length()));
            }
        } else {
            // The text stays in one column when it fits, or when the available height is smaller
            // than one character. That second check also keeps size at least 1 in the division
            // above.
            columns.add(text);
        }
    }

    /**
     * measure the required text height
     */
    private int measureTextHeight(String text) {
        // Counts UTF-16 chars, not glyphs. Calling it also refreshes the charHeight field as a
        // side effect.
        return getCharHeight() * text.length();
    }

    /**
     * get height of one char in the text
     */
    private int getCharHeight() {
        // Uses only the ascent, not the descent, plus letterSpacing; onDraw relies on the value
        // cached here by the last measure.
        charHeight = (int) (Math.abs(textPaint.ascent()) + letterSpacing);
        return charHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float offsetX;
        float offetY;

        // This starting value is overwritten at i == 0 in both branches, so only the per-column
        // values below decide placement.
        offsetX = width - getPaddingLeft() - getPaddingRight();
        offetY = getPaddingTop();

        if (leftToRight) {
            for (int i = 0; i < columns.size(); i++) {
                // Left-to-right columns start at x = columnSpacing and advance by columnWidth.
                // With columnSpacing 2 and columnWidth 20, the columns sit at x = 2, 22 and 42.
                if (i == 0)
                    offsetX = columnSpacing;
                else
                    offsetX = offsetX + columnWidth;
                for (int j = 0; j < columns.get(i).length(); j++) {
                    // The first baseline is paddingTop plus the ascent, since charHeight minus
                    // letterSpacing equals the ascent. This puts the top of the first glyph at the
                    // padding; later characters step down by charHeight.
                    if (j == 0)
                        offetY = charHeight - letterSpacing + getPaddingTop();
                    else
                        offetY += charHeight;
                    // The start and end indices draw exactly one character of the column per call.
                    canvas.drawText(columns.get(i), j, j + 1, offsetX, offetY, textPaint);
                }

                if (showDivider) {
                    // The divider runs lineOffset to the left of the column's x, from the top
                    // padding to just below the last baseline.
                    canvas.drawLine(offsetX - lineOffset, getPaddingTop(), offsetX - lineOffset, offetY + letterSpacing, linePaint);
                }
            }
        } else { // right to left
            for (int i = 0; i < columns.size(); i++) {
                // Right-to-left columns start one columnWidth in from the right edge and move
                // left. With width 100, columnWidth 20 and columnSpacing 2, they sit at x = 82, 62
                // and 42.
                if (i == 0)
                    offsetX = width - columnWidth + columnSpacing;
                else
                    offsetX = offsetX - columnWidth;
                for (int j = 0; j < columns.get(i).length(); j++) {
                    if (j == 0)
                        offetY = charHeight - letterSpacing + getPaddingTop();
                    else
                        offetY += charHeight;
                    canvas.drawText(columns.get(i), j, j + 1, offsetX, offetY, textPaint);
                }

                if (showDivider) {
                    // The same divider rule as the left-to-right branch.
                    canvas.drawLine(offsetX - lineOffset, getPaddingTop(), offsetX - lineOffset, offetY + letterSpacing, linePaint);
                }
            }
        }
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Stores the text and requests a layout; columns are rebuilt on the next measure pass.
     */
    public void setText(CharSequence text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * columnWidth depends on the paint's ascent and descent, so it must be recomputed before the
     * layout request that uses it.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        columnWidth = (int) (Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()) + columnSpacing);
        requestLayout();
        invalidate();
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * No layout is requested; charHeight picks up the new value at the next measure.
     */
    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getColumnSpacing() {
        return columnSpacing;
    }

    /**
     * columnWidth is not recomputed here; the new spacing enters it only at the next setTextSize
     * or setTypeface, although onDraw reads it directly.
     */
    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public String getRegex() {
        return regex;
    }

    /**
     * Takes effect at the next measure pass, when both height and columns are rebuilt.
     */
    public void setRegex(String regex) {
        this.regex = regex;
    }

    public int getTextStyle() {
        return textStyle;
    }

    /**
     * textPaint's fake bold and skew come from the value read at construction; this stores the
     * field only.
     */
    public void setTextStyle(int style) {
        this.textStyle = style;
    }

    /**
     * Returns the paint typeface's style bits, or 0 when the paint has no typeface.
     */
    public int getTypeface() {
        Typeface typeface = textPaint.getTypeface();
        if (typeface != null) {
            return typeface.getStyle();
        }
        return 0;
    }

    /**
     * null falls back to Typeface.DEFAULT. The reference comparison makes passing the current
     * instance a no-op, so no relayout happens.
     */
    public void setTypeface(Typeface typeface) {
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);
            columnWidth = (int) (Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()) + columnSpacing);
            requestLayout();
            invalidate();
        }
    }
}
