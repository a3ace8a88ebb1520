/*
 * Keeps a bounded list of recent updates so a plugin condition query can fetch the update that
 * triggered it. setLastUpdate wraps an event through the subclass's instantiateLastUpdate and
 * appends it. getLastUpdate returns the entry matching the query's message id or, when there is no
 * id, the newest (optionally filtered) entry. Reads prune entries not queried within 30 seconds.
 * Storing can hold a partial wake lock for about five seconds, and the next getLastUpdate releases
 * it early.
 */
package com.fenvolia.common8;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

import callbacks.AppFilter;

public abstract class LastUpdateStore<TUpdate,TLastReceivedUpdate extends TaskerUpdate<TUpdate>>{
	
	private TLastReceivedUpdate lastUpdate;
	private Thread lastUpdateQueueThread;
	
	private LinkedList<Object> lastUpdateQueue = new LinkedList<Object>();
	private UpdateList lastUpdateList = new UpdateList();
	private PowerManager.WakeLock wakeLock;
	private Object wakeLockSync = new Object();
	
	/**
	 * Size cap checked before each add: while size exceeds 50 the oldest entry goes, so with 51
	 * stored one is removed and the add brings it back to 51.
	 */
	private static int MAX_STORED_UPDATES = 50;

	/**
	 * Suffix for the log tag, e.g. "LASTMESSAGE" plus the subclass's simple name.
	 */
	private String name = getClass().getSimpleName();
	
	/**
	 * Locks on the outer lastUpdateList field, the same monitor getLastUpdate uses; the lock is
	 * reentrant, so the nested pruning calls made while it is held do not deadlock.
	 */
	private class UpdateList extends ArrayList<TLastReceivedUpdate> {

		/**
		 * Linear scan for the first entry with this id; refreshing its query time before pruning
		 * keeps the match from being expired. The match stays in the list, and null is returned
		 * when none matches.
		 */
		private TLastReceivedUpdate takeByMessageId(int messageId) {
			synchronized (lastUpdateList) {
				TLastReceivedUpdate found=null;
				for (TLastReceivedUpdate next:this) {
					if (next.getMessageId() == messageId) {
						next.setLastQueriedNow();
						found= next;
						break;
					}
				}
				
				pruneExpired();
				
				return found;
			}
		}
		
		private void pruneExpired() {
			synchronized (lastUpdateList) {
			long timeNow = (new Date()).getTime();
			for (int i = 0; i < this.size(); i++) {
				TLastReceivedUpdate update = lastUpdateList.get(i);
				// Expiry rule: an entry queried at 100000 ms survives until now passes 130000 ms;
				// null entries are always dropped.
				if (update==null || update.getLastQueriedTime()+30000<timeNow){
					try {
						lastUpdateList.remove(i);
					} catch (IndexOutOfBoundsException e) {
						// retry the same index
						i--;
						continue;
					}
					// Step back because the next element has shifted into index i.
					i--;
					log(String.format("Removed update %s",update==null?"null":update.toString()));
				}
			}
			}
		}
		
		@Override
		public boolean addAll(Collection<? extends TLastReceivedUpdate> collection) {
			synchronized (lastUpdateList) {
				return super.addAll(collection);
			}
		}
		
		@Override
		public void add(int index, TLastReceivedUpdate object) {
			synchronized (lastUpdateList) {
				super.add(index, object);
			}
		}

		@Override
		public boolean add(TLastReceivedUpdate object) {
			synchronized (lastUpdateList) {
				// add appends at the end, so index 0 is the oldest entry.
				while(size()>MAX_STORED_UPDATES){
					remove(0);
				}
				return super.add(object);
			}
		}
		
		@Override
		public boolean addAll(int index,
				Collection<? extends TLastReceivedUpdate> collection) {
			synchronized (lastUpdateList) {
				return super.addAll(index, collection);
			}
		}
	}
	

