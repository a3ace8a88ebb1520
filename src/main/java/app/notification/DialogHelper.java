/*
 * Builds yes/no confirmation dialogs, either with callbacks or as a blocking call that returns the
 * user's choice. askConfirmation posts showConfirmDialog to the main thread and waits on a
 * CallbackFuture. Its worker is completed by whichever button or cancel the user picks.
 */
package app.notification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import callbacks.Callback;

public class DialogHelper {

	/**
	 * Holds the dialog of the confirmation currently being waited on, so a timeout can dismiss it;
	 * because it is static, only one pending confirmation is tracked at a time.
	 */
	static Dialog currentDialog;

	public static AlertDialog showConfirmDialog(final Context context, String title, String message, String positiveText, String negativeText, final Runnable positiveAction, final Runnable negativeAction, final Runnable cancelAction) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		alertDialog.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// positiveAction runs without a null check, unlike the other two actions.
				positiveAction.run();
			}
		});

		alertDialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (negativeAction != null)
					negativeAction.run();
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
			return alertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			return null;
		}
	}

	public static AlertDialog showConfirmDialogSimple(final Context context, String title, String message, String positiveText, String negativeText, final Runnable positiveAction, final Runnable negativeAction) {
		return showConfirmDialog(context, title, message, positiveText, negativeText, positiveAction, negativeAction, null);
	}

	/**
	 * Returns true for the positive button and false for the negative one. It returns null on
	 * cancel, on timeout, or on an execution failure, which is passed to Util.handleException.
	 */
	public static Boolean askConfirmation(final Context context, String title, String message, String positiveText, String negativeText, final int maxTimeOutMS) {
		Boolean ret = null;
		try {
			// Shows the dialog on the main thread and waits for the answer or the timeout
			ret = (Boolean) CallbackFuture.getWithExceptionsStatic(maxTimeOutMS, new Callback<CallbackFuture.FuncTask.FuncWorker>() {
				@Override
				public void run(final CallbackFuture.FuncTask.FuncWorker worker) {
					new MainThreadPoster().post(new Runnable() {
						@Override
						public void run() {
							currentDialog = DialogHelper.showConfirmDialog(context, title, message, positiveText, negativeText, new Runnable() {
								@Override
								public void run() {
									worker.setResult(true);
								}
							}, new Runnable() {

								@Override
								public void run() {
									worker.setResult(false);
								}
							}, new Runnable() {

								@Override
								public void run() {
									worker.setResult(null);
								}
							});
						}
					});
				}
			});
		} catch (TimeoutException e) {
			// The user never answered, so the dialog still on screen is closed here.
			Util.dismissDialog(currentDialog);
		} catch (ExecutionException e) {
			Util.handleException(context, e);
		} finally {
			currentDialog = null;
		}
		return ret;
	}

	public static Boolean askConfirmationDefault(final Context context, String title, String message, String positiveText, String negativeText) {
		// Waits at most 20000 ms, that is 20 seconds.
		return askConfirmation(context, title, message, positiveText, negativeText, 20000);
	}
}
