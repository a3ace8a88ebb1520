/*
 * Floating overlay bubble that shows an image and turns gestures into Tasker commands. Position
 * and pixel size are fixed at construction, while chained setters configure the name, image, tap,
 * long-tap and double-tap command texts, fling dismissal and haptic feedback. Each gesture handler
 * passes its command text to handleCommand, which records it in LastReceivedCommandStore, the
 * store IntentCommand reads, and can vibrate. The image view is found in initContent and filled
 * later by setImage on the main thread.
 */
package com.fenvolia.autobubbles.floatingview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolia.autobubbles.R;
import com.fenvolia.autobubbles.util.AutoBubbles;
import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.tasker.Command;
import com.fenvolia.common.web.ImageManager;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.floatingview.BaseFloatingView;

import helpers.LastReceivedCommandStore;

public class BubbleView extends BaseFloatingView {

    private int xPosition;
    private int yPosition;
    private int widthPx;
    private int heightPx;
    private String name;
    private String tap;
    private String longTap;
    private String doubleTap;
    private boolean deleteOnFling;
    private boolean hapticFeedback;

    public BubbleView(Context context, int x, int y, int width, int height) {
        super(context);
        this.xPosition = x;
        this.yPosition = y;
        this.widthPx = width;
        this.heightPx = height;
    }

    /**
     * A null command text means that gesture has no command, so nothing is stored and no vibration
     * happens. Otherwise the text is wrapped in a Command and saved as the last received command
     * before the optional 20 ms vibration.
     */
    private void handleCommand(String commandText) {
        if (commandText == null) return;
        LastReceivedCommandStore.setLastReceivedCommand(getContext(), new Command(commandText));
        if (isHapticFeedback()) vibrate(20);

    }

    @Override
    protected void onError(Exception e, Intent intent) {
        // The intent supplied by the base view becomes the notification's action, launched as an
        // activity.
        new NotificationInfo(CommonApplication.getInstance())
                .setTitle("Permission Needed").setText("AutoBubbles needs you to allow to draw overlays so it can display its bubbles. Click here.").setAction(intent).setActionIntentType(NotificationInfo.NotificationInfoActionType.Activity).setId("nooverlaysallowed").notifyAutomaticType();
    }

    @Override
    protected boolean isMoveXEnabled() {
        return true;
    }

    @Override
    protected boolean isMoveYEnabled() {
        return true;
    }

    @Override
    public boolean isYFixed() {
        return false;
    }

    @Override
    protected boolean canDismissOnFling() {
        return isDeleteOnFling();
    }

    @Override
    protected boolean isDoubleClickEnabled() {
        // Double clicks are only enabled when a double-tap command is set; with doubleTap null,
        // onDoubleClick would only pass a null command that handleCommand ignores.
        return doubleTap != null;
    }

    @Override
    protected String getActionToReportOnDismiss() {
        return null;
    }

    @Override
    protected void onClick() {
        super.onClick();
        handleCommand(tap);
    }

    @Override
    protected void onDoubleClick() {
        super.onDoubleClick();
        handleCommand(doubleTap);
    }

    @Override
    protected void onLongClick() {
        super.onLongClick();
        handleCommand(longTap);
    }

    /**
     * Assigned in initContent; the runnable posted by setImage dereferences it, so the content
     * must be initialised before that runnable runs.
     */
    ImageView imageView;

    public BubbleView setImage(String path) {
        // Loads the image at the bubble's pixel size; if that yields null, the launcher icon is
        // decoded and resized to the same width and height instead.
        Bitmap bitmap = ImageManager.getImage(getContext(), path, widthPx, heightPx);
        if (bitmap == null)
            bitmap = ImageManager.resize(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), widthPx, heightPx);
        final Bitmap shownBitmap = bitmap;
        // The bitmap is set through MainThreadPoster because Android views may only be changed on
        // the main thread while setImage may be called from elsewhere. The method returns this at
        // once for chaining, before the image is actually shown.
        new MainThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(shownBitmap);
            }
        });
        return this;
    }

    /**
     * Uses the application's vibrator service; handleCommand calls it with 20 ms for each handled
     * gesture when haptic feedback is on.
     */
    private void vibrate(long milliseconds) {
        Vibrator v = (Vibrator) AutoBubbles.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_bubble;
    }

    @Override
    protected void initContent(Context context, LinearLayout container) {
        imageView = (ImageView) container.findViewById(R.id.imageview_bubble);
    }

    @Override
    protected WindowManager createWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected int getYPosition() {
        return yPosition;
    }

    @Override
    protected int getXPosition() {
        return xPosition;
    }

    @Override
    protected int getYDp() {
        return 0;
    }

    @Override
    protected int getWidthPx() {
        return widthPx;
    }

    @Override
    protected int getHeightPx() {
        return heightPx;
    }

    @Override
    public boolean canDrag() {
        return false;
    }

    public BubbleView setTap(String tap) {
        this.tap = tap;
        return this;
    }

    public BubbleView setHapticFeedback(boolean hapticFeedback) {
        this.hapticFeedback = hapticFeedback;
        return this;
    }

    public BubbleView setName(String name) {
        this.name = name;
        return this;
    }

    public BubbleView setDoubleTap(String doubleTap) {
        this.doubleTap = doubleTap;
        return this;
    }

    public BubbleView setLongTap(String longTap) {
        this.longTap = longTap;
        return this;
    }

    public BubbleView setDeleteOnFling(boolean deleteOnFling) {
        this.deleteOnFling = deleteOnFling;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getTap() {
        return tap;
    }

    public String getLongTap() {
        return longTap;
    }

    public String getDoubleTap() {
        return doubleTap;
    }

    public boolean isDeleteOnFling() {
        return deleteOnFling;
    }

    public boolean isHapticFeedback() {
        return hapticFeedback;
    }
}
