/*
 * Method annotation, kept at runtime, holding three required int values for a screen: its name,
 * description and order.
 */
package com.fenvolia.common.tasker.dynamic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface TaskerInputScreen {
	/**
	 * Name and description of screen
	 */
	int Name();

	int Description();

	int Order();
}
