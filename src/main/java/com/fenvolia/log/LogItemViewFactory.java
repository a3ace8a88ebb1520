/*
 * Creates one LogItemView per entry for the list adapter, passing the activity, entry and listener
 * through unchanged.
 */
package com.fenvolia.log;

import android.app.Activity;

import com.fenvolia.common.adapter.ControlListener;
import com.fenvolia.common.control.ControlCreator;

public class LogItemViewFactory implements ControlCreator<LogItemView, LogEntry, LogEntryList> {

	@Override
	public LogItemView create(Activity context, LogEntry item, ControlListener<LogEntryList, LogEntry> listener) {
		return new LogItemView(context, item, listener);
	}

}
