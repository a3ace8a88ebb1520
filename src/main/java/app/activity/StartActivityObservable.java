/*
 * Adapts an ActivityRequest to SimpleActivityResult on the host activity it is given. createIntent
 * builds the Intent from the request's starter, parseResult applies the request's convert
 * function, and getResultFallback returns its default result. execute starts the flow with a
 * RequestArgs carrying the request's code.
 */
package app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.reactive.ActivityBlankRx;

import io.reactivex.Single;

public final class StartActivityObservable extends SimpleActivityResult {
    final ActivityRequest request;
    final ActivityBlankRx activity;

    @Override
    protected Intent createIntent(RequestArgs args) {
        ActivityStarter starter = this.request.getStarter();
        Intent intent;
        if (starter instanceof ClassStarter) {
            // Explicit Intent built with the host activity as its Context and the starter's
            // activity class as its target.
            intent = new Intent(this.activity, ((ClassStarter) starter).getActivityClass());
            Bundle extras = ((ClassStarter) starter).getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
        } else {
            if (!(starter instanceof IntentStarter)) {
                // Any other ActivityStarter subtype throws here. Because this runs inside the
                // launcher's flatMap, the returned Single fails instead of crashing.
                throw new kotlin.NoWhenBranchMatchedException();
            }

            intent = ((IntentStarter) starter).getIntent();
        }

        return intent;
    }

    StartActivityObservable(ActivityBlankRx activity, ActivityRequest request) {
        super(activity);
        this.activity = activity;
        this.request = request;
    }

    protected Object parseResult(Intent intent) {
        return this.request.getConvertResults().invoke(intent);
    }

    protected Object getResultFallback() {
        return this.request.getDefaultResult();
    }

    public final Single execute() {
        return observeResult(new RequestArgs(this.request.getRequestCode()));
    }
}
