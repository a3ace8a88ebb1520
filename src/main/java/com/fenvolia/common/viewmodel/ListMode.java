/*
 * Display layouts for a list; cycleListMode steps through them in declaration order and wraps
 * around.
 */
package com.fenvolia.common.viewmodel;

public enum ListMode {
    Grid, List
}
