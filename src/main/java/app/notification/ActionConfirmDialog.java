package app.notification;

import android.content.Context;

/** A Yes / No question with an action for each answer, and one for a cancelled dialog. */
public class ActionConfirmDialog {

    public static void show(Context context, String title, String message, Runnable acceptAction, Runnable declineAction) {
        show(context, title, message, acceptAction, declineAction, null);
    }

    public static void show(Context context, String title, String message, Runnable acceptAction, Runnable declineAction, Runnable dismissAction) {
        DialogHelper.showConfirmDialog(context, title, message, "Yes", "No", acceptAction, declineAction, dismissAction);
    }
}
