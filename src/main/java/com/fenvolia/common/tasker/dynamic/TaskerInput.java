package com.fenvolia.common.tasker.dynamic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface TaskerInput {
	public static final String FILE_TYPE_ANY = "*/*";
	public static final String FILE_TYPE_IMAGE = "image/*";
	public static final String FILE_TYPE_SOUND = "audio/*";
	public static final String FILE_TYPE_HTML = "text/html";

	/**
	 * Name and description of argument
	 */
	int Name();

	int Description();

	/**
	 * Options if argument is options preference
	 */
	String[] Options() default NULL_VALUE_TASKER_INPUT;

	boolean IsAppPackage() default false;

	boolean IsAppName() default false;

	boolean IsFileIpack() default false;

	/**
	 * Should user be taken to a file picker screen?
	 */
	boolean IsFile() default false;

	/**
	 * Is this a file already local to device. Used with {@link #IsFile()}
	 */
	boolean IsFileLocal() default true;

	/**
	 * Is this a file URL instead of a local path. Used with {@link #IsFile()}
	 */
	boolean IsFileURL() default true;

	boolean HasColorTransparency() default false;

	boolean IsFileMultiple() default false;

	/**
	 * Used with {@link #IsFile()} to filter the files the user can pick
	 */
	String FileType() default FILE_TYPE_ANY;

	boolean IsOptionsMultiple() default false;

	int DefaultValue() default NULL_VALUE_TASKER_INPUT_INT;

	int Hint() default NULL_VALUE_TASKER_INPUT_INT;

	int Icon() default NULL_VALUE_TASKER_INPUT_INT;

	int Order();

	boolean IsCategory() default false;
	boolean IsSeparator() default false;
	boolean IsHidden() default false;
	boolean IsScreen() default false;
	boolean IsSound() default false;
	boolean IsVibration() default false;

	/**
	 * Show a color chooser
	 */
	boolean IsColor() default false;

	/**
	 * Optional string to go with options for the input given by {@link #Options()}
	 */
	String OptionsBlurb() default NULL_VALUE_TASKER_INPUT;

	/**
	 * Optional string to set a dynamic set of options for this input.
	 */
	String OptionsDynamic() default NULL_VALUE_TASKER_INPUT;

	public static final int NULL_VALUE_TASKER_INPUT_INT = 141412421;
	public static final String NULL_VALUE_TASKER_INPUT = "!)!$)=!\"/$)=/)!=";
	
	/**
	 * Optional key to uniquely identify input in case of multiple inputs of the same class with the same method.
	 */
	String ObjectKey() default NULL_VALUE_TASKER_INPUT;
	
	/**
	 * Optional key to determine what the methods name is that is called when this input's preference changes.
	 */
	String OnPrefChanged() default NULL_VALUE_TASKER_INPUT;
}
