// Stand-in for Play services' signed-in account (app/api in the vendor notes, 1.10), as
// app.api.ApiClientBuilder uses it.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public interface GoogleSignInAccount {
    Account getAccount();

    Set<Scope> getRequestedScopes();
}
