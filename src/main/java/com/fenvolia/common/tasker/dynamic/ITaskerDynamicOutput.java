package com.fenvolia.common.tasker.dynamic;

import java.util.HashMap;

public interface ITaskerDynamicOutput<TInput extends TaskerDynamicInput> {
    void fillLocalVarsAndValues(TInput tinput, HashMap<String, String> hashMap);
}
