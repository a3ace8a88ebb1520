package app.api;

import f1.a_2;

public interface ConnectionFailedListener {
    void onConnectionFailed(a_2 result);
}
