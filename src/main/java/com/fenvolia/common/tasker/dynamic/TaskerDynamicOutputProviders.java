/*
 * An ArrayList of output providers under its own type name.
 */
package com.fenvolia.common.tasker.dynamic;

import java.util.ArrayList;

public class TaskerDynamicOutputProviders extends ArrayList<TaskerDynamicOutputProvider> {
}
