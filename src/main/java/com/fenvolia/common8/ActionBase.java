/*
 * Empty base class with only a public no-argument constructor; NotificationAction extends it.
 */
package com.fenvolia.common8;

public class ActionBase {
    public ActionBase() {
    }
}
