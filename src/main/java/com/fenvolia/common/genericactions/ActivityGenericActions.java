/*
 * Runs a generic action from an activity launch: onCreate hands its intent to
 * ServiceGenericActions and finishes at once, so the activity shows nothing. getStartIntent builds
 * the service's intent for an action and then points it at this activity.
 */
package com.fenvolia.common.genericactions;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common.CommonApplication;

import actions.AppAction;

public final class ActivityGenericActions extends android.support.v7.app.AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ServiceGenericActions.startInBackground(getIntent());
		// Finishes immediately; the action itself runs in the service.
		finish();
	}

	public final static class Companion {
		private Companion() {
		}

		public final Intent getStartIntent(final AppAction notificationAction) {
			Intent intent = ServiceGenericActions.getStartIntent(notificationAction);
			// Keeps the service's extras but changes the target to this activity.
			intent.setComponent(new ComponentName(CommonApplication.getInstance(), ActivityGenericActions.class));
			return intent;
		}

	}

	public final static Companion companion = new Companion();

	public static final Intent getStartIntent(final AppAction notificationAction) {
		return companion.getStartIntent(notificationAction);
	}
}
