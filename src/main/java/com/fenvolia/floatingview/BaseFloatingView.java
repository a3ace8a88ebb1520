/*
 * Base for a view shown in its own overlay window through WindowManager. Touches on the scroll
 * element go to a GestureDetector, which dismisses on a fast fling, and to handleTouchAction,
 * which drags the window and uses countdown timers to tell single, double and long clicks apart.
 * Showing and dismissing are posted to the main thread and animated, and the shown and hiding
 * flags stop the view being added or removed twice. Subclasses supply the layout, the content, the
 * move locks and the position. initView must have run, either from the constructor or later from a
 * subclass, before show is called.
 */
package com.fenvolia.floatingview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;
import com.fenvolia.common8.SdkVersion;

import java.util.Date;

public abstract class BaseFloatingView extends LinearLayout implements GestureDetector.OnGestureListener {
    /**
     * Static, so one lock serializes the dismiss work of every floating view instance, not just
     * this one.
     */
    private static final Object LOCK = new Object();
    protected LinearLayout container;
    protected boolean canMoveX;
    protected boolean canMoveY;
    protected boolean consumeTouch;
    /**
     * Built by getDefaultParams and then changed in place while dragging. It is null until the
     * first show, so the current-position getters depend on show having run.
     */
    WindowManager.LayoutParams params;
    GestureDetector gestureDetector;
    /**
     * Set when a fling dismisses the view, so the following ACTION_UP does not snap the window
     * back. showView clears it.
     */
    boolean flinged = false;
    private Point screenSize;
    private WindowManager windowManager;
    /**
     * Last raw pointer position seen. Each move measures its delta from here.
     */
    private int downX;
    private int downY;
    /**
     * Raw position at ACTION_DOWN, used for the 10-pixel click and long-click tolerance.
     */
    private int clickX;
    private int clickY;
    private CountDownTimer longClickTimer;
    private CountDownTimer doubleClickTimer;
    private boolean longClicked;
    private boolean clickFinished;
    private boolean clickHandled;
    /**
     * Wall-clock time of the previous ACTION_UP, including the end of a drag, used to measure the
     * double-click interval.
     */
    private long lastClickTime;
    private MainThreadPoster uiHandler;
    private boolean shown;
    private boolean hiding = false;
    private boolean flingLeftEnabled = true;
    private boolean flingRightEnabled = true;
    private boolean flingUpEnabled = true;
    private boolean flingDownEnabled = true;

    /**
     * shouldInitOnCreate is called during the superclass constructor, so an override runs before
     * the subclass's own field initializers.
     */
    public BaseFloatingView(Context context) {
        super(context);
        if (shouldInitOnCreate()) {
            initView(context);
        }
    }

