/*
 * Callbacks for a connection being established or suspended with a cause.
 */
package app.api;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle connectionInfo);

    void onConnectionSuspended(int cause);
}
