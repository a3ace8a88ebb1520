/*
 * Requests a set of runtime permissions from a blank host activity, or opens the app's system
 * details page when any of them is reported as permanently denied. execute launches
 * ActivityBlankRx and subscribes a block that, for each activity it receives, checks the
 * permissions in turn with isPermissionDeniedPermanently. One permanently denied permission is
 * enough to open the settings screen without requesting any of them. Otherwise all permissions are
 * requested together and then recorded through markPermissionsAsked.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvolia.reactive.ActivityBlankRx;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

import actions.AppAction;

public final class GenericActionRequestPermissions extends AppAction {

    public static final Companion Companion = new Companion(null);

    private final String[] permissions;

    /**
     * Varargs keep the array as received, so a caller that passes an explicit array shares it with
     * this action.
     */
    public GenericActionRequestPermissions(String... permissions) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.permissions = permissions;
    }

    @Override
    public void execute(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        final class RequestPermissionsBlock extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

            RequestPermissionsBlock() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // Bridges the untyped Function1 call to the typed overload and returns Unit, as a
                // Kotlin function value must.
                invoke((ActivityBlankRx) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(ActivityBlankRx activity) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activityBlankRx");
                boolean permanentlyDeniedAtLeastOne = false;

                // Example: for {CAMERA, RECORD_AUDIO} with only RECORD_AUDIO permanently denied,
                // the loop stops at RECORD_AUDIO and neither permission is requested.
                for (String permission : GenericActionRequestPermissions.this.getPermissions()) {
                    if (MiscUtilsKt.isPermissionDeniedPermanently(activity, permission)) {
                        permanentlyDeniedAtLeastOne = true;
                        break;
                    }
                }

                if (permanentlyDeniedAtLeastOne) {
                    // The system will not ask again, so open the app's settings screen instead
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI names this app, so the settings action opens this app's
                    // details page.
                    Uri uri = Uri.fromParts( "package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                } else {
                    activity.requestPermissions(GenericActionRequestPermissions.this.getPermissions(), 123);
                    String[] askedPermissions = GenericActionRequestPermissions.this.getPermissions();
                    // A copy is recorded, so the array handed to markPermissionsAsked does not
                    // share storage with the permissions field.
                    MiscUtilsKt.markPermissionsAsked(Arrays.copyOf(askedPermissions, askedPermissions.length));
                }

            }
        }
        // The block runs inside the subscription, once for each ActivityBlankRx emitted by
        // launch(null).
        ActivityBlankRx.COMPANION.launch(null).subscribe(new RequestPermissionsBlock()::invoke);
    }

    public final String[] getPermissions() {
        return this.permissions;
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
