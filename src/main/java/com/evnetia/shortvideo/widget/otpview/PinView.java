/*
 * Paints an EditText's content itself. onDraw never calls the parent's drawing, so instead of the
 * plain text it draws six rounded boxes across the padded area, with each typed character centred
 * in its box and the box after the last one highlighted while focused.
 */
package com.evnetia.shortvideo.widget.otpview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A one-time-code field: six boxes, one digit in each. The text is the code typed so far; the box
 * of the next digit is drawn in the highlight colour.
 */
public class PinView extends AppCompatEditText {

    private static final int ITEM_COUNT = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDigitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();
    private float mSpacing;
    private float mRadius;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mSpacing = 8 * density;
        mRadius = 4 * density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(1.5f * density);
        // Text past six characters is refused, so the length always stays between 0 and 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setGravity(Gravity.CENTER);
        setBackground(null);
        setLongClickable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minHeight = (int) (48 * getResources().getDisplayMetrics().density);
        // At least 48dp tall unless the parent demands an exact height, e.g. 144 px at density 3.
        if (getMeasuredHeight() < minHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last digit.
        Editable text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // setSelection comes back here with the caret at the end, where super is told;
            // returning skips reporting the rejected position.
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes stay in the visible frame: a centred single-line field is scrolled far sideways by its text layout.
        canvas.translate(getScrollX(), getScrollY());
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The side of each square box is the smaller of a width share and the height. E.g. 360 px
        // wide at density 1 leaves (360 - 5 * 8) / 6 = 53.3, so a 48 px tall area gives 48-pixel
        // boxes.
        float boxSize = Math.min((width - mSpacing * (ITEM_COUNT - 1)) / ITEM_COUNT, height);
        // Centres the row of boxes: in that example, (360 - (288 + 40)) / 2 = 16 px is left on
        // each side.
        float startX = left + (width - (boxSize * ITEM_COUNT + mSpacing * (ITEM_COUNT - 1))) / 2;
        float boxTop = top + (height - boxSize) / 2;

        int textColor = getCurrentTextColor();
        mDigitPaint.setColor(textColor);
        mDigitPaint.setTextSize(getTextSize());
        mDigitPaint.setTypeface(getTypeface());
        mDigitPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = mDigitPaint.getFontMetrics();

        for (int i = 0; i < ITEM_COUNT; i++) {
            float x = startX + i * (boxSize + mSpacing);
            mBox.set(x, boxTop, x + boxSize, boxTop + boxSize);
            // The box at index length belongs to the next digit, so with six digits typed no box
            // is highlighted. The other boxes use the text colour at alpha 0x80.
            mBoxPaint.setColor(i == length && isFocused() ? getHighlightBoxColor() : (textColor & 0x00FFFFFF) | 0x80000000);
            canvas.drawRoundRect(mBox, mRadius, mRadius, mBoxPaint);
            if (i < length) {
                // Ascent is negative and descent positive, so this baseline puts the glyph's
                // vertical middle at the box centre.
                float baseline = mBox.centerY() - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(text, i, i + 1, mBox.centerX(), baseline, mDigitPaint);
            }
        }
    }

    private int getHighlightBoxColor() {
        int highlight = getHighlightColor();
        // A fully transparent highlight falls back to the text colour; any other is made opaque,
        // e.g. 0x6633B5E5 becomes 0xFF33B5E5.
        return (highlight & 0xFF000000) == 0 ? getCurrentTextColor() : highlight | 0xFF000000;
    }
}
