/*
 * Base for providers that turn a TaskerDynamicInput into an output. Subclasses must implement
 * execute and getOutputClass, and may override the hooks for minimum API, exception handling,
 * input variable name and whether to run. The array helpers align values from a split string with
 * a main array, filling missing positions by a chosen rule.
 */
package com.fenvolia.common.tasker.dynamic;

import com.fenvolia.common.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskerDynamicOutputProvider<TInput extends TaskerDynamicInput, TIntent extends IntentTaskerActionPluginDynamic> {
    /**
     * Options for getArrayDependingOnOther. When several fill modes are set, fillWithMain wins,
     * then a non-empty fillWithThis, then fillWithLast.
     */
    protected static class GetArrayDependingArgs {
        private String[] main;
        private String depending;
        private boolean fillWithLast;
        private boolean fillWithMain;
        private String fillWithThis;

        public GetArrayDependingArgs(String[] main, String depending) {
            this.main = main;
            this.depending = depending;
        }

        public String getDepending() {
            return depending;
        }

        public String getFillWithThis() {
            return fillWithThis;
        }

        public String[] getMain() {
            return main;
        }

        public boolean isFillWithLast() {
            return fillWithLast;
        }

        public boolean isFillWithMain() {
            return fillWithMain;
        }

        public GetArrayDependingArgs setFillWithLast(boolean fillWithLast) {
            this.fillWithLast = fillWithLast;
            return this;
        }

        public GetArrayDependingArgs setFillWithMain(boolean fillWithMain) {
            this.fillWithMain = fillWithMain;
            return this;
        }

        public GetArrayDependingArgs setFillWithThis(String fillWithThis) {
            this.fillWithThis = fillWithThis;
            return this;
        }
    }

    /**
     * -1 means no timeout was requested; getRequestedTimeout turns it into null.
     */
    private int requestedTimeout = -1;

    /**
     * Position i takes the i-th item from the split depending string. Past the end of that list,
     * the fill rule applies, and depending items beyond main's length are ignored. If depending
     * splits into [x] and main is {a,b,c}: fill last gives {x,x,x}, fill main gives {x,b,c}, fill
     * with "z" gives {x,z,z}, and no fill gives {x}.
     */
    protected String[] getArrayDependingOnOther(GetArrayDependingArgs args) {
        List<String> depending = Util.splitToList(args.getDepending());
        int fillerCount = depending.size();
        List<String> toReturn = new ArrayList<>();
        String[] main = args.getMain();
        String fillWithThis = args.getFillWithThis();
        for (int i = 0; i < main.length; i++) {
            String filler;
            if (fillerCount <= i) {
                if (args.isFillWithMain()) {
                    filler = main[i];
                } else if (Util.isNotEmpty(fillWithThis)) {
                    filler = fillWithThis;
                } else if (args.isFillWithLast()) {
                    // A null entry is added only when nothing has been added yet, which happens
                    // when depending splits to an empty list.
                    if (toReturn.size() > 0) {
                        filler = toReturn.get(toReturn.size() - 1);
                    } else {
                        filler = null;
                    }
                } else {
                    // no fill requested: the item is left out
                    continue;
                }
            } else {
                filler = depending.get(i);
            }
            toReturn.add(filler);
        }
        return toReturn.toArray(new String[toReturn.size()]);
    }

    public abstract ITaskerDynamicOutput<TInput> execute(TInput taskerInput);

    protected String[] getArrayDependingOnOtherDontFill(String[] main, String depending) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending));
    }

    protected String[] getArrayDependingOnOtherFillWithLast(String[] main, String depending) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending).setFillWithLast(true));
    }

    protected String[] getArrayDependingOnOtherFillWithMain(String[] main, String depending) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending).setFillWithMain(true));
    }

    protected String[] getArrayDependingOnOtherFillWithThis(String[] main, String depending, String fillWithThis) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending).setFillWithThis(fillWithThis));
    }

    /**
     * Null or empty values throw; for example, description "Target" gives the message "Target not
     * provided".
     */
    protected <T> T getCheckedValue(String description, T value) {
        if (value == null || Util.isEmpty(value)) {
            throw new TaskerDynamicExecutionException(description + " not provided");
        }
        return value;
    }

    public Object getInputWithVariableName(TInput input) {
        return null;
    }

    protected Integer getMinimumApi() {
        return null;
    }

    /**
     * When getMinimumApi is not overridden, null is passed to Util.getAndroidVersionName.
     */
    protected String getMinimumApiName() {
        return Util.getAndroidVersionName(getMinimumApi());
    }

    public abstract Class<? extends Object> getOutputClass(TInput taskerInput);

    public boolean getOutputClassMultiple(TInput taskerInput) {
        return false;
    }

    public Integer getRequestedTimeout() {
        if (requestedTimeout == -1) return null;
        return requestedTimeout;
    }

    /**
     * The default returns null, leaving it to subclasses to supply an output for a failure.
     */
    protected ITaskerDynamicOutput<TInput> handleException(Throwable exception, TInput taskerDynamicInput) {
        return null;
    }

    public void setRequestedTimeout(int requestedTimeout) {
        this.requestedTimeout = requestedTimeout;
    }

    /**
     * The default runs for every intent.
     */
    public boolean shouldExecute(TIntent taskerDynamicInput) {
        return true;
    }
}
