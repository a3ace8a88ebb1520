/*
 * Declares an empty final class; it has no members to use.
 */
package com.fenvolia.common.activity;

public final class ActivityResources {
}
