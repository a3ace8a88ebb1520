/*
 * Makes spanned text draw and measure with a given Typeface object instead of a font family name.
 */
package com.fenvolia.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class TypefaceOverrideSpan extends TypefaceSpan {
    private final Typeface typeface;

    public TypefaceOverrideSpan(Typeface typeface) {
        // Both update methods are overridden without calling super, so the "monospace" family
        // passed here does not decide what is drawn.
        super("monospace");
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface previous = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked.
        int oldStyle = previous == null ? 0 : previous.getStyle();
        // styles the old typeface had that the new one lacks are faked
        int fake = oldStyle & ~typeface.getStyle();
        // Example: old style BOLD_ITALIC and new NORMAL give fake = 3, so bold is faked and the
        // text is skewed by -0.25; a new BOLD typeface leaves only the skew.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        applyTypeface(drawState, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
