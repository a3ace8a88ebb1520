package com.fenvolia.common;

/** The theme of the see-through host activity. */
public final class ThemeIds {
    public static final int blankActivity = R.style.BlankActivity;
}
