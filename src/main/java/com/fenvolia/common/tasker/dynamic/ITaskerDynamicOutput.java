/*
 * Declares one callback that fills a string-to-string map from a dynamic input.
 */
package com.fenvolia.common.tasker.dynamic;

import java.util.HashMap;

public interface ITaskerDynamicOutput<TInput extends TaskerDynamicInput> {
    void fillLocalVarsAndValues(TInput input, HashMap<String, String> hashMap);
}
