/*
 * Shows stored app logs grouped by category and offers static helpers that queue log writes.
 * Writers call addLog or a wrapper, which queues an InsertLogJob; that job writes to LogDatabase
 * and posts NewLogEvent. While the activity is started and registered on the event bus, that event
 * triggers reloadLogs. reloadLogs queues a load job whose LogsLoadedEvent replaces logEntries and
 * rebuilds the spinner of category names and the list of the chosen category's entries. Categories
 * are derived lazily from logEntries and cached until the next reload.
 */
package com.fenvolia.log;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.birbit.android.jobqueue.JobManager;
import com.fenvolia.common.AdManager;
import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.MenuResourceIds;
import com.fenvolia.common.Util;

import analytics.SessionTracker;
import callbacks.AppFilter;
import app.notification.DialogHelper;
import app.notification.ProgressHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import w2.Job;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class ActivityLogTabs extends FragmentActivity {
	/**
	 * Intent extra holding a theme resource id, which is applied before the activity's content is
	 * created.
	 */
	public static String EXTRA_THEME = "theme";

	AdManager adManager;
	private boolean logsEnabled = false;
	/**
	 * Grouping of logEntries built lazily by getCategories; null means it must be rebuilt on next
	 * use.
	 */
	private LogCategoryList categories;
	private Handler handler;
	// set while the spinner is repopulated so the selection callback it triggers is skipped
	private boolean ignoreSelection = false;
	Spinner logSpinner;
	/**
	 * Entries from the latest load. They are emptied at the start of each reload, so copying while
	 * a load is running copies no entries.
	 */
	private LogEntryList logEntries;
	/**
	 * When set, its progress is dismissed and the field cleared once logs arrive.
	 */
	ProgressHelper loadCallback;
	boolean destroyed = false;

	/**
	 * Always echoes to logcat. It then stores only when the global ENABLE_LOGS preference is on
	 * and a job manager exists. The write happens later on the job queue, so nothing is stored
	 * synchronously.
	 */
	public static void addLog(final Context context, final String message, final String category) {
		Log.v("APPLOGS", category + "-" + message);
		if (!areLogsEnabled(context))
			return;

		JobManager jobManager = CommonApplication.getDefaultJobManager();
		if (jobManager == null)
			return;

		jobManager.addJobInBackground(new InsertLogJob(message, category));
	}

	/**
	 * A null message is dropped. With checkEnabled, the message is also gated by a boolean
	 * preference read by resource key that defaults to false, so an unset key suppresses it.
	 * Either way addLog still applies the global switch.
	 */
	public static void addLogChecked(Context context, String message, boolean checkEnabled, int enabledKey, String category) {
		if (message == null)
			return;
		if (checkEnabled) {
			if (PreferenceStorage.getBooleanResOr(context, enabledKey, false))
				addLog(context, message, category);
		} else
			addLog(context, message, category);
	}

	/**
	 * Starts an asynchronous reload: it clears the current entries and the category cache, then
	 * queues the load job. The results come back through OnLogsLoaded on the main thread.
	 */
	private void reloadLogs() {
		logEntries = new LogEntryList();
		categories = null;
		CommonApplication.getDefaultJobManager().addJobInBackground(createLoadJob());
	}

	/**
	 * Rebuilds both the category spinner and the entry list for the category at selectionToUse,
	 * clamping it into range first. Example: with three categories and selectionToUse 5 it becomes
	 * 2; with none, the placeholder name gives one item at index 0.
	 */
	private void populateSpinner(int selectionToUse) {
		if (selectionToUse < 0)
			selectionToUse = 0;
		ignoreSelection = true;
		// Names come out in the same order as getCategories, so a spinner position indexes the
		// matching category below.
		ArrayList<String> categoryNames = ListPredicates.mapWithoutNullsDefault(getCategories(), new AppFilter<LogCategory, String>() {

			@Override
			public String call(LogCategory item) throws Exception {
				return item.getName();
			}
		});
		// Keeps the spinner non-empty with a placeholder and disables it so the placeholder cannot
		// be picked.
		if (categoryNames.size() == 0) {
			categoryNames.add("No Logs");
			this.logSpinner.setEnabled(false);
		} else
			this.logSpinner.setEnabled(true);
		if (categoryNames.size() <= selectionToUse)
			selectionToUse = categoryNames.size() - 1;

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categoryNames);
		logSpinner.setAdapter(adapter);

		logSpinner.setSelection(selectionToUse);

		// A real user pick repopulates with the picked position, rebuilding the entry list for
		// that category.
		logSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (ignoreSelection) {
					ignoreSelection = false;
					return;
				}
				populateSpinner(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// With no categories the index points at the placeholder name, so the lookup uses "none",
		// which returns a fresh empty list unless a category has that name.
		LogEntryList entries = getEntriesForCategory(selectionToUse < getCategories().size() ? getCategories().get(selectionToUse).getName() : "none");
		// Each category holds at least the entry it was created from, so only a missing category
		// yields an empty list and the placeholder lands in a fresh list, not in real data.
		if (entries.size() == 0) {
			LogEntry log = new LogEntry();
			log.setDate("");
			log.setMessage("No Logs.");
			entries.add(log);
		}

		ListView listview = (ListView) findViewById(MenuIds.LOG_LIST);
		LogItemViewFactory factory = new LogItemViewFactory();
		LogListAdapter listAdapter = new LogListAdapter(this, entries, factory, listview);
		listview.setAdapter(listAdapter);
	}

	public static void clearAllLogs(Context context) {
		LogDatabase.getInstance(context).clearLogs();
	}

	/**
	 * Built on first use from whatever logEntries holds at that moment, and kept until reloadLogs
	 * sets it back to null.
	 */
	private LogCategoryList getCategories() {
		if (categories == null)
			categories = new LogCategoryList(logEntries);
		return categories;
	}

	/**
	 * Keeps the current spinner position across a reload. If nothing is selected the position is
	 * -1, which populateSpinner turns into 0; a shrunken category count is clamped there too.
	 */
	public void reloadSelectedLogs() {
		int selectionToUse = logSpinner != null ? logSpinner.getSelectedItemPosition() : 0;
		populateSpinner(selectionToUse);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnLogsLoaded(LogsLoadedEvent event) {
		logEntries = event.getEntries();
		reloadSelectedLogs();
		if (loadCallback != null) {
			loadCallback.dismissProgress();
			loadCallback = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().hasExtra(EXTRA_THEME))
			setTheme(getIntent().getIntExtra(EXTRA_THEME, android.R.style.Theme_Black));
		super.onCreate(savedInstanceState);
		setupViews();
		setContentView(LayoutIds.ACTIVITY_LOGS);
		logSpinner = (Spinner) findViewById(MenuIds.LOG_SPINNER);
		handler = new Handler();
		boolean isLite = getIntent().getBooleanExtra("EXTRA_IS_LITE", false);
		adManager = new AdManager(this, isLite, true);
	}

	protected void setupViews() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void OnLogsLoading(final LogsLoadingEvent event) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnNewLog(NewLogEvent event) {
		reloadLogs();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuResourceIds.LOG_MENU, menu);
		return true;
	}

	public void clearLogs() {
		clearAllLogs(this);
	}

	/**
	 * Overridable so a subclass can supply its own loader; OnLogsLoaded is the only path that
	 * updates the screen, so the job must post LogsLoadedEvent.
	 */
	protected Job createLoadJob() {
		return new LoadLogsJob();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		// Clearing runs on the calling main thread, and the reload that follows shows the now
		// empty table.
		if (menuItem.getItemId() == MenuIds.MENU_CLEAR_LOGS) {
			clearLogs();
			reloadLogs();
			return true;
		} else if (menuItem.getItemId() == MenuIds.MENU_TOGGLE_LOGS) {
			// Flips the global switch read by addLog; messages still reach logcat when it is off.
			final boolean areLogsEnabled = !areLogsEnabled(ActivityLogTabs.this);
			setLogsEnabled(ActivityLogTabs.this, areLogsEnabled);
			if (areLogsEnabled)
				Util.showToast(ActivityLogTabs.this, "Logs enabled");
			else
				Util.showToast(ActivityLogTabs.this, "Logs disabled");
			return true;
		} else if (menuItem.getItemId() == MenuIds.MENU_COPY_LOG) {
			// The text is built once from the loaded entries at the moment of the menu pick, with
			// device info first and then one "category - date - message" line per entry. Both
			// dialog actions reuse it.
			final StringBuilder log = new StringBuilder();
			Util.appendDeviceInfo(this, log);
			log.append("\n");
			for (final LogEntry entry : logEntries)
				log.append(String.format("%s - %s - %s\n", entry.getCategory(), entry.getDate(), entry.getMessage()));
			DialogHelper.showConfirmDialogSimple(ActivityLogTabs.this, "Copy Log", "Copy Log to clipboard or share it?", "Clipboard", "Share", new Runnable() {
				@Override
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(log.toString());
					Toast.makeText(ActivityLogTabs.this, "Copied logs to clipboard", Toast.LENGTH_SHORT).show();
				}
			}, new Runnable() {
				@Override
				public void run() {
					String subject = getTitle().toString();
					startActivity(Util.createShareIntent(ActivityLogTabs.this, subject, log.toString()));
				}
			});
			return true;
		} else
			return false;
	}

	@Override
	protected void onPause() {
		adManager.pauseBanner();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adManager.resumeBanner();
	}

	/**
	 * Stored only if the preference behind LOG_PREFERENCE_KEY is true, on top of the global
	 * switch.
	 */
	public static void logLicensing(Context context, String message) {
		addLogChecked(context, message, true, PreferenceKeys.LOG_PREFERENCE_KEY, "Licensing");
	}

	/**
	 * A null category is saved as "No Category" by LogDatabase.insertLog.
	 */
	public static void addInfoLog(Context context, String logMessage) {
		addLog(context, logMessage, null);
	}

	/**
	 * Uses the application instance as context, so callers without a context can log.
	 */
	public static void addLogStatic(String message, boolean checkEnabled, String category) {
		Context context = CommonApplication.getInstance();
		addLogChecked(context, message, checkEnabled, PreferenceKeys.LOG_PREFERENCE_KEY, category);
	}

	/**
	 * Bypasses the per-key check but not the global ENABLE_LOGS switch.
	 */
	public static void logError(Context context, String logMessage) {
		addLogChecked(context, logMessage, false, 0, "Error");
	}

	public static void addLogAlways(String logMessage, String category) {
		addLogStatic(logMessage, false, category);
	}

	/**
	 * Defaults to true, so logging is on until the user turns it off.
	 */
	public static boolean areLogsEnabled(Context context) {
		return PreferenceStorage.getBooleanOr(context, "ENABLE_LOGS", true);
	}

	public static void setLogsEnabled(Context context, boolean areLogsEnabled) {
		PreferenceStorage.setBoolean(context, "ENABLE_LOGS", areLogsEnabled);
	}

	protected LogEntryList getEntriesForCategory(String category) {
		return getCategories().getEntriesByCategory(category);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SessionTracker.trackSession(this);
		// Registering before reloadLogs ensures the loaded event has a receiver. Events posted
		// while stopped are not received, and each start reloads to catch up.
		EventBus.getDefault().register(this);
		reloadLogs();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
}
