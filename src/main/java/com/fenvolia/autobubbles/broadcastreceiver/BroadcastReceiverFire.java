/*
 * Tasker fire receiver for this app: the shared base receiver gets a new IntentFactory built on
 * the given context for each call.
 */
package com.fenvolia.autobubbles.broadcastreceiver;

import android.content.Context;

import factory.IntentFactory;

public class BroadcastReceiverFire extends com.fenvolia.common.tasker.BroadcastReceiverFire {
	@Override
	protected IntentFactory getIntentFactory(Context context) {
		return new IntentFactory(context);
	}
}
