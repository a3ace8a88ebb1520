/*
 * Shows a single-button message dialog from any thread, posting to the main thread when called
 * from another one. Both the OK action and the cancel action are optional.
 */
package app.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;

public class SimpleDialogs {
	public static void showDialog(final Context context, final String title, final String message, final Runnable runnable, final Runnable cancelAction) {
		if (Util.isMainThread()) {
			SimpleDialogs.showDialogNow(context, title, message, runnable, cancelAction);
		} else {
			new MainThreadPoster().post(new Runnable() {
				public void run() {
					SimpleDialogs.showDialogNow(context, title, message, runnable, cancelAction);
				}
			});
		}
	}

	/**
	 * A null context is ignored, and any exception from show is printed instead of thrown, so
	 * callers get no sign of failure.
	 */
	private static void showDialogNow(final Context context, String title, String message, final Runnable positiveAction, final Runnable cancelAction) {
		if (context == null)
			return;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The only button; tapping it runs positiveAction, while cancelling runs cancelAction
		// instead.
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (positiveAction != null)
					positiveAction.run();
			}
		});
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (cancelAction != null)
					cancelAction.run();
			}
		});

		try {
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showMessageWithAction(final Context context, String title, String message, final Runnable runnable) {
		SimpleDialogs.showDialog(context, title, message, runnable, null);
	}

	/**
	 * Nothing runs when this message is closed.
	 */
	public static void showMessage(final Context context, String title, String message) {
		SimpleDialogs.showMessageWithAction(context, title, message, null);
	}

}
