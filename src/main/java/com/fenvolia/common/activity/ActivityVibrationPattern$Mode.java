package com.fenvolia.common.activity;

enum ActivityVibrationPattern$Mode {
    Auto, Manual
}
