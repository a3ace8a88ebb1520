/*
 * Keeps the last command received from a bubble in one static store shared by the whole process:
 * setLastReceivedCommand writes it and getLastReceivedCommand reads it back for an IntentCommand
 * query. Store overrides the library factory's instantiateLastUpdate so the entries it makes are
 * AppLastReceivedCommand objects.
 */
package helpers;

import android.content.Context;

import com.fenvolia.autobubbles.activity.ActivityConfigCommand;
import com.fenvolia.autobubbles.intent.IntentCommand;
import com.fenvolia.common.tasker.Command;
import com.fenvolia.common.tasker.LastReceivedCommand;
import com.fenvolia.common.tasker.LastReceivedCommandFactory;

/**
 * The app's store of the last command a bubble sent: the library's LastReceivedCommand store,
 * with Tasker's queries pointed at the app's own Command event screen.
 */
public final class LastReceivedCommandStore {
    /**
     * Created once when the class loads; every call of both static methods goes to this instance.
     */
    private static final Store store = new Store();

    public static void setLastReceivedCommand(Context context, Command command) {
        store.setLastUpdate(context, command);
    }

    public static LastReceivedCommand getLastReceivedCommand(Context context, IntentCommand plugin) {
        return store.getLastUpdate(plugin);
    }

    private static final class Store extends LastReceivedCommandFactory {
        @Override
        public LastReceivedCommand instantiateLastUpdate(Context context, Command command) {
            return new AppLastReceivedCommand(context, command);
        }
    }

    private static final class AppLastReceivedCommand extends LastReceivedCommand {
        AppLastReceivedCommand(Context context, Command command) {
            super(context, command, true);
        }

        @Override
        protected Class<?> getActivityConfigClass() {
            return ActivityConfigCommand.class;
        }
    }
}