	/**
	 * A new lock is created only when none is held, and a timer thread releases it after 5000 ms.
	 * A call made while a lock is held starts no new timer.
	 */
	private void aquireWakelock(Context context) {
		synchronized (wakeLockSync) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (wakeLock == null || !wakeLock.isHeld()) {
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						"AutoRemoteMessageWakelock");
				wakeLock.acquire();
				Log.v("WAKELOCK", "Aquired wakelock");
				new Thread() {
					public void run() {
						try {
							Thread.sleep(5000L);
							releaseWakelock();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}

	}

	/**
	 * Can be called repeatedly; clearing the field lets the next acquire create a fresh lock.
	 */
	private void releaseWakelock() {
		synchronized (wakeLockSync) {
			if (wakeLock != null) {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.v("WAKELOCK", "Released wakelock");
				}
				wakeLock = null;
			}
		}
	}

	public TLastReceivedUpdate getLastUpdate(IntentTaskerConditionPlugin input) {
		return getLastUpdate(input, null);
	}
	
	/**
	 * Prefers an update decoded from the query's pass-through bundle and falls back to the stored
	 * list when there is no bundle or decoding yields null.
	 */
	public TUpdate getLastUpdateFromPassthroughData(IntentTaskerConditionPlugin input, Class<TUpdate> updateClass) {
		Bundle bundle = input.getPassThroughData();
		if (bundle == null) {
			TLastReceivedUpdate lastUpdate = getLastUpdate(input);
			return lastUpdate == null ? null : lastUpdate.getUpdate();
		}
		lastUpdateList.pruneExpired();
		
		TUpdate lastUpdate = Util.getPassThroughObject(bundle, updateClass);
		if (lastUpdate==null){
			TLastReceivedUpdate localLastUpdate = getLastUpdate(input);
			return localLastUpdate==null?null:localLastUpdate.getUpdate();
		}else
			return lastUpdate;
		
	}
	
	public void setLastUpdate(Context context, TUpdate event) {
		setLastUpdate(context, event, false);
	}
	
	/**
	 * Releases the wake lock first because the query has now arrived. A null input gives message
	 * id -1.
	 */
	public TLastReceivedUpdate getLastUpdate(IntentTaskerConditionPlugin input, AppFilter<TLastReceivedUpdate, Boolean> filter) {
		TLastReceivedUpdate localLastUpdate=null;
		releaseWakelock();
		int messageId = input!=null?input.getMessageId():-1;
		if (messageId == -1) // no message id: take the newest (or newest matching) stored update
		{
			synchronized (lastUpdateList) {
			if (lastUpdateList.size() > 0) {
				if (filter==null){
					localLastUpdate = lastUpdateList.get(lastUpdateList
							.size() - 1);
					log(String.format("Fetched last update state %s",localLastUpdate.toString()));
				}else{
					// The filter searches a copy of the list and gets no log line on this path.
					localLastUpdate = ListPredicates.findLast(CommonApplication.getInstance(),new ArrayList<TLastReceivedUpdate>(lastUpdateList), filter);
				}
				lastUpdateList.pruneExpired();
				
	
			}
			}
		}else {
			localLastUpdate = lastUpdateList.takeByMessageId(messageId);
			if (localLastUpdate != null) {
				log(String.format("Fetched last update event %s",localLastUpdate.toString()));
				
			}
		}
		if (localLastUpdate==null)
			log("No last update to get with messageId " + messageId);
		return localLastUpdate;
	}
	
	public abstract TLastReceivedUpdate instantiateLastUpdate(Context context, TUpdate event);
	
	/**
	 * The result of instantiateLastUpdate is logged through toString, so it must not be null.
	 */
	public void setLastUpdate(Context context,TUpdate event,boolean aquireWakelock) {
		TLastReceivedUpdate lastUpdate = instantiateLastUpdate(context, event);
		log(String.format("Received last update %s",lastUpdate.toString()));
		lastUpdateList.add(lastUpdate);
		if (aquireWakelock)
			aquireWakelock(context);
	}
	
	private void log(String message) {
		Log.v("LASTMESSAGE" + name, message);
	}
	
	
	
}
