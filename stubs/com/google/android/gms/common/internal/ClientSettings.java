// Stand-in for Play services' client settings and their builder (app/api in the vendor notes,
// 1.10), as app.api.ApiClientBuilder uses them.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/**
 * The settings keep their values but offer no way to read them back in this stub, unlike Play
 * services' ClientSettings, which has getters such as getAccount and getRequiredScopes.
 */
public final class ClientSettings {
    private final Account account;
    private final Set<Scope> requiredScopes;
    private final String realClientPackageName;
    private final String realClientClassName;

    private ClientSettings(Builder builder) {
        this.account = builder.account;
        this.requiredScopes = new HashSet<>(builder.requiredScopes);
        this.realClientPackageName = builder.realClientPackageName;
        this.realClientClassName = builder.realClientClassName;
    }

    public static final class Builder {
        private Account account;
        private final Set<Scope> requiredScopes = new HashSet<>();
        private String realClientPackageName;
        private String realClientClassName;

        public Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public Builder addAllRequiredScopes(Set<Scope> scopes) {
            requiredScopes.addAll(scopes);
            return this;
        }

        public Builder setRealClientPackageName(String name) {
            this.realClientPackageName = name;
            return this;
        }

        public Builder setRealClientClassName(String name) {
            this.realClientClassName = name;
            return this;
        }

        public ClientSettings build() {
            return new ClientSettings(this);
        }
    }
}
