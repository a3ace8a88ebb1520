/*
 * Tasker query receiver for this app, supplying a new QueryIntentFactory built on the given
 * context for each call.
 */
package com.fenvolia.autobubbles.broadcastreceiver;

import android.content.Context;

import factory.QueryIntentFactory;

public class BroadcastReceiverQuery extends com.fenvolia.common.tasker.BroadcastReceiverQuery {
	@Override
	protected QueryIntentFactory getIntentFactory(Context context) {
		return new QueryIntentFactory(context);
	}
}
