/*
 * Base class that fills a text preference from another activity's string result. A click shows a
 * confirm dialog. When the preference has text and appending is allowed, an Add/Replace dialog
 * sets the replace flag before the subclass's onValueChosen starts the choice. The host forwards
 * onActivityResult; a matching OK result is read under getExtraKey, moved to a background
 * scheduler and posted back through MainThreadPoster. applyText then appends it with a separator
 * or replaces the text. Subclasses supply the titles, messages, extra key and onValueChosen.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.GsonProvider;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import app.notification.DialogHelper;
import app.rx.RxSchedulers;
import callbacks.Callback;

abstract public class TextPreferenceHelper {
    protected Activity activity;
    private EditTextPreference preference;
    protected int requestCode;
    /**
     * Never assigned here, so it stays false; appending depends on a subclass overriding
     * isAppendAllowed.
     */
    private boolean allowAppend;
    /**
     * Set by the Add/Replace dialog and kept until the next choice; read by applyText.
     */
    private boolean replace;

    private TextPreferenceHelper(Activity activity, int requestCode){
        this.activity = activity;
        this.requestCode = requestCode;
    }

    private boolean onPreferenceClicked(Preference pref) {
        if (!shouldShowDialog()) {
            return true;
        }
        showConfirmDialog();
        return true;
    }

    private void applyText(String text, EditTextPreference preference, Callback<String> callback) {
        // Empty text and the literal string "null" are dropped, leaving the preference unchanged
        // and the callback uncalled.
        if(Util.isEmpty(text)){
            return;
        }
        if(text.equals("null")){
            return;
        }
        // The condition checks the helper's own preference, while the text is read from and
        // written to the preference passed in. With current text "a", separator "," and picked
        // "b", the result is "a,b"; with replace set, it is just "b".
        if(hasPreference() && isAppendAllowed()&& !replace){
            String currentText = preference.getText();
            if(!Util.isEmpty(currentText))
                text = currentText+getSeparator()+text;
        }
        preference.setText(text);
        if(callback!=null){
            callback.run(text);
        }
        Util.dismissDialog(preference.getDialog());
    }

    private void applyTextOnUi(final String text, final EditTextPreference preference, final Callback<String> callback){
        MainThreadPoster poster = new MainThreadPoster();
        // Nothing is posted when the helper has no preference, even if getTargetPreference is
        // overridden to return one.
        if(hasPreference()) {
            poster.post(() -> applyText(text, preference, callback));
        }
    }

    public abstract void onValueChosen();

    public void showConfirmDialog() {
        Runnable positiveRunnable = new Runnable() {
            @Override
            public void run() {
                if(hasPreference()){
                    // The Add/Replace question is skipped when there is no text or appending is
                    // off; replace then keeps its previous value.
                    if(hasText()&&isAppendAllowed()){
                        DialogHelper.showConfirmDialogSimple(activity, "Add or Replace", getDialogMessage(), "Add", "Replace", new Runnable() {
                            @Override
                            public void run() {
                                replace = false;
                                onValueChosen();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                replace = true;
                                onValueChosen();
                            }
                        });
                    }else{
                        onValueChosen();
                    }
                }else{
                    onValueChosen();
                }
            }
        };

        DialogHelper.showConfirmDialogSimple(activity, getTitle(), getMessage(), getPositiveLabel(), getNegativeLabel(), positiveRunnable, null);
    }

    public abstract String getDialogMessage();

    public boolean hasText() {
        // Requires a preference; null and empty text both count as no text.
        String text = getPreference().getText();
        return text!=null&&!text.equals("");
    }

    public String getPositiveLabel() {
        return "Yes";
    }

    public String getNegativeLabel() {
        return "No";
    }

    public abstract String getMessage();

    public abstract String getTitle();

    public Activity getActivity() {
        return activity;
    }

    protected abstract String getExtraKey();

    public void processResult(int requestCode, int resultCode, Intent data, Callback<String> callback) {
        // A null intent, a non-OK result or another request code is ignored.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == this.getRequestCode()) {
            String textPicked = data.getStringExtra(getExtraKey());
            putValueWithCallback(textPicked, callback);
        }
    }

    public EditTextPreference getPreference() {
        return preference;
    }

    protected String getSeparator(){
        return ",";
    }

    public TextPreferenceHelper(PreferenceActivitySingle activity, int requestCode, EditTextPreference preference) {
        this(activity, requestCode);

        this.preference = preference;

        if(preference!=null) {
            // Clicks go through onPreferenceClicked, which shows the confirm dialog unless
            // shouldShowDialog is overridden to return false.
            activity.addEditTextPrefListener(preference, pref -> onPreferenceClicked(pref));
        }
    }

    protected void putValue(String textPicked) {
        putValueWithCallback(textPicked, null);
    }

    protected void putValueWithCallback(String textPicked, Callback<String> callback) {
        scheduleApplyText(getTargetPreference(), textPicked, callback);
    }

    /**
     * Defaults to the clicked preference; subclasses may override it to send results elsewhere.
     */
    public EditTextPreference getTargetPreference() {
        return preference;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean hasPreference() {
        return preference!=null;
    }

    public boolean isAppendAllowed()
    {
        return allowAppend;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        processResult(requestCode, resultCode, data, null);
    }

    protected boolean shouldShowDialog() {
        return true;
    }

    protected void scheduleApplyText(final EditTextPreference preference, final String text, final Callback<String> callback){
        // Goes to a background scheduler and then to MainThreadPoster, so applyText always runs
        // through the poster, even when called from the UI thread.
        RxSchedulers.runInBackground(() -> applyTextOnUi(text, preference, callback));
    }

    protected void putObjectValue(Object object) {
        // Serialises the object to JSON with the shared Gson and stores it like any picked text,
        // with no callback.
        putValue(GsonProvider.getGson().toJson(object));
    }
}
