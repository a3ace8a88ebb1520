/*
 * Keeps floating bubble views on screen from a foreground service and lets callers create, show,
 * hide, toggle and delete them by name. Callers reach the running service through getInstance,
 * which starts the service on demand and blocks until onStartCommand broadcasts that it is up;
 * onCreate has already stored the instance by then. Bubbles live in one name-keyed map shared by
 * showBubble and manageBubble, and manageBubble stops the service whenever that map ends up empty.
 * onDestroy clears the static reference, so the next getInstance starts the service again.
 */
package com.fenvolia.autobubbles.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenvolia.autobubbles.R;
import com.fenvolia.autobubbles.floatingview.BubbleView;
import com.fenvolia.autobubbles.intent.IntentCreateBubble;
import com.fenvolia.autobubbles.intent.IntentManageBubble;
import com.fenvolia.autobubbles.util.AutoBubbles;
import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common8.NotificationInfo;

import java.util.HashMap;

public class ServiceAutoBubbles extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a service object
     * exists.
     */
    private static ServiceAutoBubbles instance;

    public static ServiceAutoBubbles getInstance() {
        if (instance == null) {
            // Start the service and wait until it reports that it has started
            Context contextApp = AutoBubbles.getApp();
            // The receiver is registered before startService so that the started broadcast sent
            // from onStartCommand cannot arrive before anyone is listening for it.
            CallbackFuture callbackFuture = Util.registerBroadcastFuture(contextApp, "com.sampledev.autobubbles.ACTION_SERVICE_STARTED", 10000);
            contextApp.startService(new Intent(contextApp, ServiceAutoBubbles.class));
            callbackFuture.getNoExceptions();
        }
        return instance;
    }

    private final IBinder binder = new LocalBinder();
    public class LocalBinder extends Binder {
    }

    /**
     * Holds at most one view per name; hidden bubbles stay here until they are deleted or
     * replaced.
     */
    private HashMap<String, BubbleView> bubbleViews = new HashMap<>();

    public void showBubble(IntentCreateBubble intentCreateBubble) {
        String bubbleName = intentCreateBubble.getBubbleName();
        // A bubble with the same name is dismissed before it is replaced, because once its map
        // entry is overwritten nothing can reach the old view to take it off the screen.
        BubbleView existingBubbleView = bubbleViews.get(bubbleName);
        if (existingBubbleView != null) existingBubbleView.dismiss();
        AutoBubbles contextApp = AutoBubbles.getApp();
        // Position is passed on as the given percentages, while width and height are converted
        // from dp to pixels by DimensionUtils.
        BubbleView bubbleView = new BubbleView(getApplicationContext(), intentCreateBubble.getXPercent(), intentCreateBubble.getYPercent(), DimensionUtils.dipToPixels(contextApp, intentCreateBubble.getWidthDp()), DimensionUtils.dipToPixels(contextApp, intentCreateBubble.getHeightDp()))
                .setName(bubbleName)
                .setTap(intentCreateBubble.getTap())
                .setLongTap(intentCreateBubble.getLongTap())
                .setDoubleTap(intentCreateBubble.getDoubleTap())
                .setImage(intentCreateBubble.getIconImage())
                .setDeleteOnFling(intentCreateBubble.getDeleteOnFling())
                .setHapticFeedback(intentCreateBubble.getHapticFeedback())
                ;
        bubbleViews.put(bubbleName, bubbleView);
        bubbleView.show();
    }

    /**
     * Applies one action to an existing bubble. A missing action or an unknown name returns a
     * failed result with a short code and a localized message, and success returns
     * ActionFireResult(true).
     */
    public ActionFireResult manageBubble(IntentManageBubble intentManageBubble) {
        try {
            IntentManageBubble.ManageBubbleAction action = intentManageBubble.getManageAction();
            if (action == null)
                return new ActionFireResult(false, "no action", getString(R.string.no_action_specified));
            String bubbleName = intentManageBubble.getBubbleName();
            BubbleView bubbleView = bubbleViews.get(bubbleName);
            if (bubbleView == null)
                return new ActionFireResult(false, "no bubble", getString(R.string.bubble_doesnt_exist));
            switch (action) {
                case Show:
                    bubbleView.show();
                    break;
                // Hide keeps the map entry so a later Show or ToggleShow can bring the same view
                // back; Delete also drops the entry, after which only showBubble can create that
                // name again.
                case Hide:
                    bubbleView.dismiss();
                    break;
                case Delete:
                    bubbleView.dismiss();
                    bubbleViews.remove(bubbleName);
                    break;
                case ToggleShow:
                    if (bubbleView.isShown())
                        bubbleView.dismiss();
                    else
                        bubbleView.show();
                    break;
            }
            return new ActionFireResult(true);
        } finally {
            // Runs after every return, including the failure ones. For example, a Delete of the
            // last bubble leaves size 0 and stops the service, and so does any call made while the
            // map is already empty.
            if (bubbleViews.size() == 0) stopSelf();
        }
    }

    @Override
    public void onCreate() {
        // Stored before onStartCommand runs, so the field is already set when the started
        // broadcast releases getInstance.
        instance = this;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        AutoBubbles contextApp = AutoBubbles.getApp();
        // Promotes the service to the foreground with a minimum-priority notification before
        // announcing that it is ready.
        startForeground(1946054371, new NotificationInfo(contextApp).setTitle("AutoBubbles").setText("Keeping your bubbles safe").setId("ServiceAutoBubbles").setPriority(Notification.PRIORITY_MIN).getNotification());
        // This broadcast releases the wait in getInstance.
        Util.sendBroadcast(contextApp, "com.sampledev.autobubbles.ACTION_SERVICE_STARTED");
        // START_STICKY asks the system to recreate the service if its process is killed; a
        // recreated service starts with an empty bubble map.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get an empty LocalBinder, which exposes no methods of its own.
        return binder;
    }

    @Override
    public void onDestroy() {
        instance = null;
    }
}
