/*
 * Typed list of log entries used by loading, grouping and the list adapter.
 */
package com.fenvolia.log;

import java.util.ArrayList;

public class LogEntryList extends ArrayList<LogEntry> {

}
