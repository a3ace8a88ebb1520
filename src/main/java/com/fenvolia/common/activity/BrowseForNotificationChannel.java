/*
 * Picks a notification channel from DialogRx.chooseNotificationChannel and stores the channel's
 * ID, not its display name. NotificationChannel exists only from API 26.
 */
package com.fenvolia.common.activity;

import android.app.NotificationChannel;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.reactive.rx.util.DialogRx;

import io.reactivex.Single;

public class BrowseForNotificationChannel extends BrowseForRx<NotificationChannel> {
    @Override
    public Single<NotificationChannel> createDialogObservable() {
        return DialogRx.chooseNotificationChannel(this.context);
    }


    @Override
    public String getHelpQuestion() {
        return this.context.getString(PreferenceKeys.doYouWantHelpNotificationChannel);
    }

    @Override
    public String getTitle() {
        return this.context.getString(PreferenceKeys.notificationChannel);
    }

    public String toLabel(NotificationChannel notificationChannel) {
        return notificationChannel.getId();
    }

    /**
     * Built with no context, request code 0 and no preference.
     */
    protected BrowseForNotificationChannel() {
        super(null, 0, null);
    }
}
