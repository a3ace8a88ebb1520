/*
 * Carries the entries LoadLogsJob read to the activity's main-thread subscriber.
 */
package com.fenvolia.log;

public class LogsLoadedEvent {
	private LogEntryList entries;

	public LogsLoadedEvent(LogEntryList entries) {
		this.entries = entries;
	}

	public LogEntryList getEntries() {
		return this.entries;
	}

}
