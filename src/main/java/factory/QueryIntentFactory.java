package factory;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autobubbles.intent.IntentCommand;
import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;
import com.fenvolia.common.tasker.IntentTaskerConditionPluginFactory;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

/** Builds the app's Command event from the intent of a Tasker query; null for any other. */
public class QueryIntentFactory extends IntentTaskerConditionPluginFactory {
    public QueryIntentFactory(Context context) {
        super(context);
    }

    @Override
    public IntentTaskerConditionPlugin get(Intent i) {
        if (IntentTaskerPlugin.isOfType(context, i, IntentCommand.class)) {
            return new IntentCommand(context, i);
        }
        return null;
    }
}
