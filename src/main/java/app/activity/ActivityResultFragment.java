/*
 * Base fragment that launches an activity for a result and turns the outcome into a single RxJava
 * value. start stores the args, creates a fresh SingleSubject and launches the Intent from
 * createIntent. onActivityResult later checks the stored request code and routes the result:
 * parseResult's value goes to notifySuccess, while missing data, cancellation or a parse exception
 * go to notifyError. Subclasses supply the Intent, the parser and the cancel message.
 */
package app.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import io.reactivex.Single;

/**
 * Invisible Fragment that starts an activity so it can be notified when its finished.
 *
 */
public abstract class ActivityResultFragment<TArgs extends RequestArgs, TPublish> extends Fragment {
    public static class ActivityResultException extends RuntimeException {
        public ActivityResultException(String message) {
            super(message);
        }
    }

    private TArgs args;
    io.reactivex.subjects.SingleSubject<TPublish> subject;

    /**
     * Start given activity with given args
     *
     * @return observable that emits the activity result
     */
    public Single<TPublish> start(TArgs args) {
        this.args = args;
        // A new subject on each call, so a second start replaces the field and later results reach
        // only the newest caller.
        subject = io.reactivex.subjects.SingleSubject.create();
        startActivity(args);
        return subject;
    }

    protected abstract String getCancelMessage();

    protected void startActivity(TArgs args){
        startActivityForResult(createIntent(args), args.getRequestCode());
    }

    protected abstract Intent createIntent(TArgs args);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving while args is still null because start
        // never ran on this instance, are ignored.
        if ((args == null) || (requestCode != args.getRequestCode())) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                onNoResult();
            } else {
                // Exceptions from parseResult become errors on the subject instead of propagating
                // out of the framework callback.
                try {
                    notifySuccess(parseResult(data));
                } catch (Exception e) {
                    notifyError(e);
                }
            }
        } else {
            // Every code other than RESULT_OK, including RESULT_CANCELED, is treated as a
            // cancellation.
            onCancelled(data);
        }


    }

    protected abstract TPublish parseResult(Intent data) throws Exception;

    protected void onNoResult() {
        Exception e = new Exception("No result data");
        notifyError(e);
    }

    protected void onCancelled(Intent data) {
        ActivityResultException exception = new ActivityResultException(getCancelMessage());
        notifyError(exception);
    }

    protected void notifySuccess(TPublish publish) {
        subject.onSuccess(publish);
    }

    protected void notifyError(Throwable throwable) {
        // With no current observer the error is dropped. notifySuccess has no such guard and needs
        // start to have set subject first.
        if(subject != null && subject.hasObservers())
            subject.onError(throwable);
    }
}
