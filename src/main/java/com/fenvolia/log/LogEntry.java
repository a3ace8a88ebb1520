/*
 * One log row as a list item, holding date, message and category as stored strings.
 */
package com.fenvolia.log;

import t2.ListItem;

public class LogEntry extends ListItem<LogEntryList, LogEntry, LogItemView> {

	/**
	 * The formatted date doubles as the item id, so two entries logged in the same millisecond
	 * share an id; the screen's placeholder entry has an empty date.
	 */
	@Override
	public Object getId() {
		return date;
	}

	private String date;
	private String message;
	private String category;

	public String getCategory() {
		return category;
	}

	public String getDate() {
		return date;
	}

	public String getMessage() {
		return message;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