    /**
     * Coordinates are raw screen pixels, which stay stable while the window itself moves under the
     * finger.
     */
    private void handleTouchAction(int action, int x, int y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.clickX = x;
                this.clickY = y;
                // The interval equals the duration, so only onFinish matters; it fires 500 ms
                // after the press. It counts as a long click only if the latest pointer is still
                // within 10 px of the press on both axes. For example, a press at (100,100) held
                // at (105,108) fires, but one moved to (115,100) does not.
                this.longClickTimer = new CountDownTimer(getLongClickWait(), getLongClickWait()) {
                    public void onFinish() {
                        if (Math.abs(clickX - downX) < 10 && Math.abs(clickY - downY) < 10) {
                            longClicked = true;
                            logClick("long click finished");
                            onLongClick();
                        }
                    }

                    public void onTick(long millisUntilFinished) {
                    }
                };
                this.longClickTimer.start();
                return;
            case MotionEvent.ACTION_MOVE:
                if (this.canMoveX) {
                    // The delta is measured from the previous move, not from the press. For
                    // example, with params.x at 40, a pointer going from 200 to 212 gives 52, or
                    // 28 when inverted.
                    float deltaX = x - this.downX;
                    if (isMoveXInverted()) {
                        deltaX = -deltaX;
                    }
                    this.params.x = (int) (this.params.x + deltaX);
                    this.downX = x;
                }
                if (this.canMoveY) {
                    float deltaY = y - this.downY;
                    if (isMoveYInverted()) {
                        deltaY = -deltaY;
                    }
                    this.params.y = (int) (this.params.y + deltaY);
                    this.downY = y;
                }
                // Both axes are updated even when locked, so the next delta never includes
                // movement made on a locked axis.
                this.downX = x;
                this.downY = y;
                // Pushes the changed params on every move so the window follows the finger.
                this.windowManager.updateViewLayout(this, this.params);
                return;
            case MotionEvent.ACTION_UP:
                // When dragging is allowed and no fling took place, updateLayout rebuilds the
                // params from the default position, so the window returns to where the position
                // hooks place it.
                if (!this.flinged && canDrag()) {
                    updateLayout();
                }
                onMove(x, y);
                // Assumes an ACTION_DOWN created the timer earlier in the gesture.
                this.longClickTimer.cancel();
                if (!this.longClicked) {
                    if (!isDoubleClickEnabled()) {
                        // A release within 10 px of the press on both axes counts as a click, and
                        // anything larger counts as a drag.
                        if (Math.abs(this.clickX - x) < 10 && Math.abs(this.clickY - y) < 10) {
                            logClick("click detected");
                            onClick();
                        }
                    } else if (Math.abs(this.clickX - x) < 10 && Math.abs(this.clickY - y) < 10) {
                        // Example: releases 150 ms apart are below the 200 ms limit, so the
                        // pending single-click timer is cancelled and onDoubleClick runs. At 250
                        // ms the first click's timer has already fired onClick, and a new timer
                        // starts for this one.
                        long time = new Date().getTime() - this.lastClickTime;
                        if (time < getDoubleClickWait()) {
                            logClick("double click detected: " + time);
                            if (this.doubleClickTimer != null) {
                                this.doubleClickTimer.cancel();
                                this.doubleClickTimer = null;
                            }
                            onDoubleClick();
                        } else {
                            // Delays the single click by 200 ms so that a second tap can still
                            // turn it into a double click.
                            this.doubleClickTimer = new CountDownTimer(getDoubleClickWait(), getDoubleClickWait()) {
                                public void onFinish() {
                                    clickFinished = true;
                                    logClick("click finished");
                                    onClick();
                                }

                                public void onTick(long millisUntilFinished) {
                                }
                            };
                            this.doubleClickTimer.start();
                        }
                    }
                }
                // Resets the per-gesture state. Every release, including the end of a drag, sets
                // the reference time for the next double-click check.
                this.longClicked = false;
                this.clickHandled = false;
                this.clickFinished = false;
                this.lastClickTime = new Date().getTime();
                return;
            case MotionEvent.ACTION_CANCEL:
                this.longClickTimer.cancel();
                return;
            default:
                return;
        }
    }

    /**
     * Returns null if any value is missing. Position comes from the arguments on the first layout
     * or when dragging is allowed; otherwise the current params.x and params.y are kept, so the
     * view stays where it is.
     */
    protected WindowManager.LayoutParams createLayoutParams(Integer xPosition, Integer yPosition, Integer width, Integer height) {
        if (xPosition == null || yPosition == null || width == null || height == null) {
            return null;
        }
        WindowManager.LayoutParams layoutParams = createBaseLayoutParams(width, height);
        if (this.params == null || canDrag()) {
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            if (usesPercentPosition()) {
                Point screenSize = getScreenSize();
                // In percent mode, x is a share of the screen width, centred by subtracting half
                // the width. Example: width 1080, x 50, view 200 gives 540 − 100 = 440. With
                // WRAP_CONTENT (−2) the half is −1, giving 541.
                layoutParams.x = (int) (screenSize.x * (xPosition.intValue() / 100.0f)) - (width.intValue() / 2);
                // With a fixed y, yPosition is used as pixels directly. The default getYPosition
                // already converts dp to pixels.
                if (isYFixed()) {
                    layoutParams.y = yPosition.intValue();
                } else {
                    // Example: screen height 1920, y 25, view height 100 gives 480 − 50 = 430.
                    layoutParams.y = (int) (screenSize.y * (yPosition.intValue() / 100.0f)) - (height.intValue() / 2);
                }
            } else {
                layoutParams.x = xPosition.intValue();
                layoutParams.y = yPosition.intValue();
            }
        } else {
            layoutParams.x = this.params.x;
            layoutParams.y = this.params.y;
        }
        return layoutParams;
    }

    protected WindowManager.LayoutParams createBaseLayoutParams(Integer width, Integer height) {
        // Window type and flags come from the overridable hooks, and the translucent format lets
        // the overlay blend with what lies below.
        return new WindowManager.LayoutParams(width.intValue(), height.intValue(), getAlertType(), getFlags(), PixelFormat.TRANSLUCENT);
    }

    private long getDoubleClickWait() {
        return 200;
    }

    private int getLongClickWait() {
        return 500;
    }

    protected void initView(Context context) {
        // Inflated without a parent, then added to this view by addView at the end of initView.
        this.container = (LinearLayout) inflate(context, getLayoutResourceId(), null);
        this.windowManager = createWindowManager();
        initMoveLocks();
        this.consumeTouch = shouldConsumeTouch();
        initContent(context, this.container);
        // The listener is installed in a posted runnable, so touches are handled only after the
        // main thread has run it.
        setupGestureListener(context);
        addView(this.container);
        initFlingOptions();
    }

    protected void initFlingOptions() {
        this.flingLeftEnabled = canFlingLeft();
        this.flingRightEnabled = canFlingRight();
        this.flingUpEnabled = canFlingUp();
        this.flingDownEnabled = canFlingDown();
    }

    /**
     * Reports only when the subclass gives an action and also enables reporting, which is off by
     * default.
     */
    protected void reportDismiss() {
        String actionToReportOnDismiss = getActionToReportOnDismiss();
        if (actionToReportOnDismiss != null && shouldReportDismiss()) {
            Util.reportAction(getContext(), actionToReportOnDismiss);
        }
    }

    protected void initMoveLocks() {
        this.canMoveX = isMoveXEnabled();
        this.canMoveY = isMoveYEnabled();
    }

    /**
     * Skipped while the view isn't in the window, because updateViewLayout needs a view that has
     * been added.
     */
    protected void updateLayout() {
        if (isShown())
            this.windowManager.updateViewLayout(this, getDefaultParams());
    }

    public WindowManager.LayoutParams getDefaultParams() {
        // Rebuilds the params from the hooks on every call and stores the result in params, which
        // the drag code then changes.
        PositionParams position = new PositionParams().loadValues();
        this.params = createLayoutParams(position.getX(), position.getY(), position.getWidth(), position.getHeight());
        return this.params;
    }

    @TargetApi(17)
    public Point getScreenSize() {
        // Measured once and cached, so later calls return the first measurement.
        if (screenSize == null) {
            screenSize = new Point();
            // From API 17, getRealSize gives the full display size. Older versions fall back to
            // the display metrics.
            if (SdkVersion.isAtLeast(17)) {
                getWindowManager().getDefaultDisplay().getRealSize(screenSize);
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenSize.x = displayMetrics.widthPixels;
                screenSize.y = displayMetrics.heightPixels;
            }
        }
        return screenSize;
    }

    /**
     * Returning true keeps the GestureDetector tracking the gesture so that it can report a fling
     * later.
     */
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    public void onShowPress(MotionEvent motionEvent) {
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * Velocities are in pixels per second, and the threshold is 2000. Example: vx −2500 with vy
     * 1800 zeroes vy and gives a left fling. vx 1500 with vy 2600 zeroes vx and gives a down
     * fling. When both are equal, neither is zeroed.
     */
    public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        boolean isFlinged = false;
        boolean downFling = true;
        float absX = Math.abs(velocityX);
        float absY = Math.abs(velocityY);
        // Only the dominant direction counts
        if (absX > absY) {
            velocityY = 0.0f;
        } else if (absY > absX) {
            velocityX = 0.0f;
        }
        if (this.flingLeftEnabled && velocityX < -2000.0f) {
            isFlinged = true;
        }
        // Directions are tested left, right, up, then down, and each test runs only while none has
        // matched yet.
        if (!isFlinged && this.flingRightEnabled) {
            isFlinged = velocityX > 2000.0f;
        }
        if (!isFlinged && this.flingUpEnabled) {
            isFlinged = velocityY < -2000.0f;
        }
        if (!isFlinged && this.flingDownEnabled) {
            // downFling stays true only for speeds strictly above 2000.
            if (velocityY <= 2000.0f) {
                downFling = false;
            }
            isFlinged = downFling;
        }
        Log.v("FloatingView", "X:" + velocityX + ";Y:" + velocityY + ";AX:" + absX + ";AY:" + absY + ";isFlinged:" + isFlinged);
        if (!isFlinged) {
            return false;
        }
        // onFlingStart runs for every recognized fling, even when the subclass then refuses to
        // dismiss.
        onFlingStart();
        if (!canDismissOnFling()) {
            return false;
        }
        // Marks the fling so that ACTION_UP skips the snap back.
        this.flinged = true;
        dismissAsync();
        return true;
    }

    protected boolean canFlingRight() {
        return true;
    }

    protected boolean canFlingLeft() {
        return true;
    }

    protected boolean canFlingUp() {
        return true;
    }

    protected boolean canFlingDown() {
        return true;
    }

    /**
     * dismiss only posts the hide work, so reportDismiss and onDismissFinished run straight away
     * without waiting for the hide animation.
     */
    protected void finishDismiss() {
        dismiss();
        reportDismiss();
        onDismissFinished();
    }

    public void dismissAsync() {
        // The dismissal hooks therefore run on this new thread, not on the main thread.
        new Thread() {
            public void run() {
                finishDismiss();
            }
        }.start();
    }

    private void setupGestureListener(final Context context) {
        getUiHandler().post(new Runnable() {
            public void run() {
                gestureDetector = new GestureDetector(context, BaseFloatingView.this);
                getScrollElement().setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Every event goes to the gesture detector first so flings are seen. Only
                        // down, up, move and cancel reach the click and drag logic; other actions,
                        // such as a second finger going down, are not consumed.
                        int actionMasked = motionEvent.getActionMasked();
                        gestureDetector.onTouchEvent(motionEvent);
                        if (actionMasked != MotionEvent.ACTION_DOWN && actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_MOVE && actionMasked != MotionEvent.ACTION_CANCEL) {
                            return false;
                        }
                        handleTouchAction(actionMasked, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                        // The shouldConsumeTouch setting decides whether handled events stop here
                        // or go on to other listeners.
                        return consumeTouch;
                    }
                });
            }
        });
    }

    private void logClick(String message) {
        Log.v("Clicks", message);
    }

    /**
     * The window work is posted through the main-thread poster rather than run in the calling
     * thread.
     */
    public void show() {
        getUiHandler().post(new Runnable() {
            public void run() {
                showView();
            }
        });
    }

    public boolean isYFixed() {
        return true;
    }

    private void showView() {
        // The shown flag blocks a second addView while the view is already in the window.
        if (!this.shown) {
            this.shown = true;
            this.flinged = false;
            try {
                WindowManager.LayoutParams defaultParams = getDefaultParams();
                getWindowManager().addView(this, defaultParams);
                Animation showAnimation = AnimationUtils.loadAnimation(getContext(), getAnimationIn());
                // The show delay serves as the length of the fade-in animation.
                showAnimation.setDuration(getShowDelay());
                // Makes the container visible again, since a previous dismiss set it to GONE.
                this.container.setVisibility(View.VISIBLE);
                this.container.startAnimation(showAnimation);
                showAnimation.setAnimationListener(new SimpleAnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        onShown();
                    }
                });
            } catch (WindowManager.BadTokenException | SecurityException e) {
                // If the window cannot be added, any half-added view is removed and errors from
                // that removal are ignored. onError then gets the failure, and shown is cleared so
                // a later show can try again.
                try {
                    getWindowManager().removeView(this);
                } catch (Throwable ignored) {
                }
                onError(e, Util.getErrorIntent());
                this.shown = false;
            }
        }
    }

    public void dismiss() {
        dismissWithCallback(null);
    }

    public void dismissWithCallback(final Runnable runnable) {
        getUiHandler().post(new Runnable() {
            public void run() {
                // If the view is already hidden or a hide is under way, no second animation starts
                // and the callback runs at once instead of after the hide.
                synchronized (LOCK) {
                    if (shown && !hiding) {
                        hiding = true;
                        Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), getAnimationOut());
                        hideAnimation.setDuration(getHideDelay());
                        container.setVisibility(View.GONE);
                        container.startAnimation(hideAnimation);
                        hideAnimation.setAnimationListener(new SimpleAnimationListener() {
                            // Only after the animation ends are the flags cleared, the view
                            // removed from the window, onHidden called and the callback run, in
                            // that order.
                            public void onAnimationEnd(Animation animation) {
                                hiding = false;
                                shown = false;
                                getWindowManager().removeView(BaseFloatingView.this);
                                onHidden();
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        });
                    } else if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        });
    }

    protected int getAnimationIn() {
        return android.R.anim.fade_in;
    }

    protected int getAnimationOut() {
        return android.R.anim.fade_out;
    }

    private WindowManager getWindowManager() {
        return this.windowManager;
    }

    protected abstract boolean canDismissOnFling();

    protected abstract void initContent(Context context, LinearLayout linearLayout);

    protected WindowManager createWindowManager() {
        // Uses the application context's window service rather than the view's own context.
        return (WindowManager) CommonApplication.getInstance().getSystemService("window");
    }

    protected boolean shouldConsumeTouch() {
        return true;
    }

    protected boolean isMoveXInverted() {
        return false;
    }

    protected boolean isMoveYInverted() {
        return false;
    }

    protected void onClick() {
    }

    protected void onDoubleClick() {
    }

    protected void onLongClick() {
    }

    protected void onMove(int x, int y) {
    }

    protected void onFlingStart() {
    }

    protected boolean isDoubleClickEnabled() {
        return false;
    }

    protected abstract boolean canDrag();

    protected boolean usesPercentPosition() {
        return true;
    }

    protected int getFlags() {
        return 2097672;
    }

    /**
     * Created lazily on first use and then reused.
     */
    private MainThreadPoster getUiHandler() {
        if (this.uiHandler == null) {
            this.uiHandler = new MainThreadPoster();
        }
        return this.uiHandler;
    }

    protected abstract void onError(Exception exception, Intent intent);

    protected void onHidden() {
    }

    protected void onDismissFinished() {
    }

    protected void onShown() {
    }

    protected boolean shouldInitOnCreate() {
        return true;
    }

    protected abstract boolean isMoveXEnabled();

    protected abstract boolean isMoveYEnabled();

    protected int getWidthPx() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeightPx() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected abstract int getLayoutResourceId();

    protected int getShowDelay() {
        return 1000;
    }

    protected int getHideDelay() {
        return 500;
    }

    protected boolean shouldReportDismiss() {
        return false;
    }

    protected abstract String getActionToReportOnDismiss();

    /**
     * Below API 26 the older system-alert type is used. From API 26 it is the application-overlay
     * type.
     */
    @TargetApi(26)
    protected int getAlertType() {
        //noinspection deprecation
        return SdkVersion.isBefore(26) ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    protected abstract int getYDp();

    /**
     * Converts the subclass's dp value to pixels. In the fixed-y mode this becomes the window's y
     * in pixels.
     */
    protected int getYPosition() {
        return dpToPx(getYDp());
    }

    /**
     * With percent positioning, 50 centres the view horizontally.
     */
    protected int getXPosition() {
        return 50;
    }

    protected Point getCurrentPosition() {
        return new Point(getCurrentXPosition(), getCurrentYPosition());
    }

    /**
     * Reads the stored params, so it is valid only after getDefaultParams has run.
     */
    protected int getCurrentYPosition() {
        return params.y;
    }

    protected int getCurrentXPosition() {
        return params.x;
    }

    /**
     * Overrides View.isShown to return only this class's shown flag, not the view's visibility,
     * and updateLayout depends on that.
     */
    public boolean isShown() {
        return this.shown;
    }

    public WindowManager.LayoutParams getParams() {
        return this.params;
    }

    /**
     * The touch listener is attached here. An override routes drags and clicks to a child view
     * instead of the whole container.
     */
    protected View getScrollElement() {
        return this.container;
    }

    protected int dpToPx(int dp) {
        return DimensionUtils.dipToPixels(getContext(), dp);
    }

    private static abstract class SimpleAnimationListener implements Animation.AnimationListener {
        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Holds a single reading of the position and size hooks, boxed for createLayoutParams. Since
     * the hooks return int, none of the values is null.
     */
    private class PositionParams {
        private Integer height;
        private Integer width;
        private Integer xPosition;
        private Integer yPosition;

        public PositionParams loadValues() {
            this.xPosition = getXPosition();
            this.yPosition = getYPosition();
            this.width = getWidthPx();
            this.height = getHeightPx();
            return this;
        }

        public Integer getHeight() {
            return this.height;
        }

        public Integer getWidth() {
            return this.width;
        }

        public Integer getX() {
            return this.xPosition;
        }

        public Integer getY() {
            return this.yPosition;
        }
    }
}
