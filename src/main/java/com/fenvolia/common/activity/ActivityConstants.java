package com.fenvolia.common.activity;

public final class ActivityConstants {
}
