/*
 * Draws text with a blurred outline behind a filled, shadowed face. Each onDraw paints the text
 * twice with the same paint. The first pass is a stroke in outlineColor with a blur mask and no
 * shadow; the second is a fill in textColor with a fixed black shadow. onMeasure applies the
 * stroke setup first, so sizing uses the outline paint. Outline size and color are read at draw
 * time, so the setters take effect on the next draw.
 */
package com.fenletor.baseopengl2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewOutline extends TextView {

    public int outlineSize;
    public int outlineColor;
    /**
     * The fill color restored for the second pass; the setTextColor override keeps it in sync.
     */
    public int textColor;

    /**
     * Shadow for the fill pass only: a 30 px blur offset 15 px right and 15 px down.
     */
    public final float shadowRadius = 30f;
    public final float shadowDx = 15f;
    public final float shadowDy = 15f;
    public final int shadowColor = Color.BLACK;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font.data");
        setTypeface(typeface, Typeface.NORMAL);

    }

    private void setAttributes(AttributeSet attrs) {
        this.outlineSize = 5;
        this.outlineColor = Color.BLACK;
        // Captures the color the TextView constructor set, so the fill pass has a value before any
        // setTextColor call.
        this.textColor = getCurrentTextColor();
    }

    // Prepares the paint for drawing the blurred outline pass.
    public final void applyOutline() {
        Paint textPaint = this.getPaint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(outlineSize);
        // Calls super.setTextColor so the override does not replace textColor with the outline
        // color.
        super.setTextColor(outlineColor);
        super.setShadowLayer(0, 0, 0, 0);
        // Blur scales with text size; for example, a 120 px text size gives a 4 px blur radius.
        float blurRadius = getTextSize() / 30;
        textPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        applyOutline();
        super.onDraw(canvas);

        final Paint textPaint = this.getPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        super.setTextColor(textColor);

        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // Clearing the mask filter keeps the fill pass sharp; the stroke setup is reapplied at the
        // start of every draw.
        textPaint.setMaskFilter(null);

        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyOutline();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOutlineColor(final int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setOutlineSize(final int outlineSize) {
        this.outlineSize = outlineSize;
    }

    @Override
    public void setTextColor(int color) {
        // Records the color so each draw can switch back to it after the outline pass.
        super.setTextColor(color);
        this.textColor = color;
    }
}
