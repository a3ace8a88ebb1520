/*
 * Wires a text preference to an external color-picking activity and writes the chosen color back
 * as hex text. A click on the preference passes an optional check, then a Yes/No dialog, then
 * launchPicker starts the PICK_COLOR intent seeded with the color parsed from the current text.
 * The host activity must forward its onActivityResult here. A matching, successful result is
 * handed to a background thread, formatted, and posted as a ColorApplyRunnable, which may ask for
 * transparency before setColorText stores the value. The request code, preference and flags set in
 * the constructor are shared by every step.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import java.util.ArrayList;
import java.util.List;

import callbacks.Callback;
import functions.Condition;

import app.notification.DialogHelper;
import app.notification.SimpleDialogs;

public class ColorPickerHelper {

    private Activity activity;
    private int requestCode;
    private EditTextPreference preference;
    /**
     * Null counts as yes: handleResult treats a null value as true, so the transparency slider is
     * shown unless false is passed.
     */
    private Boolean showTransparency;
    /**
     * Never null after the public constructor, which replaces null with false; setColorText
     * unboxes it.
     */
    private Boolean askAddOrReplace;

    private ColorPickerHelper(Activity activity, int requestCode){
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Returns null for any non-OK result so callers can stop. On RESULT_OK it returns the color
     * extra, or -1 when the extra is absent, which later formats as #FFFFFF.
     */
    private static Integer getColorResult(Intent intent, int resultCode) {
        Integer color = null;
        if(resultCode == Activity.RESULT_OK){
            List<String> textBlocks = new ArrayList<>();
            color = intent.getIntExtra("org.openintents.extra.COLOR", -1);
        }
        return color;
    }

    private static void applyPickedColor(final Activity activity, final EditTextPreference preference, final Integer color, final boolean showTransparency, final Callback<String> callback, final Boolean allowAppend) {
        // Keeps only the low 24 bits, dropping alpha, and pads to six upper-case hex digits:
        // 0xFF336699 becomes #336699 and 0xFF00000A becomes #00000A.
        String colorText = String.format("#%06X", (0xFFFFFF & color));
        // Handed to MainThreadPoster rather than run directly, because this runs on the thread
        // started in deliverResult and the runnable updates the preference and shows dialogs.
        new MainThreadPoster().post(new ColorApplyRunnable(showTransparency, preference, colorText, callback, allowAppend, activity));
    }

    public static Intent createPickColorIntent(Integer initialColor){
        Intent  intent = new Intent("org.openintents.action.PICK_COLOR");
        // With no initial color the extra is left out entirely.
        if(initialColor!= null)
            intent.putExtra("org.openintents.extra.COLOR", initialColor.intValue());
        return intent;
    }

    private void deliverResult(int requestCode, int resultCode, Intent intent, final Callback<Integer> callback) {
        // Results for other request codes are ignored, so one activity can host several helpers
        // with distinct codes.
        if(requestCode!=this.getRequestCode())
        {
            return;
        }
        Integer color = getColorResult(intent, resultCode);
        // A null color means the result was not OK, and nothing is delivered.
        if (null == color) {
            return;
        }
        final Integer finalColor = color;
        // Send the event on a background thread.
        Thread sender = new Thread() {
            @Override
            public void run() {
                // Runs on the new thread, so the callback must not touch views directly;
                // handleResult's callback reposts its work.
                callback.run(finalColor);
            }
        };
        sender.start();
    }

    /**
     * Package-visible so ColorApplyRunnable can call it. When appending is allowed and the
     * preference already holds text, an Add/Replace dialog chooses between "old,new" and the new
     * color alone. For example, "#112233" plus "#445566" gives "#112233,#445566". Otherwise the
     * text is overwritten. A null preference skips all of this, but the callback still runs.
     */
    static void setColorText(final EditTextPreference preference, final String colorText, final Callback<String> callback, final Boolean allowAppend){
        if(preference!=null){
            // Any open edit dialog of the preference is closed before the text changes.
            Util.dismissDialog(preference.getDialog());
            final String existingText = preference.getText();
            if(Util.isNotEmpty(existingText) && allowAppend) {
                Context context = preference.getContext();
                DialogHelper.showConfirmDialogSimple(context, context.getString(PreferenceKeys.addOrReplaceTitle), "Add to colors or replace existing colors?", context.getString(PreferenceKeys.addLabel), context.getString(PreferenceKeys.replaceLabel), new Runnable() {
                    @Override
                    public void run() {
                        String newColor = existingText + "," +colorText;
                        preference.setText(newColor);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        preference.setText(colorText);
                    }
                });
            }else {
                preference.setText(colorText);
            }
        }
        // The callback gets only colorText, never the combined text, whichever Add/Replace button
        // is chosen.
        if(callback!=null){
            callback.run(colorText);
        }
    }

    /**
     * The argument named resultCode is the request code passed to startActivityForResult. When no
     * activity handles the PICK_COLOR action, the user is offered an install instead.
     */
    public static void startPicker(Activity activity, int resultCode, Integer initialColor){
        try {
            activity.startActivityForResult(createPickColorIntent(initialColor), resultCode);
        }catch (ActivityNotFoundException e){
            promptInstallPicker(activity);
        }
    }

    /**
     * Asks before launching; No does nothing.
     */
    public void confirmPick(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                launchPicker();
            }
        };

        DialogHelper.showConfirmDialogSimple(activity, "Color", "Pick color?", "Yes", "No", runnable, null);
    }

    /**
     * Delegates with no check and no add/replace prompt.
     */
    public ColorPickerHelper(final PreferenceActivitySingle preferenceActivitySingle, final int requestCode, EditTextPreference preference, Boolean showTransparency) {
        this(preferenceActivitySingle, requestCode, preference, showTransparency, null);
    }

    public ColorPickerHelper(final PreferenceActivitySingle preferenceActivitySingle, final int requestCode, EditTextPreference preference, Boolean showTransparency, final Condition<Boolean> check) {
        this(preferenceActivitySingle, requestCode, preference, showTransparency, check, null);
    }

    /**
     * Registers the click listener only when both the preference and the activity are given.
     * launchPicker still needs a preference, because it reads its text.
     */
    public ColorPickerHelper(final PreferenceActivitySingle preferenceActivitySingle, final int requestCode, EditTextPreference preference, Boolean showTransparency, final Condition<Boolean> check, Boolean askAddOrReplace) {
        this(preferenceActivitySingle, requestCode);

        this.preference = preference;
        this.showTransparency = showTransparency;
        this.askAddOrReplace = askAddOrReplace;
        if(this.askAddOrReplace==null){
            this.askAddOrReplace = false;
        }
        if(preference!=null&&preferenceActivitySingle!=null) {
            preferenceActivitySingle.addEditTextPrefListener(preference, new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference pref)
                {
                    try {
                        // A check returning false suppresses the dialog. An exception from the
                        // check or the dialog goes to Util.handleException. The listener returns
                        // true on every path.
                        if (check != null) {
                            Boolean shouldLaunch = check.call();
                            if (shouldLaunch) {
                                confirmPick();
                            }else{
                                return true;
                            }
                        } else {
                            confirmPick();
                        }
                    } catch (Exception e) {
                        Util.handleException(preferenceActivitySingle, e);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Applies the color only when there is a preference, passing the transparency choice (null
     * treated as true) and the add/replace flag.
     */
    private void handleResult(int requestCode, int resultCode, Intent intent, final Callback<String> callback) {
        deliverResult(requestCode, resultCode, intent, new Callback<Integer>() {
            @Override
            public void run(final Integer color) {
                if (hasPreference()) {
                    applyPickedColor(activity, preference, color, showTransparency != null ? showTransparency : true, callback, askAddOrReplace);
                }
            }
        });
    }

    /**
     * Offers to open the store page for a picker; if nothing can open that link, a plain error
     * message is shown instead.
     */
    public static void promptInstallPicker(final Activity activity) {
        String title = "Can't Pick color";
        String message = "You don't have a supported color picker installed.\n\n" +
                "Download one now?";
        SimpleDialogs.showMessageWithAction(activity, title, message, new Runnable() {
            @Override
            public void run() {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.openintents.colorpicker"));
                    activity.startActivity(marketIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    SimpleDialogs.showMessage(activity, "Error", "Can't open Google Play");
                }
            }

        });
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * The host activity must forward every result here. No extra callback is passed, so the color
     * only reaches the preference.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleResult(requestCode, resultCode, data, null);
    }

    public boolean hasPreference() {
        return preference!=null;
    }

    /**
     * Seeds the picker with the current preference text, parsed by Util.parseColor with null as
     * the fallback; this requires a non-null preference.
     */
    public void launchPicker(){
        startPicker(this.activity, this.requestCode, Util.parseColor(this.preference.getText(), null));
    }

}
