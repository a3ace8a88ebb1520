/*
 * Stand-in for Tasker's plug-in helper class TaskerPlugin (outside code that no package registry
 * serves), written from its callers in this package. It reads and writes the extras of Tasker's
 * plug-in protocol on Intents and Bundles: relevant variables, timeouts, the completion intent of
 * long-running actions, pass-through data of condition queries and key encodings.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** Helpers for the Intent and Bundle extras that Tasker and its plug-ins exchange. */
public class TaskerPlugin {
    private static final String EXTRAS_PREFIX = "net.dinglisch.android.tasker.extras.";

    /** String[] of the variables the plug-in can set, in the configuration result intent. */
    static final String EXTRA_RELEVANT_VARIABLES = EXTRAS_PREFIX + "RELEVANT_VARIABLES";

    /** Names (String[]) of the key encodings the host can decode, in the edit intent's extras. */
    static final String EXTRA_HOST_KEY_ENCODINGS = EXTRAS_PREFIX + "HOST_KEY_ENCODINGS";

    /** Suffix of the plug-in bundle entry that lists, space separated, the keys of one encoding. */
    static final String KEY_ENCODED_KEYS_SUFFIX = "_ENCODED_KEYS";

    /** Stores the variables this plug-in can set, for Tasker to offer in its variable lists. */
    public static void addRelevantVariableList(Intent resultIntent, String[] variableNames) {
        resultIntent.putExtra(EXTRA_RELEVANT_VARIABLES, variableNames);
    }

    /** Returns the relevant variables stored in extras, or an empty array when there are none. */
    public static String[] getRelevantVariableList(Bundle extras) {
        String[] variableNames = extras == null ? null : extras.getStringArray(EXTRA_RELEVANT_VARIABLES);
        return variableNames == null ? new String[0] : variableNames;
    }

    /**
     * Marks the given keys of the plug-in bundle as holding values in the given encoding, so
     * that the host treats them as a whole when it replaces variables in them.
     */
    public static void setKeyEncoding(Bundle pluginBundle, String[] keys, Encoding encoding) {
        pluginBundle.putString(EXTRAS_PREFIX + encoding.name() + KEY_ENCODED_KEYS_SUFFIX, String.join(" ", keys));
    }

    /** True when the host announced in the edit intent's extras that it can decode the encoding. */
    public static boolean hostSupportsKeyEncoding(Bundle extras, Encoding encoding) {
        String[] encodings = extras == null ? null : extras.getStringArray(EXTRA_HOST_KEY_ENCODINGS);
        return encodings != null && Arrays.asList(encodings).contains(encoding.name());
    }

    /** Encodings the value of a plug-in bundle key can have. */
    public enum Encoding {
        JSON
    }

    /** Helpers for action (setting) plug-ins. */
    public static class Setting {
        /** Tasker's completion intent (as a URI string) in the fire intent of a long-running action. */
        static final String EXTRA_COMPLETION_INTENT = EXTRAS_PREFIX + "COMPLETION_INTENT";

        /** The Bundle of local variables that a finished action hands back to Tasker. */
        static final String EXTRA_VARIABLES = EXTRAS_PREFIX + "VARIABLES";

        /** The result code that a long-running action reports through the completion intent. */
        static final String EXTRA_RESULT_CODE = EXTRAS_PREFIX + "RESULT_CODE";

        /**
         * The timeout in milliseconds: requested by the plug-in in its configuration result, and
         * hinted by the host in the fire intent.
         */
        static final String EXTRA_TIMEOUT_MS = EXTRAS_PREFIX + "TIMEOUT_MS";

        /**
         * The action failed. ActionFireResult reports success as -1, failure without an error
         * code as 2, and error codes plus 10, which leaves the codes below 10 to the protocol.
         */
        public static final int RESULT_CODE_FAILED = 2;

        /** The action goes on in the background and reports later through signalFinish. */
        public static final int RESULT_CODE_PENDING = 3;

        /** Asks the host to wait up to timeoutMS for the action to finish (0: don't wait). */
        public static void requestTimeoutMS(Intent resultIntent, int timeoutMS) {
            resultIntent.putExtra(EXTRA_TIMEOUT_MS, timeoutMS);
        }

        /** The timeout the host gave in the fire intent's extras, or -1 when it gave none. */
        public static int getHintTimeoutMS(Bundle extras) {
            return extras == null ? -1 : extras.getInt(EXTRA_TIMEOUT_MS, -1);
        }

        /** The completion intent, as a URI string, that the host put in the fire intent. */
        public static String getExtraCompletionIntent(Intent fireIntent) {
            return fireIntent.getStringExtra(EXTRA_COMPLETION_INTENT);
        }

        /**
         * Tells the host that a long-running action has finished: broadcasts the completion
         * intent from the fire intent with the result code and the variables. A fire intent
         * without a completion intent has no one waiting, so nothing is sent.
         */
        public static void signalFinish(Context context, Intent fireIntent, int resultCode, Bundle vars) {
            String completionUri = getExtraCompletionIntent(fireIntent);
            if (completionUri == null)
                return;
            Intent completionIntent;
            try {
                completionIntent = Intent.parseUri(completionUri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("Bad completion intent: " + completionUri, e);
            }
            completionIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
            if (vars != null)
                completionIntent.putExtra(EXTRA_VARIABLES, vars);
            context.sendBroadcast(completionIntent);
        }
    }

    /** Helpers for condition plug-ins that raise events by requesting a query. */
    public static class Event {
        /** The int id of a query request, which the host passes back in the query intent. */
        static final String EXTRA_PASS_THROUGH_MESSAGE_ID = EXTRAS_PREFIX + "PASS_THROUGH_MESSAGE_ID";

        /** The Bundle a query request carries, which the host passes back in the query intent. */
        static final String EXTRA_PASS_THROUGH_DATA = EXTRAS_PREFIX + "PASS_THROUGH_DATA";

        private static final AtomicInteger lastMessageId = new AtomicInteger();

        /** Gives the request a new message id (never -1) and returns it. */
        public static int addPassThroughMessageID(Intent requestQueryIntent) {
            int id = lastMessageId.incrementAndGet();
            requestQueryIntent.putExtra(EXTRA_PASS_THROUGH_MESSAGE_ID, id);
            return id;
        }

        /** The message id passed back in the intent, or -1 when it has none (not a request). */
        public static int retrievePassThroughMessageID(Intent queryIntent) {
            return queryIntent.getIntExtra(EXTRA_PASS_THROUGH_MESSAGE_ID, -1);
        }

        /** Attaches data to the request, to come back with the query. */
        public static void addPassThroughData(Intent requestQueryIntent, Bundle data) {
            requestQueryIntent.putExtra(EXTRA_PASS_THROUGH_DATA, data);
        }

        /** The data passed back in the intent, or null when it has none. */
        public static Bundle retrievePassThroughData(Intent queryIntent) {
            return queryIntent.getBundleExtra(EXTRA_PASS_THROUGH_DATA);
        }
    }
}
