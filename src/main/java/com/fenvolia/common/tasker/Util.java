/*
 * Static helpers for working with Tasker: turning free text into valid variable names and
 * registering them as TaskerVariableClass entries, splitting a message into command parameters and
 * commands, launching Tasker or offering to install it, pushing global variables by broadcast, and
 * checking user-typed names with a toast on failure. Names go through getVariableCompatibleName
 * before being wrapped, while addVariableCompatibleName adds its argument unchanged. Plugin
 * messages are stored through TaskerConditionIDsDB.
 */
package com.fenvolia.common.tasker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import app.notification.ConfirmDialog;

public class Util {
	/**
	 * Marks where the command parameters end and each command begins inside a message.
	 */
	private final static String commandSeparator = "=:=";
	private static Pattern patternLocalVar = Pattern.compile("[a-z]+");
	private static Pattern patternGlobalVar = Pattern.compile("[A-Z]+");

	/**
	 * Adds the name exactly as given and skips null or empty input.
	 */
	public static void addVariableCompatibleName(String var, ArrayList<TaskerVariableClass> taskerVariables) {
		if (com.fenvolia.common.Util.isNotEmpty(var))
			taskerVariables.add(new TaskerVariableClass(var));
	}

	/**
	 * Splits the list with the common Util, converts every part to a compatible name, then adds
	 * one variable per name.
	 */
	public static void addVariableCompatibleNames(String vars, ArrayList<TaskerVariableClass> taskerVariables) {
		ArrayList<String> compatibleNames = new ArrayList<String>();
		for (String var : com.fenvolia.common.Util.splitValues(vars)) {
			compatibleNames.add(getVariableCompatibleName(var));
		}
		for (String var : compatibleNames) {
			taskerVariables.add(new TaskerVariableClass(var));
		}
	}

	/**
	 * Returns null for null input; without the separator only the message is set. Example: "a
	 * b=:=run" gives params "a","b" and command "run"; "p=:=c1=:=c2" gives commands "c1","c2".
	 * String.split drops trailing empties, so "p=:=" sets no command at all.
	 */
	public static MessageAndCommand getMessageAndCommand(String message) {
		MessageAndCommand messageAndCommand = null;
		if (message != null) {
			messageAndCommand = new MessageAndCommand();
			messageAndCommand.setMessage(message);
			if (message.contains(commandSeparator)) {
				String[] split = message.split(commandSeparator);
				String firstStringToSplit = split.length > 0 ? split[0] : "";
				String[] splitCommandParams = firstStringToSplit.split(" ");
				for (String param : splitCommandParams) {
					messageAndCommand.addCommandParam(param);
				}
				if (split.length == 2) {
					messageAndCommand.setCommand(split[1]);
				} else if (split.length > 2) {
					for (int i = 1; i < split.length; i++) {
						messageAndCommand.addCommand(split[i]);
					}
				}
			}
		}
		return messageAndCommand;
	}

