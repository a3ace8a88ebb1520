/*
 * Shows a three-button alert dialog on the main thread, with each button and the cancel path tied
 * to its own optional Runnable. showDialog3Choices posts to MainThreadPoster and returns at once,
 * and the posted task calls buildDialog. buildDialog wires the positive, negative and neutral
 * buttons and the cancel listener, then hands the builder and runCancel to Util.showDialog.
 */
package com.fenvolia.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;

public class Dialog3Choices {

	public static enum ThreeChoices {
		One,Two,Three
	}

	/**
	 * Button one is the positive button, two the negative and three the neutral; a null runnable
	 * leaves that button with nothing to run beyond the dialog's own handling.
	 */
	private static AlertDialog buildDialog(Context context, String title, String message, String buttonOne, String buttonTwo, String buttonThree, Runnable runOne,  Runnable runTwo, Runnable runThree, Runnable runCancel) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(title);
		b.setMessage(message);
		b.setPositiveButton(buttonOne, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (runOne!=null)
					runOne.run();
			}
		});
		b.setNegativeButton(buttonTwo, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (runTwo!=null)
					runTwo.run();
				
			}
		});
		b.setNeutralButton(buttonThree, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (runThree!=null)
					runThree.run();
				
			}
		});
		b.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if (runCancel !=null)
					runCancel.run();
				
			}
		});
		// runCancel goes to Util.showDialog as well as to the cancel listener.
		return Util.showDialog(b, runCancel);
	}

	/**
	 * Returns before the dialog exists, so the caller gets no handle to it; the dialog is built on
	 * the main thread.
	 */
	public static void showDialog3Choices(final Context context, final String title, final String message, final String buttonOne, final String buttonTwo, final String buttonThree, final Runnable runOne, final Runnable runTwo, final Runnable runThree, final Runnable runCancel) {
		new MainThreadPoster().post(new Runnable() {
			@Override
			public void run() {
				buildDialog(context, title, message, buttonOne, buttonTwo, buttonThree, runOne, runTwo, runThree, runCancel);
			}
		});
	}
}
