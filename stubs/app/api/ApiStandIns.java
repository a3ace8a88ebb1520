// Stand-in for the API description types of app.api (app/api in the vendor notes, 1.10), as
// ApiClientBuilder and PendingResult use them: Api (options, client, client builder) and Result.
package app.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.internal.ClientSettings;

abstract class Api<O extends Api.ApiOptions> {
    abstract ClientBuilder<O> getClientBuilder();

    interface ApiOptions {
        interface SignInOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        interface AccountOptions extends ApiOptions {
            Account getAccount();
        }
    }

    interface Client {
    }

    /** Builds the client; ApiClientBuilder passes its callbacks as both listeners. */
    abstract static class ClientBuilder<O> {
        abstract Client buildClient(Context context, Looper looper, ClientSettings settings, O options,
                GoogleApiManager.zaa<O> connectionCallbacks, GoogleApiManager.zaa<O> failedListener);
    }
}

interface Result {
}
