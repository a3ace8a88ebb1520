/*
 * Empty class with no members or behavior.
 */
package com.fenvolia.common8;

public final class NotificationConstants {
}
