/*
 * Turns a fired intent into the matching Tasker action plug-in object, testing the intent against
 * each known plug-in class in turn.
 */
package factory;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autobubbles.intent.IntentCreateBubble;
import com.fenvolia.autobubbles.intent.IntentManageBubble;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common.tasker.IntentTaskerActionPluginFactory;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

/** Builds the app's Tasker action plug-in that a fired intent names; null for any other. */
public class IntentFactory extends IntentTaskerActionPluginFactory {
    public IntentFactory(Context context) {
        super(context);
    }

    @Override
    public IntentTaskerActionPlugin get(Intent i) {
        // The checks run in order, so an intent matching both types becomes an IntentCreateBubble;
        // context is the field of the base factory.
        if (IntentTaskerPlugin.isOfType(context, i, IntentCreateBubble.class)) {
            return new IntentCreateBubble(context, i);
        }
        if (IntentTaskerPlugin.isOfType(context, i, IntentManageBubble.class)) {
            return new IntentManageBubble(context, i);
        }
        return null;
    }
}
