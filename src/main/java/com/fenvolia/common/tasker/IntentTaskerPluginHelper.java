/*
 * Builds a JSON string of variable names and values from the last update carried in the args, or
 * returns null when the args have no context or no update. The static method forwards to the
 * Companion. The Companion turns a single update object into one JSON object, and an ArrayList
 * update into a JSON array with one object per element. Each object is filled from the descriptors
 * that BroadcastReceiverQuery.getTaskerVariableClasses returns, keeping only the names that
 * IntentTaskerPlugin.shouldAdd accepts.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import com.fenvolia.common.MiscUtilsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntentTaskerPluginHelper {
    /**
     * Singleton that holds all the logic; the outer class's static method only forwards here.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final <T> String getLocalVarAndValuesJSON(IntentTaskerPlugin.GetLocalVarAndValuesArgs<T> args) {
            Context context = args.getContext();
            if (context == null) {
                return null;
            }
            T localVarsValueObjectToUse = args.getLastUpdate();
            if (localVarsValueObjectToUse == null) {
                return null;
            }
            String prefix = args.getPrefix();
            ArrayList<String> onlyAddThese = args.getOnlyAddThese();
            Object objectWithVariableName = args.getObjectWithVariableName();
            // The test uses the runtime class, so an ArrayList or any subclass takes the array
            // path, while every other type, other collections included, is treated as one object.
            if (!ArrayList.class.isAssignableFrom(localVarsValueObjectToUse.getClass())) {
                return getSingleObject(context, prefix, objectWithVariableName, onlyAddThese, localVarsValueObjectToUse).toString();
            }
            JSONArray arrayToReturn = new JSONArray();
            // Elements are written in list order, one JSON object each, so an empty list gives
            // "[]".
            for (Object singleObject : (ArrayList) localVarsValueObjectToUse) {
                arrayToReturn.put(getSingleObject(context, prefix, objectWithVariableName, onlyAddThese, singleObject));
            }
            return arrayToReturn.toString();
        }

        private static final JSONObject getSingleObject(Context context, String prefix, Object objectWithVariableName, ArrayList<String> onlyAddThese, Object localVarsValueObjectToUse) {
            JSONObject singleObjectToFill = new JSONObject();
            // Descriptors are fetched again for each object, because the object itself is passed
            // to the query.
            for (TaskerVariableClass variable : BroadcastReceiverQuery.getTaskerVariableClasses(context, prefix, localVarsValueObjectToUse, false, objectWithVariableName)) {
                // An IllegalArgumentException while handling one variable skips only that
                // variable; the rest of the object is still filled.
                try {
                    String name = variable.getOriginalName();
                    // Filtering by name and by the multiple flag happens before any value is read,
                    // so filtered-out variables are never evaluated.
                    if (IntentTaskerPlugin.shouldAdd(name, onlyAddThese, variable.isMultiple())) {
                        if (variable.isMultiple()) {
                            // Multiple-valued variables are stored from getValueArray; set uses
                            // putOpt, so a null array leaves the key out.
                            IntentTaskerPluginKt.set(singleObjectToFill, name, variable.getValueArray(localVarsValueObjectToUse));
                        } else {
                            String value = variable.getValue(localVarsValueObjectToUse);
                            Object valueToAdd = value;
                            if (variable.isJson()) {
                                // A JSON value is stored as an array if it parses as one, otherwise as an object
                                JSONArray valueJson = (JSONArray) MiscUtilsKt.tryOrElseWithDefaults(null, () -> {
                                    try {
                                        return new JSONArray(value);
                                    } catch (JSONException e) {
                                        // The lambda cannot throw the checked JSONException, so
                                        // rethrow throws it unchecked and lets
                                        // tryOrElseWithDefaults handle the failed parse.
                                        throw rethrow(e);
                                    }
                                }, 1, (Object) null);
                                valueToAdd = valueJson == null ? MiscUtilsKt.tryOrElseWithDefaults(null, () -> {
                                    try {
                                        return new JSONObject(value);
                                    } catch (JSONException e) {
                                        throw rethrow(e);
                                    }
                                }, 1, (Object) null) : valueJson;
                            }
                            // A non-JSON value is stored as the raw string, and a null string
                            // leaves the key absent because putOpt skips null values.
                            IntentTaskerPluginKt.set(singleObjectToFill, name, valueToAdd);
                        }
                    }
                } catch (IllegalArgumentException e) {
                }
            }
            return singleObjectToFill;
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
            // Generics are erased, so the cast does nothing at runtime and the original checked
            // exception propagates unchanged; the RuntimeException return type lets callers write
            // throw rethrow(e).
            throw (E) thrown;
        }
    }

    /**
     * Static entry point for Java callers, the same as calling Companion.getLocalVarAndValuesJSON.
     */
    public static final <T> String getLocalVarAndValuesJSON(IntentTaskerPlugin.GetLocalVarAndValuesArgs<T> args) {
        return Companion.getLocalVarAndValuesJSON(args);
    }
}
