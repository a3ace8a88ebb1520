/*
 * Describes one variable offered to Tasker: its name, labels, API range, flags and the getter
 * method that yields its value. Instances come either from a TaskerVariable annotation on a method
 * or straight from strings, as the regex helpers do for group names. For annotated methods the
 * name is chosen by a dynamic name method, then the annotation's Name, then the getter's own name.
 * getValue, getValueArray and getValueCalendar invoke the stored method reflectively on an object
 * the caller passes. Equality and hashing go through getName, so a multiple variable's "()" suffix
 * is part of its identity.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.util.Log;

import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class TaskerVariableClass {
	private TaskerVariable taskerVariable;
	private String name;
	private String label;
	private Method method;
	private String htmlLabel;
	/**
	 * Set only by the annotation constructor; setName changes name but leaves this untouched.
	 */
	private String originalName;
	private boolean isJson;
	private int minApi;
	private int maxApi;
	private boolean multiple;

	/**
	 * A dynamic name is used as returned, without namePrefix; otherwise the prefix is prepended to
	 * either the annotation's Name or the getter-derived name.
	 */
	public TaskerVariableClass(Context c, TaskerVariable taskerVariable, String namePrefix, Method method,
			Object object) {
		super();
		this.taskerVariable = taskerVariable;
		this.method = method;
		this.minApi = taskerVariable.MinApi();
		this.maxApi = taskerVariable.MaxApi();
		this.isJson = taskerVariable.IsJson();
		this.setMultiple(taskerVariable.Multiple());

		String dynamicVarName = getDynamicVarName(c, object, taskerVariable.Dynamic());
		if (dynamicVarName != null)
			this.name = dynamicVarName;
		else
			this.name = (taskerVariable.Name().equals("") ? getVarNameFromMethod(namePrefix, method)
					: namePrefix + taskerVariable.Name());
		this.originalName = this.name;
		this.label = (taskerVariable.Label() == null ? this.name : taskerVariable.Label());
		this.htmlLabel = taskerVariable.HtmlLabel();
	}

	/**
	 * Takes the group names from the regex through the common Util before building the variables.
	 */
	public static void addTaskerVariablesFromRegex(ArrayList<TaskerVariableClass> taskerVariables, String regex,
			boolean multiple) {
		addTaskerVariablesFromRegex(taskerVariables, regex, multiple,
				com.fenvolia.common.Util.getRegexGroupNames(regex));
	}

	/**
	 * Returns null when no dynamic method is named or there is no object, so the constructor falls
	 * back. If the method returns an empty string and carries a TaskerInput annotation, that
	 * annotation's DefaultValue string resource is used. Any reflection or cast failure is printed
	 * and also yields null.
	 */
	private String getDynamicVarName(Context c, Object object, String dynamicMethodName) {
		if (com.fenvolia.common.Util.isEmpty(dynamicMethodName) || object == null)
			return null;
		Method dynamicMethod;
		try {
			dynamicMethod = object.getClass().getMethod(dynamicMethodName);
			String ret = (String) dynamicMethod.invoke(object);
			if (com.fenvolia.common.Util.isEmpty(ret)) {
				TaskerInput taskerInput = dynamicMethod.getAnnotation(TaskerInput.class);
				if (taskerInput != null) {
					return c.getString(taskerInput.DefaultValue());
				}
			}

			com.fenvolia.common.Util.isNotEmpty(ret);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Two instances are equal when getName matches, so "x" and a multiple "x" differ, as "x" and
	 * "x()".
	 */
	@Override
	public boolean equals(Object varClass) {
		return ((TaskerVariableClass) varClass).getName().equals(this.getName());
	}

	/**
	 * Example: a multiple variable named "regexgroups" reports "regexgroups()".
	 */
	public String getName() {
		if (this.isMultiple())
			return name + "()";

		else
			return name;
	}

	/**
	 * Converts only String, String[] and Integer results; a String[] {"a","b"} becomes "[a, b]". A
	 * null result, any other type, a missing method or a reflection failure (logged) gives null.
	 */
	public String getValue(Object object) {
		String ret = null;
		if (method == null)
			return null;

		try {
			Object variableValue = method.invoke(object);
			if (variableValue != null) {
				Class<? extends Object> returnType = variableValue.getClass();

				if (String.class.isAssignableFrom(returnType)) {
					ret = variableValue.toString();
				} else if (String[].class.isAssignableFrom(returnType)) {
					ret = Arrays.toString((String[]) variableValue);
				} else if (Integer.class.isAssignableFrom(returnType)) {
					ret = variableValue.toString();
				}
			}
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			Log.e("TaskerVariableClass", e.getMessage(), e);
		}

		return ret;
	}

	/**
	 * Expects the method to return String[]; reflection failures are logged and give null.
	 */
	public String[] getValueArray(Object object) {
		String[] ret = null;
		if (method == null)
			return null;

		try {
			ret = (String[]) method.invoke(object);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			Log.e("TaskerVariableClass", e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * Expects the method to return a Calendar; reflection failures are logged and give null.
	 */
	public Calendar getValueCalendar(Object object) {
		Calendar ret = null;
		if (method == null)
			return null;

		try {
			ret = (Calendar) method.invoke(object);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			Log.e("TaskerVariableClass", e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * Checks the declared return type, so callers can pick getValueCalendar without invoking the
	 * method first.
	 */
	public boolean isCalendar() {
		if (method != null) {
			Class<?> returnType = method.getReturnType();
			return Calendar.class.isAssignableFrom(returnType);
		} else {
			return false;
		}
	}

	/**
	 * For multiple, each group's "()" suffix is written into the name itself, not set via the
	 * flag. Example: groups {"year"} with multiple true add "year()", then "regexgroups()" (suffix
	 * via setMultiple) and "regexmatch()". These string-built variables have no method, so
	 * getValue returns null for them.
	 */
	public static void addTaskerVariablesFromRegex(ArrayList<TaskerVariableClass> taskerVariables, String regex,
			boolean multiple, String[] groupNames) {
		String multipleIndicator = multiple ? "()" : "";
		for (String currentGroupName : groupNames) {
			if (multiple) {
				taskerVariables.add(new TaskerVariableClass(currentGroupName + multipleIndicator,
						"All \"" + currentGroupName + "\"", "All matches for group \"" + currentGroupName + "\""));
			} else {
				taskerVariables.add(new TaskerVariableClass(currentGroupName, "First \"" + currentGroupName + "\"",
						"First match for group \"" + currentGroupName + "\""));
			}
		}
		taskerVariables.add(new TaskerVariableClass("regexgroups", "Regex Groups").setMultiple(true));
		taskerVariables.add(new TaskerVariableClass("regexmatch" + multipleIndicator, "Regex Match"));
	}

	/**
	 * String-built variables have no method or annotation, and their API range and flags keep
	 * their zero/false defaults.
	 */
	public TaskerVariableClass(String name, String label, String htmlLabel) {
		super();
		this.name = name;
		this.label = label;
		this.htmlLabel = htmlLabel;
	}

	public TaskerVariableClass(String name, String label) {
		this(name, label, label);
	}

	public TaskerVariableClass(String name) {
		this(name, name, name);
	}

	/**
	 * Removes only a leading "get" and lowercases the rest, e.g. prefix "x" with getTitle gives
	 * "xtitle".
	 */
	private static String getVarNameFromMethod(String namePrefix, Method m) {
		return namePrefix + m.getName().replaceFirst("^get", "").toLowerCase();
	}

	public String getHtmlLabel() {
		return htmlLabel;
	}

	public String getLabel() {
		return label;
	}

	public int getMaxApi() {
		return maxApi;
	}

	public Method getMethod() {
		return method;
	}

	public int getMinApi() {
		return minApi;
	}

	public String getOriginalName() {
		return originalName;
	}

	public TaskerVariable getTaskerVariable() {
		return taskerVariable;
	}

	@Override
	public int hashCode() {
		return getName().hashCode();
	}

	public boolean isJson() {
		return isJson;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setHtmlLabel(String htmlLabel) {
		this.htmlLabel = htmlLabel;
	}

	public void setJson(boolean isJson) {
		this.isJson = isJson;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMaxApi(int maxApi) {
		this.maxApi = maxApi;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setMinApi(int minApi) {
		this.minApi = minApi;
	}

	/**
	 * Returns this so the call can be chained onto a constructor, as in
	 * addTaskerVariablesFromRegex.
	 */
	public TaskerVariableClass setMultiple(boolean multiple) {
		this.multiple = multiple;
		return this;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public void setTaskerVariable(TaskerVariable taskerVariable) {
		this.taskerVariable = taskerVariable;
	}

	@Override
	public String toString() {
		// Format is "%name", then the label and HTML label on separate lines.
		return "%" + getName() + "\n" + getLabel() + "\n" + getHtmlLabel();
	}

}