	/**
	 * The flag picks between the two package names; the launcher class is always that package plus
	 * ".Tasker".
	 */
	public static Intent getOpenTaskerIntent(boolean pro) {
		try {
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			String packageName = pro ? "net.dinglisch.android.taskerm" : "net.dinglisch.android.tasker";
			i.setClassName(packageName, packageName + ".Tasker");
			return i;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Example: " My.Var-1 " trims to "My.Var-1", "." becomes "_", "-" is dropped and lowercasing
	 * gives "my_var1". Array brackets such as "[]" or "[3]" are removed before the final character
	 * filter.
	 */
	public static String getVariableCompatibleName(String varName) {
		if (varName == null)
			return null;

		String ret = varName.trim().replace(" ", "").replace("%", "").replace(".", "_").replace("[]", "")
				.replace("-", "").replace("\'", "_").replaceAll("\\[[0-9]+\\]", "").toLowerCase();

		// strip any remaining characters that aren't allowed in a variable name
		Regex pattern = new Regex("[^a-z0-9_()]");
		// Each match is one disallowed character, and replace removes every occurrence of it, so
		// later matches of the same character change nothing.
		Iterator<MatchResult> iterator = pattern.findAll(ret, 0).iterator();
		while (true) {
			if (!iterator.hasNext())
				break;
			MatchResult currentMatch = iterator.next();
			if (currentMatch == null)
				break;
			String matchString = currentMatch.getValue();
			if (com.fenvolia.common.Util.isEmpty(matchString))
				continue;

			ret = ret.replace(matchString, "");
		}
		// names must be at least 3 characters long
		if (ret.length() < 3)
			ret = com.fenvolia.common.Util.padString(ret, "a", 3, false);
		return ret;
	}

	/**
	 * Same conversion as addVariableCompatibleNames, returned as plain strings.
	 */
	public static ArrayList<String> getVariableCompatibleNames(String vars) {
		ArrayList<String> ret = new ArrayList<String>();
		for (String var : com.fenvolia.common.Util.splitValues(vars)) {
			ret.add(getVariableCompatibleName(var));
		}
		return ret;
	}

	/**
	 * Tries the pro launcher first, then the standard one; if both fail the user is asked to
	 * install, and a failed install shows a second dialog.
	 */
	public static void openTasker(final Activity a) {
		try {
			a.startActivity(getOpenTaskerIntent(true));
		} catch (ActivityNotFoundException | IllegalArgumentException e) {
			try {
				a.startActivity(getOpenTaskerIntent(false));
			} catch (ActivityNotFoundException | IllegalArgumentException e2) {
				ConfirmDialog.show(a, "Error", "Tasker doesn't seem to be installed. Get it now?", () -> {
					try {
						a.startActivity(TaskerIntent.getTaskerInstallIntent(true));
					} catch (ActivityNotFoundException ex) {
						DialogRx.showConfirm(a, "Can't Install", "You don't seem to have Google Play installed.")
								.subscribe(DialogRx.getResultErrorHandler());
					}
				});
			}
		}
	}

	public static void setLastPluginMessage(Context c, String message, Class<?> pluginRelevantClass) {
		TaskerConditionIDsDB taskerHelper = TaskerConditionIDsDB.getHelper(c);
		taskerHelper.setLastMessagesForAll(message, pluginRelevantClass);
	}

	/**
	 * Packs one action per entry into a single intent: "%" plus the key, the value (null becomes
	 * ""), then two false flags, at maximum priority. Entries with an empty or null key are
	 * skipped.
	 */
	public static void updateGlobalVars(Context c, HashMap<String, String> vars) {
		TaskerIntent i = new TaskerIntent("SET_GLOBAL_VARS");
		boolean variableSet = false;
		for (Map.Entry<String, String> entry : vars.entrySet()) {
			String displayName = entry.getKey();
			String varContent = entry.getValue();
			if (varContent == null)
				varContent = "";
			if (displayName == null || displayName.equals(""))
				continue;
			variableSet = true;
			i.addAction(547).addArg("%" + displayName).addArg(varContent).addArg(false).addArg(false)
					.setTaskPriority(TaskerIntent.getMaxPriority());
		}
		// Nothing is sent when every key was skipped or no receiver handles the intent.
		if (variableSet && i.receiverExists(c))
			c.sendBroadcast(i);
	}

	/**
	 * The whole string must match, and both patterns need at least one letter of a single case, so
	 * an empty name or one with digits or "_" fails; "myvar" passes the local check, "MyVar" fails
	 * both.
	 */
	private static boolean validateVar(Context activity, String string, Pattern pattern, String caseString) {
		boolean ret = pattern.matcher(string).matches();
		if (!ret) {
			Toast.makeText(activity, "Variable Name must be only " + caseString + " letters", Toast.LENGTH_SHORT)
					.show();
		}
		return ret;
	}

	public static boolean validateGlobalVar(Context activity, String string) {
		return validateVar(activity, string, patternGlobalVar, "UPPERCASE");
	}

	public static boolean validateLocalVar(Context activity, String string) {
		return validateVar(activity, string, patternLocalVar, "lowercase");
	}
}
