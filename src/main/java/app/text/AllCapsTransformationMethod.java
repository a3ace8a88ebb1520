/*
 * TransformationMethod that shows text upper-cased using the locale read from the context's
 * configuration when the object is constructed. Later locale changes are not picked up, and focus
 * changes do nothing.
 */
package app.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod {
    private Locale locale;

    public AllCapsTransformationMethod(Context context){
        locale = context.getResources().getConfiguration().locale;
    }

    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source stays null. Spans are dropped because the text is converted with toString
        // before being upper-cased.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
