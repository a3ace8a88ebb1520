/*
 * An abstract output base adding nothing to ITaskerDynamicOutput itself.
 */
package com.fenvolia.common.tasker.dynamic;

public abstract class TaskerDynamicOutput<TInput extends TaskerDynamicInput> implements ITaskerDynamicOutput<TInput> {
}
