/*
 * Named bucket of log entries that LogCategoryList builds while grouping. The entry constructor
 * names the category after the entry and adds it, so a category built that way is never empty.
 * equals compares names only.
 */
package com.fenvolia.log;

public class LogCategory {
	private LogEntryList entries;
	private String name;

	public LogCategory(String name) {
		this.name = name;
		entries = new LogEntryList();
	}

	public LogCategory(LogEntry entry) {
		this(entry.getCategory());
		addEntry(entry);
	}

	public void addEntry(LogEntry entry) {
		getEntries().add(entry);
	}

	public LogEntryList getEntries() {
		return entries;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return ((LogCategory) o).getName().equals(getName());
	}

}
