package app.notification;

import android.content.Context;

/** A Yes / No question whose Yes runs the given action. */
public class ConfirmDialog {

    public static void show(Context context, String title, String message, Runnable yesAction) {
        showConfirm(context, title, message, yesAction, null);
    }

    /** cancelAction runs on No or when the dialog is cancelled. */
    public static void showConfirm(Context context, String title, String message, Runnable yesAction, Runnable cancelAction) {
        DialogHelper.showConfirmDialog(context, title, message, "Yes", "No", yesAction, cancelAction, cancelAction);
    }
}
