package app.notification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;

public class ProgressHelper {
	private MainThreadPoster executor = new MainThreadPoster();
	private ProgressDialog progressDialog;
	private boolean cancelable;

	private void dismissAndRun(Runnable onDismissed) {
		Util.dismissDialog(progressDialog);
		if (onDismissed != null) {
			onDismissed.run();
		}

	}

	private void showProgress(Context context, String title, String message) {
		try {
			progressDialog = ProgressDialog.show(context, title, message, true, cancelable);
		} catch (WindowManager.BadTokenException e) {
			Log.v("Dialog", e.toString());
		}
	}

	/**
	 * Creates a new progress dialog and shows it on the main thread
	 * 
	 * @param context
	 *            Context to attach the dialog to
	 * @param title
	 *            Title of the progress dialog
	 * @param message
	 *            Message to show on the Progress dialog
	 * @param cancelable
	 *            Whether the dialog can be cancelled
	 * @return The helper that controls the progress dialog
	 */
	public static ProgressHelper createProgress(Context context, String title, String message, boolean cancelable) {
		final ProgressHelper progressHelper = new ProgressHelper();
		progressHelper.setCancelable(cancelable);
		return progressHelper.scheduleShow(context, title, message);
	}

	public static ProgressHelper createSimpleProgress(Context context, String title, String message) {
		return createProgress(context, title, message, false);
	}

	private ProgressHelper scheduleShow(Context context, String title, String message) {
		executor.post(()->showProgress(context, title, message));
		return this;
	}

	public static ProgressHelper createProgressFor(Activity activity, String message) {
		return createProgress(activity, activity.getString(PreferenceKeys.progress_title), message, false);
	}

	public static ProgressHelper createActivityProgress(Activity activity, String message, boolean cancelable) {
		return createProgress(activity, activity.getString(PreferenceKeys.progress_title), message, cancelable);
	}

	/**
	 * Dismisses the progress dialog
	 * 
	 */
	public void dismissProgress() {
		dismiss(null);
	}

	public void dismiss(final Runnable onDismissed) {
		executor.post(()->dismissAndRun(onDismissed));
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}
}
