/*
 * Maps three horizontal alignment choices to the android.view.Gravity constant each one
 * represents.
 */
package com.fenvolia.common8;

import android.view.Gravity;

public enum Alignment {
    Left(Gravity.LEFT), Center(Gravity.CENTER), Right(Gravity.RIGHT);
    private int gravity;

    Alignment(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
