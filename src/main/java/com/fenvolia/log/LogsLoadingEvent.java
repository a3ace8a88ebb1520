/*
 * Marker posted by LoadLogsJob when it is queued; the activity's subscriber to it does nothing.
 */
package com.fenvolia.log;

public class LogsLoadingEvent {

}
