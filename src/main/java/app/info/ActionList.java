/*
 * A list of BroadcastReceiverAutoAppsAction objects; every behavior is inherited from ArrayList.
 */
package app.info;

import com.fenvolia.autoapps.BroadcastReceiverAutoAppsAction;

import java.util.ArrayList;

public class ActionList extends ArrayList<BroadcastReceiverAutoAppsAction>{
}
