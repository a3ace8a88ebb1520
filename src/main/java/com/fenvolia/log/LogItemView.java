/*
 * Row control for one log entry. The inherited ItemControl uses the LOG_ITEM layout, and bindItem
 * fills the date and message text views and makes a tap share the message. LogItemViewFactory
 * creates these for LogListAdapter.
 */
package com.fenvolia.log;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvolia.common.MenuIds;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.Util;
import com.fenvolia.common.adapter.ControlListener;
import com.fenvolia.common.control.ItemControl;

public class LogItemView extends ItemControl<LogEntry, LogEntryList, LogItemView> {

	@Override
	public void bindItem(final LogEntry logEntry) {

		// Tapping shares only the message, with the app name plus " Log" as subject; the screen's
		// "No Logs." placeholder is shareable too.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String subject = Util.getAppName() + " Log";
				String body = logEntry.getMessage();
				String title = "Sharing Log";
				Util.shareText(activity, title, subject, body);
			}
		});

		// These ids must exist in the LOG_ITEM layout returned by getLayoutResId.
		TextView txDate = (TextView) findViewById(MenuIds.LOG_DATE);
		TextView txMessage = (TextView) findViewById(MenuIds.LOG_MESSAGE);
		txDate.setText(logEntry.getDate());
		txMessage.setText(logEntry.getMessage());
	}

	public LogItemView(Activity activity, LogEntry item, ControlListener<LogEntryList, LogEntry> listAdapter) {
		super(activity, item, listAdapter);
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.LOG_ITEM;
	}

}
