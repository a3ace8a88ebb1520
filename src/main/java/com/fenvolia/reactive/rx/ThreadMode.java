/*
 * Names two thread choices, Main and Background, for callers to select.
 */
package com.fenvolia.reactive.rx;

public enum ThreadMode {
    Main, Background
}
