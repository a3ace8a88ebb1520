/*
 * Base for an update event tied to a plugin message id. The constructor stamps the creation time,
 * optionally logs, and asks the plugin host for a query when requestQuery is set and the subclass
 * supplies a config activity class. That request stores the returned message id and marks the
 * update as queried now; init runs last. equals and hashCode use only the message id, so
 * LastUpdateStore lookups match by id.
 */
package com.fenvolia.common8;

import android.content.Context;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.Date;
import java.util.HashMap;

public abstract class TaskerUpdate<T>
{
	private int messageId;
	private T update;
	private long time;
	private long lastQueriedTime;
	
	public void addVariables(HashMap<String, String> variables, String prefix) {
		if (getUpdate() != null)
			variables.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, prefix, getUpdate()));
	}
	
    protected Context context;
	
	/**
	 * Caches getEmptyUpdate when no update was given; the default returns null, so the update then
	 * stays null.
	 */
	public T getUpdate() {
		if (update==null)
			update = getEmptyUpdate();
		return update;
	}
	protected abstract Class<?> getActivityConfigClass();

	protected abstract void insertLog(String message);

	protected T getEmptyUpdate() {
		return null;
	}
	
	protected TaskerUpdate(Context context, T update, boolean writeToLog) {
		this(context,update,writeToLog,true);
	}

	/**
	 * Subclass hooks (insertLog, getActivityConfigClass, addPassthroughData, init) run inside this
	 * constructor, before subclass field initializers, so they must not rely on subclass fields.
	 */
	protected TaskerUpdate(Context context, T update, boolean writeToLog,
			boolean requestQuery) {
		super();
		this.context = context;
		this.update = update;
		time = (new Date()).getTime();
		if (writeToLog)
			insertLog(String.format("New %s: %s;", getUpdateTypeName(),getUpdateString(update)));
		if (requestQuery && getActivityConfigClass()!=null)
			requestQuerySetOk(context);
		init();
	}
	
	public void addVariables(HashMap<String, String> variables,String prefix, Object args) {
		if (args!=null)
			variables.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, prefix, args));
	}
	
	protected boolean addPassthroughData() {
		return false;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public int getMessageId() {
		return messageId;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	
	public void setUpdate(T update) {
		this.update = update;
	}

	public long getTime() {
		return time;
	}

	protected void init() {
		
	}
	
	public void setTime(long time) {
		this.time = time;
	}
	/**
	 * Two updates whose ids were never set both have id 0 and compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return ((TaskerUpdate<?>)obj).getMessageId() == getMessageId();
	}
	@Override
	public int hashCode() {
		return getMessageId();
	}
	
	public long getLastQueriedTime() {
		return lastQueriedTime;
	}

	public void setLastQueriedTime(long lastQueriedTime) {
		this.lastQueriedTime = lastQueriedTime;
	}
	
	public void setLastQueriedNow() {
		setLastQueriedTime((new Date()).getTime());
	}
	
	/**
	 * The pass-through variant also sends getUpdate(), which may be the empty update.
	 */
	protected void requestQuerySetOk(Context context) {
		if (!addPassthroughData())
			messageId = IntentTaskerPlugin.RequestQuerySetOk(context,getActivityConfigClass());
		else {
			messageId = IntentTaskerPlugin.RequestQuerySetOkWithPassthroughData(context, getActivityConfigClass(),getUpdate());
		}
		setLastQueriedNow();
	}

	protected String getUpdateTypeName() {
        return getUpdate() == null ? "" : getUpdate().getClass().getName();
    }
		
	protected String getUpdateString(T update) {
		return update==null?"":update.toString();
	}
	
	@Override
	public String toString(){
		return update!=null?update.toString():super.toString();
	}

	/**
	 * Example: created at 1000, now 1400, limit 500 gives 400 < 500, so true.
	 */
	public boolean wasLessThanMilissecondsAgo(long timeInMilis) {
		long time = getTime();
		return ((new Date()).getTime()-time)<timeInMilis;
	}
}
