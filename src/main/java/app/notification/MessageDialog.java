/*
 * Wraps an alert dialog with a "don't show again" checkbox tied to a boolean preference. The
 * constructor checks the preference first. If the user has opted out, it runs the positive action,
 * builds nothing, and a later show does nothing. Otherwise it builds the dialog; either button
 * saves the opt-out when the box is checked and then runs its action. show posts the actual
 * display to the main thread.
 */
package app.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;

public class MessageDialog {

	TextView messageView;  
	private AlertDialog dialog;
	private AlertDialog.Builder builder;
	private boolean useHtml;

	/**
	 * Storing false under pref makes shouldShow return false for every later dialog with that key.
	 */
	private void handleCheckboxConfirm(View view, String pref, Runnable positiveAction) {
		CheckBox checkBoxConfirm = (CheckBox) view.findViewById(MenuIds.checkbox_dont_show_again);
		if (checkBoxConfirm.isChecked()) {
			PreferenceStorage.setBoolean(CommonApplication.getInstance(), pref, false);
		}
		if (positiveAction != null) {
			positiveAction.run();
		}
	}

	/**
	 * Stays false until the posted showDialog has run, even after show was called.
	 */
	public boolean isShowing() {
		if (dialog != null)
			return dialog.isShowing();
		return false;
	}

	/**
	 * Does nothing when construction was skipped, since messageView was never set.
	 */
	public void setMessage(String message) {
		if (messageView != null) {
			if (useHtml){
				messageView.setText(Html.fromHtml(message));
			}
			else{
				messageView.setText(message);
			}
		}
	}

	public void show() {
		if (builder == null)
			return;
		// The dialog field is filled only when this posted call runs, so getDialog can still
		// return null right after show.
		new MainThreadPoster().post(() -> showDialog());
	}

	public MessageDialog(Context context, String pref, String title, int textId) {
		this(context, pref, title, textId, null);
	}

	public MessageDialog(Context context, String pref, String title, int textId, Runnable positiveAction) {
		this(context, pref, title, textId, positiveAction, null);
	}

	public MessageDialog(Context context, String pref, String title, int textId, Runnable positiveAction, Runnable negativeAction) {
		this(context, pref, title, context != null ? context.getString(textId) : null, positiveAction, negativeAction);
	}

	public MessageDialog(Context context, String pref, String title, String text, Runnable positiveAction, Runnable negativeAction) {
		this(context, pref, title, text, false, positiveAction, negativeAction);
	}
	public MessageDialog(Context context, String pref, String title, String text, boolean useHtml, Runnable positiveAction, Runnable negativeAction) {
		this(context, pref, title, text, useHtml, positiveAction, negativeAction, null);
	}

	public MessageDialog(Context context, String pref, String title, String text, boolean useHtml, Runnable positiveAction, Runnable negativeAction, Runnable cancelAction) {
		this(context, pref, title, text, useHtml, positiveAction, negativeAction, cancelAction, null, null);
	}
	public MessageDialog(Context context, String pref, String title, String text, boolean useHtml, Runnable positiveAction, Runnable negativeAction, Runnable cancelAction, String positiveButton, String negativeButton) {
		// Skipping still runs positiveAction, so callers get the same continuation as if the user
		// had pressed OK.
		if (!shouldShow(context, pref)) {
			if (positiveAction != null)
				positiveAction.run();
			return;
		}
		this.useHtml = useHtml;
		final View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_message, null, false);
		messageView = (TextView) view.findViewById(MenuIds.text_message);

		builder = new AlertDialog.Builder(context);
		builder.setView(view);

		builder.setTitle(title);

		if (Util.isEmpty(positiveButton))
			positiveButton = "OK";
		if (Util.isEmpty(negativeButton))
			negativeButton = "Close";

		// At least one button is always added: with no actions at all, only the positive button
		// appears, and it only records the checkbox.
		if (positiveAction != null || negativeAction == null) {
			builder.setPositiveButton(positiveButton, (di, which)->onPositiveClick(view, pref, positiveAction, di, which));
		}

		if (negativeAction != null) {
			builder.setNegativeButton(negativeButton, (di, which)->{
				onNegativeClick(view, pref, negativeAction, di, which);
			});
		}

		// Cancelling with back or an outside touch runs cancelAction but does not save the
		// checkbox state.
		builder.setOnCancelListener((di) -> onCancelled(cancelAction, di));

		setMessage(text);
	}

	public MessageDialog(Context context, String pref, String title, String text) {
		// Builds with the default message resource first, then replaces it with the given text as
		// plain text.
		this(context, pref, title, PreferenceKeys.default_message);
		setMessage(text);
	}

	private void onPositiveClick(View view, String pref, Runnable positiveAction, DialogInterface di, int which) {
		handleCheckboxConfirm(view, pref, positiveAction);
	}
	private void onNegativeClick(View view, String pref, Runnable negativeAction, DialogInterface di, int which) {
		handleCheckboxConfirm(view, pref, negativeAction);
	}

	private static void onCancelled(Runnable cancelAction, DialogInterface di) {
		if (cancelAction != null)
			cancelAction.run();
	}

	private void showDialog() {
		dialog = builder.show();
	}

	public static boolean shouldShow(Context context, final String pref) {
		// Defaults to true, so a key that was never stored shows the dialog.
		return PreferenceStorage.getBooleanOr(context, pref, true);
	}

	public AlertDialog getDialog() {
		return dialog;
	}
}
