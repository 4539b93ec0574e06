/*
 * Draws one digit that can roll vertically. onDraw paints the current digit centred, the next
 * digit one view-height below and the previous one one view-height above. It then shifts all three
 * by offset times the height. setNumber derives wrapping neighbours, setNumbers accepts any three
 * values, and both reset offset to 0. setOffset moves the digits only toward a neighbour that
 * differs from the current digit.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带滚动动画的数字控件，可设置动画过程中数字间的偏移量
 */

public class ScrollNumber extends View {

    private int textSizePx;
    private int textColor;
    private Paint mPaint;// 画笔
    /**
     * centerX is fixed in onMeasure. offset is a fraction of the measured height: positive scrolls
     * toward the next digit, negative toward the previous one.
     */
    private float centerX, offset;
    /**
     * textHeight is the bound height of the current digit's first character, used to centre glyphs
     * vertically.
     */
    private int number, previousNumber, nextNumber, textHeight;
    private Rect textBounds = new Rect();
    private Typeface typeface;

    public ScrollNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ScrollNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The default size is 130 sp, converted to pixels before the digit height is measured.
        textSizePx = spToPx(130);
        textColor = Color.BLACK;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(textSizePx);
        mPaint.setColor(textColor);

        if (typeface != null) {
            mPaint.setTypeface(typeface);
        }
        measureDigitHeight();
    }

    public void setTextSize(int textSize) {
        applyTextSize(textSize, true);
    }

    /**
     * When sp is true the size is converted through display metrics; when false it is taken as
     * pixels. The digit height is measured again either way.
     */
    public final void applyTextSize(int textSize, boolean sp) {
        if (sp) {
            this.textSizePx = spToPx(textSize);
        } else {
            this.textSizePx = textSize;
        }
        mPaint.setTextSize(textSizePx);
        measureDigitHeight();
        requestLayout();
        invalidate();
    }

    /**
     * Returns early for the same reference. A null differing from the current typeface is stored
     * and then throws, and textHeight is not measured again.
     */
    public void setTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return;
        }
        this.typeface = typeface;

        if (this.typeface == null) {
            throw new RuntimeException("please check your font!");
        }
        mPaint.setTypeface(typeface);

        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        mPaint.setColor(textColor);

        invalidate();
    }

    /**
     * Only the first character of the number is measured, for example 7. It is measured again only
     * when the text size changes, not in setNumber.
     */
    private void measureDigitHeight() {
        String s = number + "";
        mPaint.getTextBounds(s, 0, 1, textBounds);
        textHeight = textBounds.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centre of the content area; the digit centres on it because the paint uses Align.CENTER.
        centerX = getPaddingLeft() + ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) >>> 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, an offset of 0.5 with a height of 200 translates the canvas up by 100. The
        // current digit is then half above the top and the next digit's centre sits at 200.
        float dy = -offset * getMeasuredHeight();

        canvas.translate(0, dy);

        // Adding half the glyph height to the centre line puts the baseline so the digit is
        // vertically centred; the integer division truncates.
        int c = getMeasuredHeight() / 2;
        canvas.drawText(number + "", centerX, c + textHeight / 2, mPaint);

        // The next digit is centred one full height below the current one.
        float y = (float) (getMeasuredHeight() * 1.5);
        canvas.drawText(nextNumber + "", centerX, y + textHeight / 2, mPaint);

        // The previous digit is centred one height above the current one. The integer division
        // happens before the float conversion.
        y = -getMeasuredHeight() / 2;
        canvas.drawText(previousNumber + "", centerX, y + textHeight / 2, mPaint);

    }

    public int getNumber() {

        return number;
    }

    public void setNumber(int number) {
        // Only 0 to 9 is accepted. Neighbours wrap, so 9 gives next 0 and previous 8, and 0 gives
        // previous 9.
        if (number < 0 || number > 9) {
            throw new RuntimeException("invalidate number , should in [0,9]");
        }
        this.number = number;
        this.nextNumber = this.number + 1;// 下一个数字

        if (nextNumber == 10) {
            nextNumber = 0;
        }

        this.previousNumber = number - 1;// 上一个数字

        if (previousNumber == -1) {
            previousNumber = 9;
        }
        this.offset = 0;

        invalidate();
    }

    /**
     * No range check is done here. A neighbour equal to currentNumber blocks setOffset in that
     * direction.
     */
    public final void setNumbers(int previousNumber, int currentNumber, int nextNumber) {
        this.number = currentNumber;
        this.nextNumber = nextNumber;
        this.previousNumber = previousNumber;
        this.offset = 0;
        invalidate();
    }

    public void setOffset(float offset) {
        //有上一个数且offset为负值 或 有下一个数且offset为正值 时生效
        if (offset < 0 && previousNumber != number || offset > 0 && nextNumber != number) {
            this.offset = offset;
            invalidate();
        }
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

}
