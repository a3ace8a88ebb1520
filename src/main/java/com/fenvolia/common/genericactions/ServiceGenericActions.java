/*
 * Runs serialized AppActions in an IntentService and reports their outcome through
 * CompletableSubjects. startAction registers a subject under the action's id in a static
 * PendingCompletions store. It then starts the service with an intent carrying the action's JSON,
 * class name and id. onHandleIntent goes to the foreground if needed, rebuilds the action with
 * reflection and Gson, executes it and completes the subject. If the rebuild fails, the subject
 * gets an error instead. A subject is removed when it is signalled, and an id with no registered
 * subject is skipped silently.
 */
package com.fenvolia.common.genericactions;

import io.reactivex.subjects.CompletableSubject;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.GsonProvider;
import com.fenvolia.common.Util;
import com.fenvolia.common8.NotificationInfo;

import callbacks.Callback;

import actions.AppAction;
import actions.PendingCompletions;

public class ServiceGenericActions extends IntentService {
	/**
	 * Must run before the intent is started so the service can find the subject under the action's
	 * id.
	 */
	private static CompletableSubject registerCompletion(AppAction action) {
		CompletableSubject notificationCompletion = CompletableSubject.create();
		getPendingActions().put(action.getId(), notificationCompletion);
		return notificationCompletion;
	}

	/**
	 * A missing id returns without running the callback; a found subject is removed before it is
	 * signalled.
	 */
	private static void takeAndRun(String id, Callback<CompletableSubject> runCompletion) {
		CompletableSubject completion = getPendingActions().get(id);
		if (completion == null) return;
		getPendingActions().remove(id);
		runCompletion.run(completion);
	}


	/**
	 * Returns null when the id, class name or JSON is empty, when the class can't be found, or
	 * when Gson yields null; the id and original extras are set on the parsed action afterward.
	 */
	public static AppAction deserializeAction(String id, String className, String json, Bundle original) {
		try {
			if (Util.isEmpty(id)) return null;
			if (Util.isEmpty(className)) return null;
			if (Util.isEmpty(json)) return null;
			Class<?> classInstance = Class.forName(className);
			AppAction action = (AppAction) GsonProvider.getGson().fromJson(json, classInstance);
			if (action == null) return null;
			action.setId(id);
			action.setOriginalExtras(original);
			return action;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static AppAction getActionFromIntent(Intent intent) {
		if (intent == null) return null;
		// The payload is read under a literal key, which has to be the key Util.getJsonBundle
		// writes for the round trip to work.
		return deserializeAction(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_CLASS_NAME), intent.getStringExtra("com.fenvolia.common.EXTRA_JSON_PAYLOAD"), intent.getExtras());
	}

	private static void completeAction(AppAction action) {
		takeAndRun(action.getId(), CompletableSubject::onComplete);
	}

	private static void failAction(String id, Throwable throwable) {
		takeAndRun(id, completion -> reportError(throwable, completion));
	}

	private static void reportError(Throwable throwable, CompletableSubject completion) {
		completion.onError(throwable);
	}

	/**
	 * Extras hold the JSON bundle from Util.getJsonBundle plus the class name and id that
	 * deserializeAction needs.
	 */
	public static Intent getStartIntent(AppAction action) {
		CommonApplication context = CommonApplication.getInstance();
		Bundle bundle = Util.getJsonBundle(action);
		bundle.putString(ServiceGenericActions.EXTRA_CLASS_NAME, action.getClass().getName());
		bundle.putString(ServiceGenericActions.EXTRA_ID, action.getId());
		Intent actionIntent = new Intent(context, ServiceGenericActions.class);
		actionIntent.putExtras(bundle);
		return actionIntent;
	}

	private static void configureNotificationChannel(NotificationInfo info) {
		info.setChannelId("generic_background_service")
				.setChannelName("Generic Background")
				.setChannelDescription("Some actions need to be ran in the background which have to create this notification to run");

	}

	/**
	 * The returned Completable completes after execute returns in the service, or errors if the
	 * action can't be rebuilt.
	 */
	public static io.reactivex.Completable startAction(AppAction action) {
		CompletableSubject completion = registerCompletion(action);
		startInBackground(getStartIntent(action));
		return completion;
	}

	@TargetApi(Build.VERSION_CODES.O)
	public static void startInBackground(Intent intent) {
		if (intent == null) return;
		CommonApplication context = CommonApplication.getInstance();
		intent.setComponent(new ComponentName(context, ServiceGenericActions.class));
		com.fenvolia.common8.ServiceStarter.startServiceCompat(context, intent);
	}

	/**
	 * Synchronized lazy creation so every caller gets the same store.
	 */
	private static synchronized PendingCompletions getPendingActions() {
		if (pendingActions == null) pendingActions = new PendingCompletions();
		return pendingActions;
	}

	public ServiceGenericActions() {
		super("ServiceNotificationActions");
	}

	private static final String EXTRA_CLASS_NAME = "EXTRA_CLASS_NAME";
	private static final String EXTRA_ID = "EXTRA_ID";

	// Completions of started actions, keyed by action id
	private static PendingCompletions pendingActions;

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) return;
		// Goes to the foreground before any work, using the channel settings from
		// configureNotificationChannel.
		NotificationInfo.startForegroundServiceIfNeeded(this, "Background Action", ServiceGenericActions::configureNotificationChannel);

		// The id is read separately so a failure can still be reported when deserialization
		// returns null.
		String id = intent.getStringExtra(EXTRA_ID);
		AppAction action = getActionFromIntent(intent);
		if (action == null) {
			failAction(id, new RuntimeException("Generic Action Not Found: " + id));
			return;
		}

		// Runs on the IntentService worker thread; completion is signalled only after execute
		// returns.
		action.execute(this);
		completeAction(action);
	}
}
