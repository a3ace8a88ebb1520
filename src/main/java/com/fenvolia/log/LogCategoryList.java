/*
 * Groups entries by category name, keeping categories in the order their first entry appears.
 * Example: entries in categories A, B, A give A with two entries, then B with one. Lookups scan
 * the list linearly.
 */
package com.fenvolia.log;

import java.util.ArrayList;

public class LogCategoryList extends ArrayList<LogCategory> {

	public LogCategoryList(LogEntryList entries) {
		for (LogEntry entry : entries) {
			addToCategory(entry);
		}
	}

	public LogCategory addToCategory(LogEntry entry) {
		for (LogCategory logCategory : this) {
			if (logCategory.getName().equals(entry.getCategory())) {
				logCategory.addEntry(entry);
				return logCategory;
			}
		}
		LogCategory logCategory = new LogCategory(entry);
		this.add(logCategory);
		return logCategory;
	}

	/**
	 * Returns the category's own list, so changes to it change the category; an unknown name gives
	 * a new empty list. category must not be null.
	 */
	public LogEntryList getEntriesByCategory(String category) {
		for (LogCategory logCategory : this) {
			if (category.equals(logCategory.getName()))
				return logCategory.getEntries();
		}
		return new LogEntryList();
	}

}
