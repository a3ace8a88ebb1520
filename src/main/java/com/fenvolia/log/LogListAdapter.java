/*
 * Binds a LogEntryList to the activity's ListView, building rows through the given factory; all
 * behavior comes from ItemListAdapter. The activity creates a new one on each repopulation.
 */
package com.fenvolia.log;

import android.app.Activity;
import android.widget.ListView;

import com.fenvolia.common.adapter.ItemListAdapter;
import com.fenvolia.common.control.ControlCreator;

public class LogListAdapter extends ItemListAdapter<LogEntryList, LogEntry, LogItemView> {

	public LogListAdapter(Activity activity, LogEntryList items, ControlCreator<LogItemView, LogEntry, LogEntryList> viewFactory, ListView listview) {
		super(activity, items, viewFactory, listview);
	}

}
