/*
 * Outgoing command to the AutoApps hub: send puts the text in an extra and routes it to the hub's
 * receiver; incoming intents with this action are ignored.
 */
package com.fenvolia.autoapps;

import android.content.Context;
import android.content.Intent;

import app.info.TextItem;

public class SendCommandAction extends
        BroadcastReceiverAutoAppsAction<TextItem> {

    public SendCommandAction(Context context) {
        super(context);
    }

    @Override
    protected void processIntent(Intent intent) {

    }

    @Override
    public String getActionName() {
        return "com.fenvolia.autoapps.ACTION_SEND_COMMAND";
    }

    @Override
    protected Direction getDirection() {
        return Direction.AppToAutoApps;
    }

    @Override
    public void populateIntent(Intent intent, TextItem command) {
        // The text is passed as it stands, with no check for empty or null.
        intent.putExtra("com.fenvolia.autoapps.EXTRA_COMMAND", command.text);
    }
}
