/*
 * Fills a text preference with a vibration pattern picked in a separate activity. A click shows a
 * help dialog titled from patternName; Yes starts the ACTION_PICK_VIBRATION_PATTERN activity with
 * this helper's request code. The host activity must forward onActivityResult. The pattern string
 * from a matching OK result goes to a new background thread, then through MainThreadPoster, which
 * sets the preference text and closes its edit dialog.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import java.util.ArrayList;
import java.util.List;

import app.notification.DialogHelper;
import callbacks.Callback;

public class VibrationPatternHelper {

    private Activity activity;
    private int requestCode;
    private EditTextPreference preference;
    /**
     * Used only in the help dialog title; the short constructor passes "Vibration", which gives
     * "Vibration Pattern".
     */
    private String patternName;

    private VibrationPatternHelper(Activity activity, int requestCode, String patternName){
        this.activity = activity;
        this.requestCode = requestCode;
        this.patternName = patternName;
    }

    private void handleResult(int requestCode, int resultCode, Intent intent, final Callback<String> callback) {
        // Non-OK results and other request codes are ignored, so nothing reaches the preference.
        if(resultCode == Activity.RESULT_OK){
            List<String> textBlocks = new ArrayList<>();
            if(requestCode!=this.getRequestCode())
            {
                return;
            }
            final String pattern = intent.getStringExtra("com.fenvolia.common.EXTRA_PATTERN");

            // Send the event on a background thread.
            Thread sender = new Thread() {
                @Override
                public void run() {
                    // Called on the new thread; the callback from onActivityResult reposts the
                    // work before touching the preference.
                    callback.run(pattern);
                }
            };
            sender.start();
        }
    }

    /**
     * Needs a preference; setPatternOnUi checks for one before posting this.
     */
    private void setPattern(String pattern){
        preference.setText(pattern);
        Util.dismissDialog(preference.getDialog());
    }

    private void setPatternOnUi(final String pattern){
        MainThreadPoster poster = new MainThreadPoster();
        if(hasPreference()) {
            poster.post(() -> setPattern(pattern));
        }
    }

    /**
     * The argument named resultCode is used as the request code, which handleResult later compares
     * against.
     */
    public static void startPatternPicker(Activity activity, int resultCode){
        Intent startIntent = new Intent("com.fenvolia.common.ACTION_PICK_VIBRATION_PATTERN");
        activity.startActivityForResult(startIntent, resultCode);
    }

    public void showHelpDialog(){
        Runnable runnable = this::launchPicker;

        String message = "Need help creating the pattern?";
        String title = patternName + " Pattern";
        DialogHelper.showConfirmDialogSimple(activity, title, message, "Yes", "No", runnable, null);
    }

    public VibrationPatternHelper(final PreferenceActivitySingle preferenceActivitySingle, final int requestCode, EditTextPreference preference) {
        this(preferenceActivitySingle, requestCode, preference, "Vibration");
    }

    public VibrationPatternHelper(final PreferenceActivitySingle preferenceActivitySingle, final int requestCode, EditTextPreference preference, String patternName) {
        this(preferenceActivitySingle, requestCode, patternName);

        this.preference = preference;

        if(preference!=null) {
            preferenceActivitySingle.addEditTextPrefListener(preference, pref -> onPreferenceClicked(pref));
        }
    }

    /**
     * Every click shows the help dialog and returns true.
     */
    private boolean onPreferenceClicked(Preference pref) {
        showHelpDialog();
        return true;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is the only callback used, so a result always ends at the preference, when there is
        // one.
        handleResult(requestCode, resultCode, data, pattern -> setPatternOnUi(pattern));
    }

    public boolean hasPreference() {
        return preference!=null;
    }

    public void launchPicker(){
        startPatternPicker(this.activity, this.requestCode);
    }
}
