package app.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import h1.g_2;
import h1.s_2;
import h1.y_2;

import i1.s0_2;
import i1.t0_2;

import java.util.Collections;
import java.util.Set;

public class ApiClientBuilder<O extends Api.ApiOptions> {
    private Context context;
    private Api<O> api;
    private O options;
    private int clientId;

    private y_2<O> apiKey;

    private t0_2 buildClientSettings() {
        t0_2 settingsBuilder = new t0_2();
        Account account = null;
        GoogleSignInAccount signInAccount;
        if (this.options instanceof Api.ApiOptions.SignInOptions && (signInAccount = ((Api.ApiOptions.SignInOptions) this.options).getGoogleSignInAccount()) != null) {
            account = signInAccount.getAccount();
        } else if (options instanceof Api.ApiOptions.AccountOptions) {
            account = ((Api.ApiOptions.AccountOptions) options).getAccount();
        }
        settingsBuilder = settingsBuilder.b(account);
        Set<Scope> requiredScopes;
        GoogleSignInAccount scopesAccount;
        if (this.options instanceof Api.ApiOptions.SignInOptions && (scopesAccount = ((Api.ApiOptions.SignInOptions) this.options).getGoogleSignInAccount()) != null) {
            requiredScopes = scopesAccount.m();
        } else {
            requiredScopes = Collections.emptySet();
        }
        return settingsBuilder.d(requiredScopes);
    }

    public Api.Client buildClient(Looper looper, g_2<O> apiClientCallbacks) {
        t0_2 settingsBuilder = buildClientSettings();
        s0_2 settings = settingsBuilder.c(context.getPackageName()).e(context.getClass().getName()).a();
        return api.getClientBuilder().buildClient(context, looper, settings, options, apiClientCallbacks, apiClientCallbacks);
    }

    public s_2 createSignInClient(Context context, Handler handler) {
        t0_2 settingsBuilder = buildClientSettings();
        return new s_2(context, handler, settingsBuilder.a());
    }

    public final y_2<O> getApiKey() {
        return apiKey;
    }

    public final int getClientId() {
        return clientId;
    }
}
