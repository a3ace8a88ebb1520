/*
 * Marker posted after InsertLogJob stores a row, telling the log screen to reload.
 */
package com.fenvolia.log;

public class NewLogEvent {

}
