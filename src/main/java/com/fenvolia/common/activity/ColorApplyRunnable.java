/*
 * Applies a formatted #RRGGBB color to a preference, optionally prefixing an alpha byte the user
 * picks on a slider. Without transparency it goes straight to ColorPickerHelper.setColorText. With
 * transparency, either the slider result or a cancel decides which text is stored.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.preference.EditTextPreference;

import notification.SliderDialogs;
import callbacks.Callback;

class ColorApplyRunnable implements Runnable {
    final boolean showTransparency;
    final EditTextPreference preference;
    final String colorText;
    final Callback callback;
    final Boolean allowAppend;
    final Activity activity;

    @Override
    public void run() {
        if(!showTransparency) {
            ColorPickerHelper.setColorText(preference, colorText, callback, allowAppend);
        }else{
            String title = "Tranparency";
            String description = "Set transparency level.\nLeft is totally transparent, right is totally opaque.\nCancel to not set transparency.";
            SliderDialogs.showSlider(activity, title, description, 100, new Callback<Integer>() {
                @Override
                public void run(Integer transparency) {
                    // The slider value is scaled from 0–100 to 0–255 and written in hex. For
                    // example, 50 gives 127, written 7F, and the result #7F336699 puts alpha
                    // before the RGB digits.
                    String transparencyHex = Integer.toString(255*transparency/100, 16).toUpperCase();
                    // Single-digit values get a leading zero so alpha is always two digits: 2
                    // gives 5, stored as 05.
                    if(transparencyHex.length()==1) transparencyHex = "0"+transparencyHex;
                    String colorTextWithTransperancy = "#"+transparencyHex+colorText.replace("#","");
                    ColorPickerHelper.setColorText(preference, colorTextWithTransperancy, callback, allowAppend);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Cancelling the slider stores the color unchanged, without alpha.
                    ColorPickerHelper.setColorText(preference, colorText, callback, allowAppend);
                }
            });
        }
    }

    ColorApplyRunnable(boolean showTransparency, EditTextPreference preference, String colorText, Callback callback, Boolean allowAppend, Activity activity) {
        this.showTransparency = showTransparency;
        this.preference = preference;
        this.colorText = colorText;
        this.callback = callback;
        this.allowAppend = allowAppend;
        this.activity = activity;
    }
}
