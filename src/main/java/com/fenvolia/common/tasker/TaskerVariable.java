/*
 * Runtime-retained method annotation that TaskerVariableClass reads by reflection to build a
 * variable's name, labels, API range and JSON and multiple flags.
 */
package com.fenvolia.common.tasker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface TaskerVariable {
	// Left empty, the name is derived from the annotated method's name instead.
	public String Name() default "";

	public String Label();

	public String HtmlLabel() default "";

	public boolean IsJson() default false;
	
	public boolean Multiple() default false;

	public int MinApi() default 0;

	public int MaxApi() default 999999;
	
	public String Metadata() default "";

	// Names a public no-argument method on the owning object whose returned string becomes the
	// variable name.
	public String Dynamic() default "";
}
