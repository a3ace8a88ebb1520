package notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.fenvolia.common.DimensionUtils;

import callbacks.Callback;

/**
 * Dialogs that let the user pick a number on a slider.
 */
public class SliderDialogs {

    /**
     * Shows a dialog with a slider from 0 to max, starting at max. Ok hands the slider's value to
     * callback; the Cancel button or backing out runs cancel instead (if given).
     */
    public static AlertDialog showSlider(Activity activity, String title, String message, int max, final Callback<Integer> callback, final Runnable cancel) {
        final SeekBar slider = new SeekBar(activity);
        slider.setMax(max);
        slider.setProgress(max);

        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(DimensionUtils.dipToPixels(activity, 16), 0, DimensionUtils.dipToPixels(activity, 16), 0);
        layout.addView(slider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(layout);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.run(slider.getProgress());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancel != null) {
                    cancel.run();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancel != null) {
                    cancel.run();
                }
            }
        });
        return builder.show();
    }
}
