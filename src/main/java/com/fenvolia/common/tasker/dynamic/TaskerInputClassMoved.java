/*
 * Type annotation, kept at runtime, listing moved keys; by default the array holds only
 * TaskerInput's NULL_VALUE_TASKER_INPUT marker.
 */
package com.fenvolia.common.tasker.dynamic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface TaskerInputClassMoved {
	String[] MovedKeys() default {TaskerInput.NULL_VALUE_TASKER_INPUT};
}
