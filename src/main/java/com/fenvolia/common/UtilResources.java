/*
 * Resolves theme attributes to their data values, tints drawables with a theme-resolved color and
 * keeps named resource references whose ids can be looked up again. tintDrawable builds on
 * resolveThemeAttribute, and ResourceValue pairs a resource name and type with an id that is
 * refreshed through the application's Resources.
 */
package com.fenvolia.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.ArrayList;

public class UtilResources {
    public static int resolveThemeAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // With resolveRefs set to true, references are followed to the final value; if the theme
        // lacks the attribute, the fresh TypedValue keeps its default data of 0.
        return typedValue.data;
    }

    public static class ResourceValue {
        private String defType;
        private String name;
        private int resId;

        public ResourceValue(String defType, int resId, String name) {
            this.defType = defType;
            this.name = name;
            this.resId = resId;
        }

        public String getDefType() {
            return defType;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }

        public int refereshResId() {
            // getIdentifier returns 0 when no resource matches the name and type, and that 0 then
            // replaces the stored id.
            this.resId = CommonApplication.getInstance().getResources().getIdentifier(getName(), getDefType(), CommonApplication.getInstance().getPackageName());
            return resId;
        }

        @Override
        public String toString() {
            return getName();
        }
    }
    public static class ResourceValues extends ArrayList<ResourceValue>{}

    public static Drawable tintDrawable(Context context, Drawable drawable, int attr) {
        // A null drawable comes back as null; otherwise the drawable is tinted in place and the
        // same object is returned.
        if (drawable != null) {
            int resolvedAttributeColor = UtilResources.resolveThemeAttribute(context, attr);
            android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable, resolvedAttributeColor);
        }

        return drawable;
    }

}
