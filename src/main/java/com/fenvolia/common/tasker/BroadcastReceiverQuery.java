/*
 * Answers plugin condition queries: onReceive builds a condition plugin from the incoming intent
 * through the subclass factory and replies with a result code and any variables. The work runs on
 * a new thread when a pending result is held, otherwise inline. The plugin is sent to one of three
 * handlers: one for true events, one for event-style plugins and one for plain conditions. Each
 * handler writes the shared resultCode field, which onReceive reports before finishing. Static
 * fields record query timing so other code can tell whether conditions are still being polled. The
 * reflective getVars family turns annotated getters into exportable variable descriptions.
 */
package com.fenvolia.common.tasker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvolia.common.PreferenceStorage;

import analytics.SessionTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public abstract class BroadcastReceiverQuery extends BroadcastReceiverTasker<IntentTaskerConditionPlugin> {
    /**
     * Preference key that getLastTarget reads and setLastTarget writes.
     */
    public static final String LAST_TARGET="lasttarget";
    private static final String LAST_MESSAGE = "lastmessa";
    /**
     * Time in epoch milliseconds of the latest onReceive; isLastQueryMoreThanMilisecondsAgo
     * compares against it.
     */
    private static long lastQuery;
    /**
     * Set by the delayed check in setWaitingForQuery when no query arrived, and cleared by every
     * onReceive; areThereConditions returns its negation.
     */
    private static boolean noConditions;
    /**
     * True from setWaitingForQuery until the next onReceive; while set, the elapsed-time check
     * always answers false unless noConditions is also set.
     */
    private static boolean waitingForQuery;
    private IntentTaskerConditionPlugin taskerIntent;
    /**
     * Preference key read by getEventStatus.
     */
    private static String eventStatusPref = "invalidMessagePref";
    /**
     * Sentinel stored as a plugin's last message to mark it consumed; isLastMessageValid rejects
     * any row holding it.
     */
    private static String invalid_message;
    private static final String invalidMessage = "$%&/%#/&#%#$%##";
    IntentTaskerConditionPluginFactory factory;
    /**
     * Shared between the handlers and onReceive: 16 when the condition holds, 17 when it does not,
     * and 18 when the plugin handled the query itself or could not be built.
     */
    protected int resultCode = 16;
    private Intent originalIntent;

    static {
        invalid_message = "WTF@\u00a3@\u00a31\u00a71@\u20ac1\u20ac\u20ac@\u00a3}}]";
    }

    static private <T> ArrayList<Method> getMethodsFromLastUpdateType(Class<T> lastUpdateType) {
        ArrayList<Method> result = new ArrayList<>();
        if (lastUpdateType != null) {
            Method[] methods = lastUpdateType.getMethods();
            for (Method method : methods) {
                if (method.isAnnotationPresent(TaskerVariable.class)) {
                    result.add(method);
                }
            }
        }
        return result;
    }

    public static <T> ArrayList<TaskerVariableClass> getTaskerVariableClasses(Context context, String root, T instance, boolean taskerVarsForCalendars) {
        return BroadcastReceiverQuery.getTaskerVariableClasses(context, root, instance, taskerVarsForCalendars, null);
    }

    public static ArrayList<TaskerVariableClass> getTaskerVariableClassesFromClass(Context context, String rootName, Class<?> classInstance, boolean taskerVarsForCalendar) {
        return getTaskerVariableClassesFromClass(context, rootName, classInstance, taskerVarsForCalendar, null);
    }

    public static <T> ArrayList<String> getVarNames(Context context, String rootVarName, Class<T> classToAnalyze) {
        return BroadcastReceiverQuery.getVarNames(context, rootVarName, classToAnalyze, null);
    }

    public static <T> ArrayList<TaskerVariableClass> getVars(Context context, String rootVarName, Class<T> classToAnalyze) {
        return BroadcastReceiverQuery.getVars(context, rootVarName, classToAnalyze, null);
    }

    /**
     * noConditions is checked first, so it wins over waitingForQuery. Example: a query 10,000 ms
     * ago with a limit of 5,000 gives true, and a gap exactly equal to the limit gives false.
     * Before any query lastQuery is 0, so the gap is the current time and the result is true.
     */
    public static boolean isLastQueryMoreThanMilisecondsAgo(int timeMiliseconds) {
        if (noConditions) return true;
        if (waitingForQuery) return false;
        long timeDiff = new Date().getTime() - lastQuery;
        if (timeDiff > timeMiliseconds) return true;
        return false;
    }

    /**
     * The message is written to the targets database, the shared preference and the
     * per-config-activity plugin message before the target preference is updated.
     */
    public static void setLastMessageWithTarget(Context context, String message, String target, Class<?> configActivity) {
        TargetsDB targetHelper = TargetsDB.getHelper(context);
        targetHelper.updateLastMessages(message);
        setLastMessage(context, message, configActivity);
        setLastTarget(context, target);
    }

    /**
     * Variables are pushed into the result extras only when the condition holds, so an unsatisfied
     * reply carries none.
     */
    private boolean setResultCodeFromConditionSatisfied(Context context, IntentTaskerConditionPlugin intentTaskerConditionPlugin) {
        boolean isConditionSatisfied = isConditionSatisfied(context, intentTaskerConditionPlugin);
        resultCode = isConditionSatisfied ? 16 : 17;
        if (isConditionSatisfied) setVars(context, intentTaskerConditionPlugin);
        return isConditionSatisfied;
    }

    /**
     * The delayed runnable turns on noConditions only if no onReceive has cleared waitingForQuery
     * by the time it runs. It is not scheduled when noConditions is already set.
     */
    public static void setWaitingForQuery() {
        waitingForQuery = true;
        if (!noConditions) {
            com.fenvolia.common.Util.runDelayed(2, new Runnable() {
                @Override
                public void run() {
                    if (BroadcastReceiverQuery.waitingForQuery) {
                        noConditions = true;
                    }
                }
            }, true);
        }
    }

    /**
     * Relies on the context stored by the superclass's onReceive.
     */
    public HashMap<String, String> fillLocalVarsAndValues(HashMap<String, String> varsAndValues, String lastMessageVar, String lastCommandVar, String paramPrefix) {
        return BroadcastReceiverQuery.fillLocalVarsAndValues(this.context, varsAndValues, lastMessageVar, lastCommandVar, paramPrefix);
    }

    /**
     * An event-style plugin fires once per stored message. When the message is valid and the
     * condition holds, the message is marked consumed and a fresh query is requested. When the
     * message is valid but unsatisfied, the helper sets 17 and the message stays valid. A missing
     * or consumed message is re-marked and answered with 17.
     */
    public void handleFakeEvent(Context context, IntentTaskerConditionPlugin intentTaskerPlugin) {
        if (isLastMessageValid(context, intentTaskerPlugin)) {
            if (setResultCodeFromConditionSatisfied(context, intentTaskerPlugin)) {
                setLastMessageInvalid(context, intentTaskerPlugin);
                requestQuery();
                SessionTracker.trackEvent(context, BroadcastReceiverQuery.this, intentTaskerPlugin, "fake-event");
            }
        } else {
            setLastMessageInvalid(context, intentTaskerPlugin);
            resultCode = 17;
        }
    }

    /**
     * A plain condition reports its current state on every query, with no message bookkeeping.
     */
    public void handleNonEvent(Context context, IntentTaskerConditionPlugin intentTaskerPlugin) {
        if (setResultCodeFromConditionSatisfied(context, intentTaskerPlugin))
            SessionTracker.trackEvent(context, BroadcastReceiverQuery.this, intentTaskerPlugin, "non-event");
    }

    /**
     * An event is evaluated only when the intent carries a pass-through message ID; -1 means there
     * is none, and the reply is 17 without evaluating.
     */
    public void handleTaskerEvent(Context context, Intent intent, IntentTaskerConditionPlugin intentTaskerPlugin) {
        int messageId = TaskerPlugin.Event.retrievePassThroughMessageID(intent);
        if (messageId != -1) {
            if (setResultCodeFromConditionSatisfied(context, intentTaskerPlugin))
                SessionTracker.trackEvent(context, BroadcastReceiverQuery.this, intentTaskerPlugin, "event");
        } else {
            resultCode = 17;
        }
    }

    /**
     * There are three cases. With no configured target, a set extra target and a non-empty last
     * target give false; otherwise the filter result is returned. When the configured target "A"
     * equals the last target, A's status is stored as 1 or 0 and returned. When the configured
     * target is "B" while the last target is "A", B's stored status decides, so an earlier match
     * for B stays true until B is targeted again.
     */
    protected boolean isConditionSatisfiedWithTarget(Context context, TaskerIntent intent, boolean hasExtraTarget, String configTargetName, String message, boolean regExFilter, boolean matchCase, boolean negateCondition) {
        TargetsDB targetHelper = TargetsDB.getHelper(context);

        String lastMessage = getLastMessage(context);
        String lastTarget = getLastTarget();

        boolean result = com.fenvolia.common.Util.matchesFilter(context, lastMessage, message, invalidMessage, regExFilter, matchCase, negateCondition);
        int resultNumber = result ? 1 : 0;
        if (configTargetName == null || configTargetName.equals("")) {
            if (hasExtraTarget && lastTarget != null && !lastTarget.equals("")) {
                return false;
            }
            return result;
        } else if (configTargetName.equals(lastTarget)) {
            Target target = new Target();
            target.setId(configTargetName);
            target.setLastStatus(resultNumber);
            targetHelper.setCurrentStatus(target);
            return resultNumber == 1;
        } else {
            Target lastTargetStatus = targetHelper.getLastStatus(configTargetName);
            if (lastTargetStatus != null && lastTargetStatus.getLastStatus() == 1) return true;
            return false;
        }

    }

    /**
     * A missing row for this instance ID and config activity counts as invalid, the same as a row
     * holding the sentinel.
     */
    protected boolean isLastMessageValid(Context context, IntentTaskerConditionPlugin intentTaskerPlugin) {
        TaskerConditionIDsDB taskerConditionIDsDB = TaskerConditionIDsDB.getHelper(context);
        TaskerConditionID conditionID = taskerConditionIDsDB.getLastMessage(intentTaskerPlugin.getPluginInstanceID(), intentTaskerPlugin.getConfigActivity());
        return (conditionID != null && !invalid_message.equals(conditionID.getLastMessage()));
    }

    @Override
    @TargetApi(11)
    public void onReceive(final Context context, final Intent intent) {
        // The superclass stores the application context, which the factory lookup and the
        // preference reads need.
        super.onReceive(context, intent);
        Thread thread = new Thread() {
            @Override
            public void run() {
                originalIntent = intent;
                // The timestamp and flags are reset before the plugin is built, so even a query
                // that fails still counts as activity.
                lastQuery = new Date().getTime();
                waitingForQuery = false;
                noConditions = false;
                int requestID = TaskerPlugin.Event.retrievePassThroughMessageID(originalIntent);
                Log.v("LASTMESSAGEQUERY", "Request Id: " + requestID);
                IntentTaskerConditionPlugin bundle = setResultIntent(context, intent, requestID);
                // A null plugin means the factory could not build one from the intent; the query
                // is logged and answered with 18.
                if (bundle == null) {
                    com.fenvolia.common.Util.logException(
                        new TaskerIntentException("Type " + IntentTaskerPlugin.getTaskerIntentType(context, intent) + " not being created."));
                    setResultCodeAsync(18);
                    finishAsync();
                    return;
                }
                taskerIntent = bundle;

                // When the plugin consumes the query itself, no condition is evaluated and 18 is
                // reported.
                if (onReceiveSpecific(context, bundle, originalIntent)) {
                    resultCode = 18;
                } else {
                    if (bundle.isTaskerEvent()) {
                        handleTaskerEvent(context, intent, bundle);
                    } else if (isEventPlugin(bundle)) {
                        handleFakeEvent(context, bundle);
                    } else {
                        handleNonEvent(context, bundle);
                    }
                }
                // The result code must be set before finishAsync, because finishing releases the
                // pending result.
                setResultCodeAsync(resultCode);
                finishAsync();
            }
        };
        // Without a pending result, run() executes on the calling thread, so results go through
        // the receiver's own synchronous setters.
        if (asyncResult != null) {
            thread.start();
        } else {
            thread.run();
        }
    }

    /**
     * The row is keyed by instance ID and config activity, the same key that isLastMessageValid
     * reads.
     */
    protected void setLastMessage(Context context, IntentTaskerConditionPlugin intentTaskerPlugin, String message) {
        TaskerConditionIDsDB taskerConditionIDsDB = TaskerConditionIDsDB.getHelper(context);
        String id = intentTaskerPlugin.getPluginInstanceID();
        TaskerConditionID taskerID = new TaskerConditionID(id, message, intentTaskerPlugin.getConfigActivity());
        taskerConditionIDsDB.setLastMessage(taskerID);
    }

    public void setLastTarget(String lastTarget) {
        setLastTarget(context, lastTarget);
    }

    /**
     * The plugin receives the message ID, and the current resultCode (16 by default) is reported
     * early; onReceive overwrites it once a handler has run.
     */
    protected IntentTaskerConditionPlugin setResultIntent(Context context, Intent intent, int id) {
        IntentTaskerConditionPlugin pluginBundleManager = getIntentFactoryNotNull().get(intent);
        if (pluginBundleManager == null) return pluginBundleManager;
        pluginBundleManager.setMessageId(id);
        setResultCodeAsync(resultCode);
        return pluginBundleManager;
    }

    /**
     * Example: a parsed message with params p and q and commands c1 and c2 yields lastMessageVar,
     * paramPrefix1=p, paramPrefix2=q, lastCommandVar1=c1 and lastCommandVar2=c2. A single command
     * goes to lastCommandVar with no suffix. If parsing returns null, the map is returned
     * unchanged.
     */
    public static HashMap<String, String> fillLocalVarsAndValues(Context context, HashMap<String, String> varsAndValues, String lastMessageVar, String lastCommandVar, String paramPrefix) {
        String lastMessage = getLastMessage(context);
        MessageAndCommand messageAndCommand = Util.getMessageAndCommand(lastMessage);
        if (messageAndCommand != null) {
            varsAndValues.put(lastMessageVar, messageAndCommand.getMessage());
            int index = 1;
            for (String param : messageAndCommand.getCommandParams()) {
                varsAndValues.put(paramPrefix + index, param);
                index++;
            }
            if (messageAndCommand.getCommand().size() == 1) {
                varsAndValues.put(lastCommandVar, messageAndCommand.getCommand().get(0));
            } else {
                if (messageAndCommand.getCommand().size() > 1) {
                    for (int i = 0; i < messageAndCommand.getCommand().size(); i++) {
                        int commandIndex = i + 1;
                        varsAndValues.put(lastCommandVar + commandIndex, messageAndCommand.getCommand().get(i));
                    }
                }
            }

        }
        return varsAndValues;
    }

    /**
     * Uses the runtime class of the instance, so getters declared on subclasses are included; a
     * null instance gives an empty list.
     */
    public static <T> ArrayList<TaskerVariableClass> getTaskerVariableClasses(Context context, String rootName, T classInstance, boolean taskerVarsForCalendar, Object original) {
        ArrayList<TaskerVariableClass> result = new ArrayList<>();
        if (classInstance != null)
            result.addAll(getTaskerVariableClassesFromClass(context, rootName, classInstance.getClass(), taskerVarsForCalendar, original));
        return result;
    }

    /**
     * Sorted by label with String.compareTo, which is case-sensitive; no whitelist is applied.
     */
    public static ArrayList<TaskerVariableClass> getTaskerVariableClassesFromClass(Context context, String rootName, Class<?> classInstance, boolean taskerVarsForCalendar, Object original) {
        ArrayList<TaskerVariableClass> result = BroadcastReceiverQuery.getVars(context, rootName, classInstance,null, taskerVarsForCalendar, original);
        Collections.sort(result, new Comparator<TaskerVariableClass>() {
            @Override
            public int compare(TaskerVariableClass lhs, TaskerVariableClass rhs) {
                return lhs.getLabel().compareTo(rhs.getLabel());
            }
        });
        return result;
    }

    public static <T> ArrayList<String> getVarNames(Context context, String rootVarName, Class<T> lastUpdateType, ArrayList<String> varsWhiteList) {
        return getVarNames(context, rootVarName, lastUpdateType, varsWhiteList, false);
    }

    public static <T> ArrayList<TaskerVariableClass> getVars(Context context, String rootVarName, Class<T> lastUpdateType, final ArrayList<String> varsWhiteList) {
        return BroadcastReceiverQuery.getVars(context, rootVarName, lastUpdateType, varsWhiteList, true, null);
    }

    public static void setLastTarget(Context context, String lastTarget) {
        PreferenceStorage.setString(context, LAST_TARGET, lastTarget);
    }

    /**
     * Each entry is the toString form of a variable; with isMultiple set, each variable is marked
     * multiple before formatting.
     */
    public static <T> ArrayList<String> getVarNames(Context context, String rootVarName, Class<T> lastUpdateType, final ArrayList<String> varsWhiteList, boolean isMultiple) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<TaskerVariableClass> vars = BroadcastReceiverQuery.getVars(context, rootVarName, lastUpdateType, varsWhiteList);
        for (TaskerVariableClass taskerVariableClass : vars) {
            if (isMultiple) taskerVariableClass.setMultiple(true);
            result.add(taskerVariableClass.toString());
        }
        return result;
    }

    /**
     * Variables outside the [minApi, maxApi] range of the running SDK are skipped. Calendar
     * variables are expanded when taskerVarsForCalendar is set. Every other variable, including a
     * calendar one when the flag is off, is kept when there is no whitelist or the whitelist
     * contains its name.
     */
    public static <T> ArrayList<TaskerVariableClass> getVars(Context context, String rootName, Class<T> classToAnalyze, final ArrayList<String> varsWhiteList, boolean taskerVarsForCalendar, Object original) {
        ArrayList<Method> lastStatusUpdateMethods = BroadcastReceiverQuery.getMethodsFromLastUpdateType(classToAnalyze);
        ArrayList<TaskerVariableClass> result = new ArrayList<>();
        for (Method method : lastStatusUpdateMethods) {
            TaskerVariable taskerVariableAnnotation = method.getAnnotation(TaskerVariable.class);
            TaskerVariableClass taskerVariableClass = new TaskerVariableClass(context, taskerVariableAnnotation, rootName, method, original);
            int minApi = taskerVariableClass.getMinApi();
            int maxApi = taskerVariableClass.getMaxApi();
            if (!com.fenvolia.common8.SdkVersion.isAtLeast(minApi)) continue;
            if (!com.fenvolia.common8.SdkVersion.isAtMost(maxApi)) continue;
            if (taskerVariableClass.isCalendar() && taskerVarsForCalendar) {
                IntentTaskerPlugin.addCalendarVariablesToActivityResult(result, taskerVariableClass, varsWhiteList);
            } else if (varsWhiteList == null || (varsWhiteList != null && varsWhiteList.contains(taskerVariableClass.getName())))
                result.add(taskerVariableClass);
        }
        return result;
    }

    /**
     * The same message is stored both in the generic preference and per config activity.
     */
    public static void setLastMessage(Context context, String lastMessage, Class<?> configActivity) {
        PreferenceStorage.setString(context, LAST_MESSAGE, lastMessage);
        Util.setLastPluginMessage(context, lastMessage, configActivity);
    }

    public static boolean areThereConditions() {
        return !noConditions;
    }

    protected String getEventStatus(Context context) {
        return PreferenceStorage.getString(context, eventStatusPref);
    }

    public String getLastTarget() {
        return PreferenceStorage.getString(context, LAST_TARGET);
    }

    public static String getLastMessage(Context context) {
        return PreferenceStorage.getString(context, LAST_MESSAGE);
    }

    /**
     * Call only after onReceive has set taskerIntent.
     */
    private Class<?> getConfigActivity() {
        return getTaskerIntent().getConfigActivity();
    }

    public Intent getOriginalIntent() {
        return originalIntent;
    }

    public IntentTaskerConditionPlugin getTaskerIntent() {
        return taskerIntent;
    }

    private boolean isEventPlugin(IntentTaskerConditionPlugin pluginBundleManager) {
        return pluginBundleManager.isEvent();
    }

    private boolean onReceiveSpecific(Context context, IntentTaskerConditionPlugin pluginBundleManager, Intent intent) {
        if (pluginBundleManager == null) return false;
        return pluginBundleManager.onCalledByBroadcastReceiverQuery(intent);
    }

    /**
     * Asks for another query for this plugin's config activity, so an event that just fired gets
     * re-polled.
     */
    private void requestQuery() {
        IntentTaskerPlugin.RequestQuery(context, getConfigActivity());
    }

    /**
     * Hook for subclasses; the base defers entirely to the plugin.
     */
    protected boolean isConditionSatisfied(Context context, IntentTaskerConditionPlugin intentTaskerPlugin) {
        return intentTaskerPlugin.isConditionSatisfiedBase();
    }

    /**
     * After this, isLastMessageValid returns false until a new message is stored for the plugin.
     */
    protected void setLastMessageInvalid(Context context, IntentTaskerConditionPlugin intentTaskerPlugin) {
        setLastMessage(context, intentTaskerPlugin, invalid_message);
    }
}
