/*
 * Two package-private vibration pattern modes: Auto and Manual.
 */
package com.fenvolia.common.activity;

enum VibrationPatternMode {
    Auto, Manual
}
