/*
 * Shows a text-entry alert dialog with optional initial text, password masking and an icon, and
 * hands the entered text to a callback on OK. A static okPressed flag tells the dismiss listener
 * whether OK ended the dialog. As a result, cancel runs only for other dismissals, such as the
 * Cancel button or the back key.
 */
package app.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;

import callbacks.Callback;

public class InputDialog {
	/**
	 * Shared by all input dialogs, so two open at once would read and reset the same flag.
	 */
	private static boolean okPressed;

	public static AlertDialog showInput(Context context, String title, String message, String text, Callback<String> callback, Runnable cancel, boolean password, Drawable icon) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setMessage(message);

		LinearLayout layout = new LinearLayout(context);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);

		final EditText input = new EditText(context);
		// Caps the field at 500 dip, converted to pixels, so long text does not grow it beyond
		// that height.
		input.setMaxHeight(DimensionUtils.dipToPixels(CommonApplication.getInstance(), 500));
		LinearLayout.LayoutParams inputLayoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		input.setLayoutParams(inputLayoutParameters);

		layout.setPadding(DimensionUtils.dipToPixels(context, 16), 0, DimensionUtils.dipToPixels(context, 16), 0);
		if (password) {
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		if (icon != null)
			alert.setIcon(icon);
		layout.addView(input);
		alert.setView(layout);
		// Reset before showing so a value left over from an earlier dialog cannot suppress this
		// dialog's cancel action.
		okPressed = false;

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				// Set before the alert's automatic dismissal after the button click, which is when
				// the dismiss listener checks it.
				okPressed = true;
				callback.run(value);
			}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Util.dismissDialog(dialog);
			}
		});
		if (text != null) {
			input.setText(text);
			// Selecting all on focus lets typing replace the initial text.
			input.setSelectAllOnFocus(true);
		}

		final AlertDialog dialog = alert.create();

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (!okPressed) {
					if (cancel != null) {
						cancel.run();
					}
				}
				// Cleared after every dismissal so the next dialog starts from false.
				okPressed = false;
			}

		});
		input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// Forces the soft keyboard open whenever the field gains focus.
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}

		});
		dialog.show();
		return dialog;
	}

	public static AlertDialog showInputSimple(Context context, String title, String message, String text, Callback<String> callback, Runnable cancel) {
		return showInputWithFlag(context, title, message, text, callback, cancel, false);
	}

	public static AlertDialog showInputWithFlag(Context context, String title, String message, String text, Callback<String> callback, Runnable cancel, boolean password) {
		return showInput(context, title, message, text, callback, cancel, password, null);

	}

}
