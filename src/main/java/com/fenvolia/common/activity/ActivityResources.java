package com.fenvolia.common.activity;

public final class ActivityResources {
}
