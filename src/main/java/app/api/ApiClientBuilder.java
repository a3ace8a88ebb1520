/*
 * Builds Google Play services client objects for one Api and its options. buildClientSettings
 * takes the account and requested scopes from the options. buildClient adds the context's package
 * and class name to those settings and passes them to the Api's client builder. createSignInClient
 * builds a zace from the bare settings. apiKey and clientId are only stored and returned.
 */
package app.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zace;
import com.google.android.gms.common.api.internal.ApiKey;

import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.Set;

public class ApiClientBuilder<O extends Api.ApiOptions> {
    private Context context;
    private Api<O> api;
    private O options;
    private int clientId;

    private ApiKey<O> apiKey;

    public ApiClientBuilder(Context context, Api<O> api, O options, ApiKey<O> apiKey, int clientId) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.apiKey = apiKey;
        this.clientId = clientId;
    }

    private ClientSettings.Builder buildClientSettings() {
        ClientSettings.Builder settingsBuilder = new ClientSettings.Builder();
        Account account = null;
        GoogleSignInAccount signInAccount;
        // Sign-in options with a non-null GoogleSignInAccount take precedence. If that account is
        // null, the AccountOptions check runs next, and options of neither kind leave the account
        // null.
        if (this.options instanceof Api.ApiOptions.SignInOptions && (signInAccount = ((Api.ApiOptions.SignInOptions) this.options).getGoogleSignInAccount()) != null) {
            account = signInAccount.getAccount();
        } else if (options instanceof Api.ApiOptions.AccountOptions) {
            account = ((Api.ApiOptions.AccountOptions) options).getAccount();
        }
        settingsBuilder = settingsBuilder.setAccount(account);
        Set<Scope> requiredScopes;
        GoogleSignInAccount scopesAccount;
        // Required scopes come only from a non-null sign-in account; every other case adds an
        // empty set.
        if (this.options instanceof Api.ApiOptions.SignInOptions && (scopesAccount = ((Api.ApiOptions.SignInOptions) this.options).getGoogleSignInAccount()) != null) {
            requiredScopes = scopesAccount.getRequestedScopes();
        } else {
            requiredScopes = Collections.emptySet();
        }
        return settingsBuilder.addAllRequiredScopes(requiredScopes);
    }

    public Api.Client buildClient(Looper looper, GoogleApiManager.zaa<O> apiClientCallbacks) {
        ClientSettings.Builder settingsBuilder = buildClientSettings();
        // The class name is the runtime class of the context object, not of the Api.
        ClientSettings settings = settingsBuilder.setRealClientPackageName(context.getPackageName()).setRealClientClassName(context.getClass().getName()).build();
        // The same callbacks object is passed for both of the builder's last two parameters.
        return api.getClientBuilder().buildClient(context, looper, settings, options, apiClientCallbacks, apiClientCallbacks);
    }

    public zace createSignInClient(Context context, Handler handler) {
        ClientSettings.Builder settingsBuilder = buildClientSettings();
        // Unlike buildClient, these settings carry no real-client package or class name.
        return new zace(context, handler, settingsBuilder.build());
    }

    public final ApiKey<O> getApiKey() {
        return apiKey;
    }

    public final int getClientId() {
        return clientId;
    }
}
